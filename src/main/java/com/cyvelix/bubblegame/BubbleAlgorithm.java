/*
 * Models a bubble-shooter grid stored as a flat int array, filled row by row, where odd rows are
 * offset by half a slot. A moving bubble is tested against the walls and top through boundaries,
 * and against placed bubbles through findCollision. Once a bubble is placed with setBubble,
 * getConsecutiveBubbles flood-fills its matching group, removeBubbles clears slots to -1, and
 * getDisconnectedBubbles finds bubbles no longer linked to row 0. All neighbour lookups derive
 * from getRow, getColumn and toIndex, so columns must stay fixed for stored indices to keep their
 * meaning. Upcoming bubbles come from a SlotSource such as RandomBubbleStack.
 */
package com.cyvelix.bubblegame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.ext.AndLog;

public class BubbleAlgorithm {
    /**
     * Gives the left (getScale), right (getMax) and top (getValue) limits for the bound checks. It
     * also converts layout x and y through getValueFor and getScaleFor.
     */
    private final FloatSource boundaries;
    /**
     * Radius of a placed bubble; it is added to the wall limits and to the other radius in
     * findCollision.
     */
    private final float radius;
    private int columns;
    private final IntPairMatcher matcher;
    protected final SlotSource bubbleStack;
    /**
     * Each slot holds a bubble value or -1 for empty, at index columns * row + column; the array
     * grows only through ensureCapacity.
     */
    protected int[] bubbles;

    public BubbleAlgorithm(float radius, int columns, int[] bubbles, FloatSource boundaries, SlotSource nextBubbles) {
        this(radius, columns, bubbles, IntPairMatcher.DEFAULT, boundaries, nextBubbles);
    }

    /**
     * Copies the given array so later changes by the caller do not reach the grid; the stack is
     * kept by reference.
     */
    public BubbleAlgorithm(float radius, int columns, int[] bubbles, IntPairMatcher matcher, FloatSource boundaries, SlotSource nextBubbles) {
        this.radius = radius;
        this.columns = columns;
        this.matcher = matcher;
        this.boundaries = boundaries;
        this.bubbles = new int[bubbles.length];

        for (int i = 0; i < bubbles.length; i++) {
            this.bubbles[i] = bubbles[i];
        }

        this.bubbleStack = nextBubbles;
    }

    /**
     * Rejects negative rows and columns outside 0..columns-1, but not rows past the last one.
     * Those indices may lie beyond the array and are later read as empty by getBubble.
     */
    private void addIndexIfValid(int row, int column, List list) {
        if (row < 0 || column < 0 || column >= (columns)) {
            return;
        }
        list.add(this.toIndex(row, column));
    }

    /**
     * Depth-first flood fill in which list is both the result and the visited set, so each index
     * is expanded once. The caller must add the start index first, or it would be re-added when
     * reached from a neighbour. Recursion depth grows with the group size.
     */
    private void collectConsecutive(int index, List list) {
        AndLog.b("BubbleAlgorithm", "search consecutive bubble for index " + index);
        int[] sameNeighbour = getSameColorNeighbours(index);
        for (int candidate : sameNeighbour) {
            if (!list.contains(candidate)) {
                list.add(candidate);
                this.collectConsecutive(candidate, list);
            }
        }
    }

