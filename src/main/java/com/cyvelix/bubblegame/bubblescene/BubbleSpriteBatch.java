/*
 * Keeps one pooled bubble sprite per grid index in step with the game's bubble algorithm, placing
 * each sprite on a grid where odd rows are offset. Sprites go into one of four child layers
 * attached in a fixed order (air, normal, hive, trap), so trap sprites draw above hive sprites and
 * hive above normal. resetBubbles allocates the slot array and syncs it with the algorithm's grid,
 * so it must run before any method that indexes the array. eliminateBubbles and dropBubble empty a
 * slot at once but defer detaching and recycling the sprite to the engine's update thread.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubble.Bubble;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * This is the active bubble batch ,used to hold all the active bubble sprites.
 */
public class BubbleSpriteBatch extends Entity {

    /**
     * Start point of the entry animation in addBubble, as an x, y pair.
     */
    private static final float[] moveTarget = {384f, 1380f};

    /**
     * Air sprites from init sit in the first-attached layer, so every bubble layer draws over
     * them; setEnabled hides only this layer.
     */
    private final Entity airLayer = new Entity();
    private final Entity normalLayer = new Entity();
    private final Entity hiveLayer = new Entity();
    private final Entity trapLayer = new Entity();

    private final BubbleGame game;

    /**
     * Sprite per grid index, null where the slot is empty; it stays null until resetBubbles
     * allocates it and grows only through ensureCapacity.
     */
    private Bubble[] bubbles;

    private void addBubble(int pIndex, int pType, boolean pAnimation) {

        // -1 is the empty-slot type, as resetBubbles also treats it, so nothing is taken from the
        // pool for it.
        if (pType == -1) {
            // ignore bubble index with -1
            AndLog.b(getClass().getSimpleName(), "no need to add a none bubble!");
            return;
        }
        AndLog.b(getClass().getSimpleName(), "add bubble! index=" + pIndex + ",type="
                + pType + ",animation=" + pAnimation);


        final Bubble bubble = BubbleApplication.getInstance().getSpritePool().obtain(pType);

        // set the xy.
        placeOnGrid(pIndex, bubble);

        // add to layer.
        layerFor(pType).attachChild(bubble);

        // Growing keeps every existing slot, so any index at or past the current length becomes
        // valid before the store below.
        ensureCapacity(pIndex);

        bubbles[pIndex] = bubble;
        bubbles[pIndex].setPosition(game, pIndex);

        if (pAnimation) {
            // The grid position set by placeOnGrid is read first because it is the end point of
            // the move.
            final float x = bubble.getX(), y = bubble.getY();
            // the start point is converted by the entity before moving.
            final float[] from = b(moveTarget);
            // Over 0.6 seconds the sprite travels from the converted start point to its grid
            // position.
            MoveModifier move = new MoveModifier(0.6f, from[0], x, from[1], y,
                    org.anddev.andengine.util.modifier.a.c.a());
            bubble.registerEntityModifier(move);
        }
    }

    /**
     * Place the shape on the grid, centered on the cell of the given index.
     */
    private void placeOnGrid(int pIndex, org.anddev.andengine.entity.shape.a pSprite) {

        final int row = game.getBubbleAlgorithm().getRow(pIndex);
        final int col = game.getBubbleAlgorithm().getColumn(pIndex);

        // Odd rows shift right by half a cell (31 of 62). For example, row 1, column 2 gives a
        // centre x of 31 + 124 + 31 = 186 and a centre y of 1*56 + 28 = 84; the sprite's halved
        // b() and c() values are then subtracted from these.
        final float offsetX = row % 2 != 0 ? 31f : 0;

        final float posY = row * 56f
                + 28f;

        pSprite.setPosition(offsetX + col * 62f + 31f - pSprite.b() / 2,
                posY - pSprite.c() / 2);
    }

    private Entity layerFor(int pType) {
        // Hive and trap types get their own layers; every other type goes to normalLayer.
        return (pType == BubbleType.hive.getId()) ? hiveLayer
                : pType == BubbleType.trap.getId() ? trapLayer :normalLayer;
    }

