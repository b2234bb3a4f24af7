/*
 * A basket sprite with its own basket body that listens for Box2D contacts and turns fruit
 * reaching its sensor into rewards. beginContact finds which fixture is this body's sensor and
 * casts the other body's user data to BubbleFruit. It passes the fruit to collectFruit, which pays
 * out once per fruit. Gold adds gold and plays the basket animation, and energy adds energy unless
 * the bar is full. Any other fruit adds score, with a larger bonus in the middle basket. A
 * separate front sprite and lazily built content and honey sprites allow layering.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleTextureType;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.PhysicsEditorShapeLibrary;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class BubbleFruitBasket extends Sprite implements ContactListener {
    private final BubbleGame game;
    private final Body body;
    private final BasketPart position;
    private final Sprite frontSprite;
    private Sprite contentSprite;
    private Sprite honeySprite;
    
	public BubbleFruitBasket(BubbleGame game, BasketPart position, PhysicsWorld physicsWorld) {
	    super(0, 0, 183, 130, BubbleApplication.getInstance().getTextureLoader().getTextureRegion(position.getBasketPath()));
	    frontSprite = new Sprite(0, 0, 183, 130, BubbleApplication.getTextureRegion("basket_front.png"));
        
        this.game = game;
        this.position = position;

        // No user data is set on this body, so beginContact recognises the basket by comparing
        // bodies instead.
        body = PhysicsEditorShapeLibrary.getInstance().createBody("basket", physicsWorld);
        physicsWorld.a(new PhysicsConnector(this, body));
    }
    
	private void collectFruit(BubbleFruit fruit) {
	    // The collected flag makes payout happen at most once per fruit, even if several baskets
	    // or fixtures report contact.
	    if(!fruit.isCollected()) {
    	    BubbleApplication.getInstance().getSoundLoader().playSoundAfterInterval("fruit_in_basket.ogg", 350);
            
    	    int score;
    	    
    	    if(fruit.getTypeId() == BubbleTextureType.gold.getIndex()) {
    	        // The cast relies on BubbleFruitFactory building a GoldBubbleFruit for exactly
    	        // this index; the energy branch depends on the same mapping.
    	        GoldBubbleFruit goldFruit = (GoldBubbleFruit) fruit;
    	        BubbleApplication.getInstance().addGold(goldFruit.getPoints());
                game.getScene().playBasketAnimation(position);
                score = 0;
    	    } else if (fruit.getTypeId() == BubbleTextureType.energy.getIndex()) {
    	        // When energy is already full, no energy or sound is added, and the animation is
    	        // set inactive instead. Both paths leave score at 0.
    	        if (!game.getPropManager().isEnergyFull()) {
    	            EnergyBubbleFruit energyFruit = (EnergyBubbleFruit)fruit;
        	        BubbleApplication.playSound("add_energy.ogg");
        	        EnergyAndNotificationUtil.addEnergy(energyFruit.getPoints());
        	        
        	        game.getScene().setBasketAnimationActive(position, true);
        	        score = 0;
    	        } else {
    	            game.getScene().setBasketAnimationActive(position, false);
    	            score = 0;
    	        }
    	    } else {
    	        // Common fruit scores its points plus 500 in the middle basket, or plus 250
    	        // otherwise. For example, 100 points gives 600 in the middle and 350 at the sides.
    	        // Only this branch changes the game score or shows a number.
    	        CommonBubbleFruit commonFruit = (CommonBubbleFruit)fruit;
                if (position == BasketPart.middle) {
                    score = commonFruit.getPoints() + 500;
                } else {
                    score = commonFruit.getPoints() + 250;
                }
    
                game.addScore(score);
                game.getScene().playBasketAnimationFor(position, score);
    	    }
    	    
            if (AndLog.debugEnabled) {
                AndLog.b("BubbleFruitBasket", "the score is " + score + ", the type is " + position + ", the address is " + this);
            }
            // Marked only after the payout above, and skipped entirely when the fruit was already
            // collected.
            fruit.markCollected();
	    }
	}
	
	@Override
	public void beginContact(Contact contact) {
	    Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        
        // Either fixture can be the sensor, so both orders are tested. The match also requires
        // that fixture to belong to this basket's body, since every basket receives the same
        // contacts.
        if (fixtureA.isSensor() && body == fixtureA.getBody()) {
            final BubbleFruit fruit = (BubbleFruit) fixtureB.getBody().getUserData();
	        collectFruit(fruit);
	        
	    } else if (fixtureB.isSensor() && body == fixtureB.getBody()) {
            final BubbleFruit fruit = (BubbleFruit) fixtureA.getBody().getUserData();
	        collectFruit(fruit);
	    }
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void endContact(Contact contact) {
	}
	
	/**
	 * Unlike BubbleFruit.moveTo, x and y go straight to setPosition. The body is shifted by half
	 * of d_3 and e_3 before the 32-pixel scaling.
	 */
	public void moveTo(float x, float y) {
	    // the body is placed in physics units of 32 pixels
	    float bx = (x + d_3 / 2) / 32.0F;
	    float by = (y + e_3 / 2) / 32.0F;
	    
	    setPosition(x, y);
	    body.setTransform(bx, by, body.getAngle());
	}
	
	public void showContent() {
	    // The sprites are built on the first call only and kept for later calls.
	    if (contentSprite == null) {
	        contentSprite = new Sprite(0, 0, position.getWidth(), position.getHeight(), BubbleApplication.getTextureRegion(position.getHoneyPath()));
	        honeySprite = new Sprite(0, 0, 178, 72, BubbleApplication.getTextureRegion("honey_front.png"));
	    }
	    // The parent check stops a second call from attaching the same sprites twice.
	    if (contentSprite.getParent() == null) {
	        contentSprite.setPosition((f - contentSprite.b())/2, 0);
	        attachChild(contentSprite);
	        
	        honeySprite.setPosition((f - honeySprite.b())/2, (z - honeySprite.c()));
	        // The honey sprite goes onto the front sprite, not the basket, and is aligned to the
	        // bottom of the basket area.
	        frontSprite.attachChild(honeySprite);
	    }
	}
	
	/**
	 * showContent must have run at least once, since these sprites are created there.
	 */
	public void hideContent() {
	    contentSprite.detachSelf();
	    honeySprite.detachSelf();
	}
	
	public Vector2 getCenter(){
        return new Vector2(q + d_3 / 2, r + e_3 / 2);
    }

    public Sprite getFrontSprite() {
        return frontSprite;
    }
}