    /**
     * Depth-first search over occupied neighbours that succeeds on reaching any row-0 index.
     * visited is shared across the whole recursion so loops in the grid terminate. The start index
     * itself is not checked for being occupied, and a start in row 0 returns true at once.
     */
    private boolean hasPathToTop(int index, ArrayList visited) {
        if (this.getRow(index) == 0) {
            return true;
        }

        int[] neighbours = this.getOccupiedNeighbours(index);
        visited.add(index);
        for (int neighbour : neighbours) {
            if (!visited.contains(neighbour)) {
                if (this.hasPathToTop(neighbour, visited)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Doubles the length until index fits, copies the old contents, and fills the new slots with
     * -1; length 8 and index 20 gives 16, then 32.
     */
    private void ensureCapacity(int index) {
        if (index >= this.getSize()) {
            int capacity = this.getSize();
            while (index >= capacity) {
                capacity *= 2;
            }
            int[] nextArray = new int[capacity];
            Arrays.fill(nextArray, -1);
            System.arraycopy(this.bubbles, 0, nextArray, 0, this.bubbles.length);
            this.bubbles = nextArray;
        }
    }

    public int getSize() {
        return this.bubbles.length;
    }

    /**
     * Returns the first occupied index, in array order, whose centre lies closer than radius +
     * radiusTo, or -1 if none. Squared distances are compared to skip the square root: with both
     * radii 31 the limit is 62, compared as 3844.
     */
    public int findCollision(float centerX, float centerY, float radiusTo) {
        float distance = radius + radiusTo;
        float distanceSqrt = distance * distance;
        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i] >= 0) {
                float x = this.getBubbleX(i);
                float y = this.getBubbleY(i);
                if ((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY) < distanceSqrt) {
                    AndLog.b("BubbleAlgorithm", "something collides with other bubble!,centerX=" + centerX + ",centerY=" + centerY + ",index=" + i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Puts a bubble back at the head of the queue, so the next nextBubble returns it.
     */
    public int pushBubble(int bubble) {
        return bubbleStack.getSizeAt(bubble);
    }

    public void setBubble(int index, int bubble) {
        ensureCapacity(index);

        bubbles[index] = bubble;
    }

    /**
     * Slots are cleared to -1, not removed, so every other index keeps its row and column.
     */
    public void removeBubbles(int[] indexs) {
        for (int index : indexs) {
            bubbles[index] = -1;
        }
    }

    /**
     * Uses <= here but > on the right side, so touching the left limit exactly already counts as
     * out.
     */
    public boolean isOutOfLeftBound(float centerX, float centerY) {
        return centerX - radius <= boundaries.getScale();
    }

    /**
     * Takes the next bubble off the stack; in RandomBubbleStack this also refills the queue.
     */
    public int nextBubble() {
        return bubbleStack.getSize();
    }

    public boolean isOutOfRightBound(float centerX, float centerY) {
        return centerX + radius > boundaries.getMax();
    }

    /**
     * Returns where the line through (mc, r) with slope rc reaches the x at which a bubble touches
     * the left wall, since r - rc*mc + rc*lx0 equals r + rc*(lx0 - mc). With left limit 0, radius
     * 31, rc 2, mc 100 and r 400 the result is (31, 262).
     */
    public float[] computeLeftBounce(float rc, float mc, float r) {
        float lx0 = boundaries.getScale() + radius;
        float ly0 = r - rc * mc + rc * lx0;
        return new float[]{lx0, ly0};
    }

    public int getColumn(int index) {
        return index % this.columns;
    }

    public int toIndex(int row, int column) {
        return this.columns * row + column;
    }

    /**
     * Replaces the grid with a copy of the array; columns is unchanged, so the new array must use
     * the same row width.
     */
    public void setBubbles(int[] bubbles) {
        this.bubbles = new int[bubbles.length];
        System.arraycopy(bubbles, 0, this.bubbles, 0, bubbles.length);
    }

    /**
     * Reads the entry after the head without removing anything.
     */
    public int peekSecondBubble() {
        return bubbleStack.getCapacity();
    }

    public int getRow(int index) {
        return index / this.columns;
    }

    /**
     * True once the top edge of the bubble passes above the limit given by boundaries.getValue().
     */
    public boolean isAboveTop(float x, float y) {
        return y - this.radius < boundaries.getValue();
    }

    /**
     * Same line formula as computeLeftBounce, evaluated at the x where the bubble touches the
     * right wall.
     */
    public float[] computeRightBounce(float rc, float mc, float r) {
        float rx0 = boundaries.getMax() - radius;
        float ry0 = r - rc * mc + rc * rx0;
        return new float[]{rx0, ry0};
    }

    /**
     * Linear search through getAdjacentIndices, so it follows the same row-parity offsets and may
     * match indices below the last row.
     */
    public boolean isAdjacent(int source, int target) {
        boolean adjacent = false;

        int[] indices = this.getAdjacentIndices(source);
        for (int candidate : indices) {
            if (candidate == target) {
                adjacent = true;
                break;
            }
        }
        return adjacent;
    }

    public int peekBubble() {
        return this.bubbleStack.getIndex();
    }

    public int findCollisionAtRadius(float centerX, float centerY) {
        return findCollision(centerX, centerY, radius);
    }

    /**
     * Indices past the end read as empty (-1); negative indices are not guarded.
     */
    public int getBubble(int pIndex) {
        return pIndex >= this.getSize() ? -1 : this.bubbles[pIndex];
    }

    /**
     * Passing -1 counts the empty slots.
     */
    public int countBubbles(int pBubble) {
        int count = 0;
        for (int i = 0; i < this.bubbles.length; i++) {
            if (this.bubbles[i] == pBubble) {
                count++;
            }
        }

        return count;
    }

    /**
     * Swaps the first two queued bubbles rather than clearing anything.
     */
    public void swapNextBubbles() {
        bubbleStack.reset();
    }

    public int countOccupied() {
        int count = 0;

        for (int i = 0; i < this.bubbles.length; i++) {
            if (this.bubbles[i] != -1) {
                count++;
            }
        }
        return count;
    }

    // Odd rows are shifted right by half a bubble, so the diagonal neighbours depend on the row parity.
    public int[] getAdjacentIndices(int pIndex) {
        // With 8 columns, index 9 is row 1, column 1, giving upper 1 and 2, lower 17 and 18, left
        // 8 and right 10. On even row 2, index 17 instead uses columns 0 and 1 above and below.
        List indices = new ArrayList();
        int row = this.getRow(pIndex);
        int column = this.getColumn(pIndex);

        this.addIndexIfValid(row - 1, row % 2 == 0 ? column - 1 : column, indices);
        this.addIndexIfValid(row - 1, row % 2 == 0 ? column : column + 1, indices);
        this.addIndexIfValid(row + 1, row % 2 == 0 ? column - 1 : column, indices);
        this.addIndexIfValid(row + 1, row % 2 == 0 ? column : column + 1, indices);
        this.addIndexIfValid(row, column - 1, indices);
        this.addIndexIfValid(row, column + 1, indices);

        int[] result = new int[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            result[i] = (Integer) indices.get(i);
        }

        return result;
    }

    /**
     * Uses the same parity rule as getAdjacentIndices but returns -1 when the neighbour falls off
     * the grid.
     */
    public int getUpperLeft(int index) {
        int ulRow = getRow(index) - 1;
        int ulColumn = getRow(index) % 2 == 0 ? getColumn(index) - 1 : getColumn(index);

        if ((ulRow < 0) || (ulColumn < 0) || ulColumn >= (columns)) {
            return -1;
        }
        return toIndex(ulRow, ulColumn);
    }

    /**
     * Each occupied slot runs its own search with a fresh visited list, so bubbles of one cluster
     * repeat the same work. The result is in ascending index order.
     */
    public int[] getDisconnectedBubbles() {
        List indices = new ArrayList();
        for (int i = 0; i < this.bubbles.length; i++) {
            if (this.bubbles[i] != -1) {
                if (!this.hasPathToTop(i, new ArrayList())) {
                    AndLog.b("BubbleAlgorithm", "bubble on index " + i + " is not connected to top!");
                    indices.add(i);
                }
            }
        }

        int[] result = new int[indices.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Integer) indices.get(i);
        }
        return result;
    }

    /**
     * On an empty grid getLastOccupiedIndex gives -1, and Java integer division truncates toward
     * zero, so with more than one column this returns 1.
     */
    public int getRowCount() {
        return getRow(getLastOccupiedIndex()) + 1;
    }

    public int getUpperRight(int index) {
        int urRow = getRow(index) - 1;
        int urColumn = getRow(index) % 2 == 0 ? getColumn(index) : getColumn(index) + 1;

        if ((urRow < 0) || (urColumn < 0) || urColumn >= (columns)) {
            return -1;
        }
        return toIndex(urRow, urColumn);
    }

    public int getLastOccupiedIndex() {
        for (int i = bubbles.length - 1; i >= 0; i--) {
            if (bubbles[i] >= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lower neighbours are not checked against the last row, so the returned index may lie beyond
     * the array.
     */
    public int getLowerLeft(int index) {
        int llRow = getRow(index) + 1;
        int llColumn = getRow(index) % 2 == 0 ? getColumn(index) - 1 : getColumn(index);

        if ((llRow < 0) || (llColumn < 0) || llColumn >= (columns)) {
            return -1;
        }
        return toIndex(llRow, llColumn);
    }

    public int getLowerRight(int index) {
        int lrRow = getRow(index) + 1;
        int lrColumn = getRow(index) % 2 == 0 ? getColumn(index) : getColumn(index) + 1;

        if ((lrRow < 0) || (lrColumn < 0) || lrColumn >= (columns)) {
            return -1;
        }
        return toIndex(lrRow, lrColumn);
    }

    public int[] copyBubbles() {
        int[] result = new int[this.bubbles.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = this.bubbles[i];
        }
        return result;
    }

    public int getLeft(int pIndex) {
        int leftRow = getRow(pIndex);
        int leftColumn = getColumn(pIndex) - 1;

        if ((leftRow < 0) || (leftColumn < 0) || leftColumn >= (columns)) {
            return -1;
        }
        return toIndex(leftRow, leftColumn);
    }

    public int getRight(int pIndex) {
        int rightRow = getRow(pIndex);
        int rightColumn = getColumn(pIndex) + 1;

        if ((rightRow < 0) || (rightColumn < 0) || rightColumn >= (columns)){
            return -1;
        }
        return toIndex(rightRow, rightColumn);
    }

    /**
     * Off-grid indices drop out here because getBubble reports them as -1.
     */
    public int[] getOccupiedNeighbours(int index) {
        int[] neighbours = getAdjacentIndices(index);
        if (neighbours.length == 0) {
            return new int[0];
        } else {
            List candidates = new ArrayList(8);
            for (int neighbour : neighbours) {
                if (getBubble(neighbour) != -1) {
                    candidates.add(neighbour);
                }
            }
            int[] result = new int[candidates.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (Integer) candidates.get(i);
            }
            return result;
        }
    }

    /**
     * Matching is delegated to matcher, with the neighbour's value as the first argument; at most
     * six neighbours are tested.
     */
    public int[] getSameColorNeighbours(int index) {
        int bubble = getBubble(index);
        int[] neighbours = getOccupiedNeighbours(index);
        if (neighbours.length == 0) {
            return new int[0];
        } else {
            List candidates = new ArrayList(8);
            for (int neighbour : neighbours) {
                if (matcher.matches(getBubble(neighbour), bubble)) {
                    candidates.add(neighbour);
                }
            }
            int[] result = new int[candidates.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (Integer) candidates.get(i);
            }
            AndLog.b("BubbleAlgorithm", "get same neighbour bubble for index " + index + ", got " + Arrays.toString(result));
            return result;
        }
    }

    /**
     * The start index comes first, followed by the group in discovery order. An empty or
     * out-of-range slot yields an empty array.
     */
    public int[] getConsecutiveBubbles(int index) {
        List consecutive = new ArrayList();

        if (this.getBubble(index) < 0) {
            AndLog.error("BubbleAlgorithm", "There is no bubble on index " + index);
            return new int[0];
        } else {
            consecutive.add(index);
            this.collectConsecutive(index, consecutive);
            int[] result = new int[consecutive.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (Integer) consecutive.get(i);
            }
            AndLog.b("BubbleAlgorithm", "get consecutive bubble for index " + index + ", got " + Arrays.toString(result));
            return result;
        }
    }

    public boolean isConnectedToTop(int index) {
        return this.hasPathToTop(index, new ArrayList());
    }

    /**
     * Layout x is column times 62, plus 31 on odd rows, plus 31; row 1, column 2 gives 124 + 31 +
     * 31 = 186 before conversion.
     */
    public float getBubbleX(int index) {
        int r = getRow(index);
        int c = getColumn(index);

        float x = c * 62.0f;
        if (r % 2 != 0) {
            x += 31.0f;
        }
        x += 31.0f;

        return boundaries.getValueFor(x);
    }

    /**
     * Layout y is row * 56 + 28, so row 2 gives 140, which is then converted through
     * boundaries.getScaleFor.
     */
    public float getBubbleY(int index) {
        int r = getRow(index);
        return boundaries.getScaleFor(r * 56.0f + 28.0f);
    }

    /**
     * Queue-backed SlotSource that draws bubbles uniformly from randomRange. Between calls it
     * always holds at least two entries, which getCapacity and reset depend on.
     */
    public static class RandomBubbleStack implements SlotSource {
        /**
         * One generator is shared by all instances.
         */
        private static final Random random = new Random();
        private final LinkedList bubbleQueue = new LinkedList();

        protected final int[] randomRange;

        public RandomBubbleStack(int[] pRandomRange) {
            if (AndLog.debugEnabled) {
                AndLog.b("BubbleAlgorithm", "pRandomRange is " + Arrays.toString(pRandomRange));
            }
            this.randomRange = pRandomRange;
            bubbleQueue.add(randomBubble());
            bubbleQueue.add(randomBubble());
        }

        /**
         * Removes the head and tops the queue back up to two. After a getSizeAt push there are
         * three entries, so no new bubble is drawn.
         */
        @Override
        public int getSize() {
            int next = (Integer) bubbleQueue.poll();

            if (bubbleQueue.size() < 2) {
                bubbleQueue.addLast(this.randomBubble());
            }

            return next;
        }

        /**
         * Pushes the given bubble to the front and hands the same value back.
         */
        @Override
        public int getSizeAt(int pIndex) {
            bubbleQueue.addFirst(pIndex);
            return pIndex;
        }

        @Override
        public int getIndex() {
            return (Integer) bubbleQueue.peek();
        }

        @Override
        public int getCapacity() {
            return (Integer) bubbleQueue.get(1);
        }

        /**
         * Polling first then second, and pushing first then second to the front, leaves second
         * ahead of first.
         */
        @Override
        public void reset() {
            int firstBubble = (Integer) bubbleQueue.poll();
            int secondBubble = (Integer) bubbleQueue.poll();

            bubbleQueue.addFirst(firstBubble);
            bubbleQueue.addFirst(secondBubble);
        }

        /**
         * An empty randomRange makes Random.nextInt throw IllegalArgumentException.
         */
        public int randomBubble() {
            return this.randomRange[random.nextInt(this.randomRange.length)];
        }
    }
}