    /**
     * Animates a replaced sprite 1300 units down over one second. The a callback then queues
     * detaching and pooling on the update thread, after which the sprite belongs to the pool.
     */
    private void dropBubble(final Bubble pBubble) {
        final float x = pBubble.getY();
        pBubble.registerEntityModifier(new MoveYModifier(1, x, x + 1300f, new org.anddev.andengine.entity.modifier.b() {

            @Override
            public void b(IModifier<org.anddev.andengine.entity.a> pModifier,
                          org.anddev.andengine.entity.a pItem) {

            }

            @Override
            public void a(IModifier<org.anddev.andengine.entity.a> pModifier,
                          org.anddev.andengine.entity.a pItem) {
                // remove this sprite from the scene, and recycle it.
                BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        if (AndLog.debugEnabled)
                            AndLog.b("BubbleSpriteBatch", "remove replaced bubble!bubble=" + pBubble);
                        pBubble.detachSelf();
                        BubbleApplication.getInstance().getSpritePool().recycle(pBubble);
                    }
                });
            }
        }, org.anddev.andengine.util.modifier.a.a.a()));

    }

    /**
     * Doubles the length until it exceeds pIndex; for example, length 8 and index 20 give 16, then
     * 32. Existing entries keep their indices and the new slots are null.
     */
    private void ensureCapacity(int pIndex) {
        if (pIndex >= bubbles.length) {
            int size = bubbles.length;
            while (pIndex >= size) {
                size *= 2;
            }

            AndLog.b("BubbleSpriteBatch", "reallocate bubble's capacity to " + size);

            final Bubble[] tmp = new Bubble[size];
            System.arraycopy(bubbles, 0, tmp, 0, bubbles.length);
            bubbles = tmp;
        }
    }

    private void createAirBubbles() {
        // Places eleven air sprites at grid indices 0 to 10 using the bubble layout. They are
        // created fresh, not pooled, and never stored in bubbles, so recycle and eliminateBubbles
        // never touch them.
        for (int i = 0; i < 11; i++) {
            final Sprite airBubble = new Sprite(0, 0, BubbleApplication
                    .getTextureRegion("air_bubble.png"));

            placeOnGrid(i, airBubble);
            airLayer.attachChild(airBubble);
        }
    }

    public BubbleSpriteBatch(BubbleGame pGame) {
        this.game = pGame;
        attachChild(airLayer);
        attachChild(normalLayer);
        attachChild(hiveLayer);
        attachChild(trapLayer);
    }

    public int indexOf(Bubble pBubble) {
        // Linear scan by reference identity. A sprite in no slot, including one already
        // eliminated, throws instead of returning a marker index.
        for (int i = 0; i < bubbles.length; i++) {
            if (pBubble == bubbles[i]) {
                return i;
            }
        }

        throw new RuntimeException("Can NOT find bubble " + pBubble);
    }

    public Bubble getBubble(int pIndex) {
        // Out-of-range indices give null, the same as an empty slot.
        return pIndex < bubbles.length && pIndex >= 0 ? bubbles[pIndex] : null;
    }

    public void addBubble(int pIndex, int pType) {
        addBubble(pIndex, pType, false);
    }

    public void resetBubbles(boolean pAnimation) {
        AndLog.b(getClass().getSimpleName(), "reset bubbles!");

        // The array is sized from the algorithm's size on first use. ensureCapacity(cap) then
        // doubles it whenever its length is not greater than cap, so a fresh array of length cap
        // becomes 2*cap.
        final int cap = game.getBubbleAlgorithm().getSize();
        if (bubbles == null) {
            bubbles = new Bubble[cap];
        }

        ensureCapacity(cap);

        // Each slot is compared with the algorithm. An empty slot with a real type gets a new
        // sprite. A sprite whose type differs is replaced by a new sprite, or by null for -1, and
        // the old sprite is dropped. Matching slots are left alone.
        for (int i = 0; i < bubbles.length; i++) {
            final Bubble bubble = bubbles[i];
            final int type = game.getBubbleAlgorithm().getBubble(i);
            if (bubble == null && type != -1) {
                if (AndLog.debugEnabled)
                    AndLog.b(getClass().getSimpleName(),
                        "add bubble on batch.type=" + type);
                addBubble(i, type, pAnimation);
            } else if (bubble != null
                    && bubble.getType() != game.getBubbleAlgorithm().getBubble(i)) {
                if (AndLog.debugEnabled)
                    AndLog.b(getClass().getSimpleName(), "replace bubble on index " + i + " with " + type);
                // The old sprite is still held in the local bubble, so overwriting the slot first
                // does not lose it for dropBubble.
                if (type != -1) {
                    addBubble(i, type, pAnimation);
                } else {
                    bubbles[i] = null;
                }
                dropBubble(bubble);
            }
        }
    }

    public void eliminateBubbles(int[] pFallingBubbles) {

        for (final int index : pFallingBubbles) {
            final Bubble bubble = bubbles[index];
            if (AndLog.debugEnabled) AndLog.b(getClass().getSimpleName(),
                    "elimated bubble on index " + index + ", bubble=" + bubble);
            // The slot is cleared at once so lookups see it empty right away, while detaching and
            // pooling wait for the update thread. Indices that already hold null just stay null.
            bubbles[index] = null;
            if (bubble != null) {
                BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        if (AndLog.debugEnabled)
                            AndLog.b("BubbleSpriteBatch", "elimate bubble index=" + index
                                + ",sprite=" + bubble);
                        // remove the sprite from scene, and recycle the sprite to pool.
                        bubble.detachSelf();
                        BubbleApplication.getInstance().getSpritePool().recycle(bubble);
                    }
                });
            }
        }
    }

    /**
     * Puts a sprite of the new type in the slot; the old sprite is removed as eliminateBubbles
     * removes it.
     */
    public void changeBubble(int pIndex, int pType) {
        // Elimination must come first: the slot is nulled before addBubble fills it, so the new
        // sprite is not the one queued for removal.
        eliminateBubbles(new int[] {pIndex});
        addBubble(pIndex, pType);
    }

    /**
     * Shows or hides the row of air bubbles made by init().
     */
    public void setEnabled(boolean pEnabled) {
        airLayer.setVisible(pEnabled);
    }

    /**
     * Detaches every bubble sprite and returns it to the pool, leaving all slots empty.
     */
    public void recycle() {
        // Unlike eliminateBubbles, this detaches and pools each sprite right away on the calling
        // thread.
        if (bubbles == null) {
            return;
        }
        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i] != null) {
                bubbles[i].detachSelf();
                BubbleApplication.getInstance().getSpritePool().recycle(bubbles[i]);
                bubbles[i] = null;
            }
        }
    }

    public void init() {
        createAirBubbles();
    }

    public Bubble[] getBubbles() {
        // Returns the live array, not a copy, so callers see null entries for empty slots and any
        // later reallocation.
        return bubbles;
    }

    public void onResume() {

    }

    public void updateBubbles() {
        Bubble[] bubbles = this.getBubbles();
        // Calls onRemove on every occupied slot, without clearing slots or detaching anything
        // here.
        for (Bubble bubble : bubbles) {
            if (bubble != null) {
                bubble.onRemove();
            }
        }
    }
}
