/*
 * Abstract base for fruit that fall from bubbles. Each fruit is a sprite tied to a Box2D body
 * named fruit from the shape library. The body's user data points back at the fruit, so contact
 * code can recover it. A bird hit plays a sound and calls one of three abstract hooks by bird
 * type. A basket marks the fruit collected so it pays out once. The help-phase state is only
 * stored and returned here.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.PhysicsEditorShapeLibrary;
import com.cyvelix.bubblegame.bubblebird.BirdType;
import com.cyvelix.bubblegame.bubblebird.BubbleBird;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BubbleFruit extends BaseSprite {
    protected final BubbleGame game;
    protected boolean consumed;
    
    private HelpPhase state;
    private final Body body;
    private boolean collected;
    protected final int typeId;
    
    public BubbleFruit(float width, float height, BaseTextureRegion texture, BubbleGame game, int typeId, PhysicsWorld physicsWorld) {
        super(0, 0, width, height, texture);
        
        this.game = game;
        this.typeId = typeId;

        body = PhysicsEditorShapeLibrary.getInstance().createBody("fruit", physicsWorld);

        physicsWorld.a(new PhysicsConnector(this, body));
        // BubbleFruitBasket.beginContact reads this user data and casts it to BubbleFruit, so it
        // has to point at the fruit.
        body.setUserData(this);
        
        collected = false;
        state = HelpPhase.normal;
    }

    /**
     * Only the bestBird branch checks consumed. A best bird therefore counts and triggers
     * onBestHit at most once per fruit, while original and double birds call their hooks on every
     * hit. Any other bird type only plays the sound.
     */
    public void onBirdHit(BubbleBird bird) {
        BubbleApplication.getInstance().getSoundLoader().playSoundAfterInterval("bird_fruit.ogg", 200);
        
        if(bird.getType() == BirdType.origenalBird) {
            onNormalHit();
        } else 
        if(bird.getType() == BirdType.doubleBird) {
            onDoubleHit();
        } else 
        if(bird.getType() == BirdType.bestBird && !consumed) {
            bird.countHit();
            onBestHit();
            
            consumed = true;
        }
    }
    
    public void setState(HelpPhase state) {
        this.state = state;
    }
    
    /**
     * x and y are a centre point in pixels. The body goes to the same point in physics units,
     * keeping its angle; for example, (320, 160) becomes (10, 5).
     */
    public void moveTo(float x, float y) {
        setPosition(x - f/2, y - z/2);
        // the body is placed in physics units of 32 pixels
        body.setTransform(x/32.0F, y/32.0F, body.getAngle());
    }
    
    protected abstract void onNormalHit();
    protected abstract void onDoubleHit();
    protected abstract void onBestHit();
    
    public Vector2 getCenter(){
        return new Vector2(q+f/2, r+z/2);
    }
    
    /**
     * Set by BubbleFruitBasket after paying out, so later sensor contacts with this fruit are
     * ignored.
     */
    public void markCollected() {
        collected = true;
    }
    
    public boolean isCollected() {
        return collected;
    }
    
    public Body getBody() {
        return body;
    }
    
    public HelpPhase getState() {
        return state;
    }
    
    public int getTypeId() {
        return typeId;
    }
}
