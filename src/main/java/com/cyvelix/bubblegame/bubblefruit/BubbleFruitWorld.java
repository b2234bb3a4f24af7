/*
 * Tracks the live fruit for one game. Each bubble-fall event spawns one fruit per bubble id at
 * that bubble's position, with a random push and spin. Removing a fruit takes it out of the list,
 * the scene and the physics world together. removeFallen drops fruit whose y has passed
 * BubbleBird.flyMaxY. Callers get the list only through a read-only view.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.badlogic.gdx.math.Vector2;
import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblebird.BubbleBird;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher.BubbleEventAdapter;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.game.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.ext.AndLog;

public class BubbleFruitWorld extends BubbleEventAdapter {
    private final BubbleGame game;
    private final BubbleScene scene;
    private final ArrayList fruits = new ArrayList();
    /**
     * Made once over the live list, so it reflects later adds and removes while rejecting changes
     * made through it.
     */
    private final List unmodifiableFruits;

    public BubbleFruitWorld(BubbleGame game) {
        unmodifiableFruits = Collections.unmodifiableList(fruits);
        this.game = game;
        
        // The scene is fetched once here, so the game's scene has to exist before this world is
        // built.
        scene = game.getScene();
    }
    
    /**
     * The fruit leaves the list, the scene and then the physics world, so it is neither drawn nor
     * simulated afterwards.
     */
    private void removeFruit(BubbleFruit fruit) {
        fruits.remove(fruit);
        scene.dropFruit(fruit);
        game.getScene().getPhysicsWorld().a(fruit.getBody());
    }
    
    private BubbleFruit spawnFruit(int typeId, float x, float y) {
        BubbleFruit fruit = BubbleFruitFactory.create(game, typeId, scene.getPhysicsWorld());
        
        fruit.moveTo(x, y);
        
        fruits.add(fruit);
        scene.addFruit(fruit);
        
        return fruit;
    }
    
    private Vector2 randomVelocity() {
        // Random values are drawn in this order: speed, then side, then vertical. For example,
        // speed 1 with side true and a vertical draw of 2 gives (3, -4). The added 2 means a
        // non-negative draw never gives a horizontal speed below 2.
        float speed = RandomUtil.randomInt(3);
        Vector2 velocity = new Vector2(
                RandomUtil.randomBoolean() ? speed + 2.0F : -speed - 2.0F,
                -RandomUtil.randomInt(3) - 2);
        
        return velocity;
    }
    
    public void removeFallen() {
        // Walking backwards lets removeFruit shrink the list without skipping the element after a
        // removed one.
        for(int i = fruits.size() - 1; i >= 0; i--) {
            BubbleFruit fruit = (BubbleFruit) fruits.get(i);
            
            if(fruit.getY() > BubbleBird.flyMaxY) {
                removeFruit(fruit);
                
                AndLog.b("BubbleFruitWorld", "remove fruit, and fruit size is " + fruits.size());
            }
        }
    }
    
    public void spawnRandom(int typeId, float x, float y) {
        Vector2 velocity = randomVelocity();
        spawnWithVelocity(typeId, x, y, velocity.x, velocity.y);
    }
    
    public void spawnWithVelocity(int typeId, float x, float y, float velocityX, float velocityY) {
        BubbleFruit fruit = spawnFruit(typeId, x, y);
        fruit.getBody().setLinearVelocity(velocityX, velocityY);
        // Each fruit also gets a random spin between -6 and 6.
        fruit.getBody().setAngularVelocity(RandomUtil.randomFloat(-6.0F, 6.0F));
    }
    
    @Override
    public void onBubblesFell(int ids[], float velocity) {
        BubbleAlgorithm algorithm = game.getBubbleAlgorithm();
        
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            
            // Each id's bubble type maps to its texture index, which chooses the fruit class in
            // BubbleFruitFactory.
            spawnRandom(BubbleType.fromId(algorithm.getBubble(id)).getTexture().getIndex(), algorithm.getBubbleX(id), algorithm.getBubbleY(id));
        }
    }
    
    @Override
    public void onBubblesFalling(int ids[], boolean ignoreLevel) {
        BubbleAlgorithm algorithm = game.getBubbleAlgorithm();
        
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            
            // Spawns exactly as onBubblesFell does.
            spawnRandom(BubbleType.fromId(algorithm.getBubble(id)).getTexture().getIndex(), algorithm.getBubbleX(id), algorithm.getBubbleY(id));
        }
    }
    
    public void removeAll() {
        // Iterates backwards for the same reason as removeFallen, emptying the list.
        for(int i = fruits.size() - 1; i >= 0; i--) {
            BubbleFruit fruit = (BubbleFruit) fruits.get(i);
            removeFruit(fruit);
        }
    }
    
    public boolean isEmpty() {
        // Logs the current count on every call.
        AndLog.b("BubbleFruitWorld", "fruit size is " + fruits.size());
        return fruits.size() == 0;
    }
    
    public List getFruits() {
        return unmodifiableFruits;
    }
}
