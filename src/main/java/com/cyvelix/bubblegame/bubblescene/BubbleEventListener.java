/*
 * Callbacks for bubble game events: shots, launches, sticking and attaching, pops, falls, drops,
 * type changes, eliminations, shakes and the end of a turn. Bubbles are identified by grid index
 * arrays and type ids.
 */
package com.cyvelix.bubblegame.bubblescene;

public interface BubbleEventListener {

    public void onBubbleShot(int pVelocity);

    public void onBubbleLaunched(int pType, float pFingerAngle);

    public void onBubbleStuck(int pIndex, int pType);

    public void onBubbleAttached(int pIndex, int pType, int[] pAttached, int[] pAttachable, int pScore);

    public void onBubblesPopped(int[] pBubbles);

    public void onBubblesFalling(int[] pFallingBubbles, boolean pWithDrop);

    public void onBubblesFell(int[] pFallingBubbles, float pPointStartBubbleY);

    public void onBubbleChanged(int pIndex, int pExistedType);

    public void onBubblesEliminated(int[] pPopped);

    public void onBubblesShaken(int[] pIndexArray, boolean pPointComobo);

    public void onBubblesDropped(int[] pDownBubbles, float pPointStartBubbleY);

    public void onTurnEnd();

}
