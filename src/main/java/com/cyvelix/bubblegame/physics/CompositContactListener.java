/*
 * Fans each Box2D contact callback out to a list of listeners, calling them in the order
 * addListener registered them. When AndLog.debugEnabled is set, beginContact and endContact time
 * each listener by the wall clock and log any call that takes over 20 ms. preSolve and postSolve
 * just forward their arguments. All four callbacks share one list, so a listener added once gets
 * every kind of event.
 */
package com.cyvelix.bubblegame.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.ext.AndLog;

public class CompositContactListener implements ContactListener
{

    /**
     * Starts with room for two listeners and grows past that. Duplicates are kept, so a listener
     * added twice is called twice per event.
     */
    private List<ContactListener> listeners = new ArrayList<ContactListener>(2);

    @Override
    public void beginContact(Contact contact)
    {
        // The ArrayList iterator fails fast, so calling addListener from inside a callback while
        // this loop runs throws ConcurrentModificationException.
        for (Iterator<ContactListener> iter = this.listeners.iterator(); iter.hasNext();)
        {
            ContactListener listener = iter.next();
            // with logging on, report listeners that take longer than 20 ms
            if (AndLog.debugEnabled)
            {
                long timestamp = System.currentTimeMillis();
                listener.beginContact(contact);
                // The timing has millisecond resolution and the check is strict: a 20 ms listener
                // is not reported, but a 21 ms one is.
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 20L)
                {
                    AndLog.b("CompositContactListener", "beginContact() cost too much! " + cost
                            + " ms! listener = " + listener);
                }
            }
            else
            {
                listener.beginContact(contact);
            }
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {
        // Forwards the impulse unchanged to every listener, with no timing even when debug logging
        // is on.
        Iterator<ContactListener> iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
            ContactListener listener = iterator.next();
            listener.postSolve(contact, impulse);
        }

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold)
    {
        Iterator<ContactListener> iterator = this.listeners.iterator();
        while (iterator.hasNext())
        {
            ContactListener listener = iterator.next();
            listener.preSolve(contact, manifold);
        }

    }

    public void addListener(ContactListener listener)
    {
        this.listeners.add(listener);
    }

    @Override
    public void endContact(Contact contact)
    {
        for (Iterator<ContactListener> iter = this.listeners.iterator(); iter.hasNext();)
        {
            ContactListener listener = iter.next();
            if (AndLog.debugEnabled)
            {
                long timestamp = System.currentTimeMillis();
                listener.endContact(contact);
                long cost = System.currentTimeMillis() - timestamp;
                if (cost > 20L)
                {
                    AndLog.b("CompositContactListener", "endContact() cost " + cost + " ms! listener = " + listener);
                }
            }
            else
            {
                listener.endContact(contact);
            }
        }
    }

}
