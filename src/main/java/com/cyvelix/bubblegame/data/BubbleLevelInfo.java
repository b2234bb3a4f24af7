/*
 * Holds three ints set once in the constructor and only read back through the getters. No range is
 * checked, so any score or star number is kept as given.
 */
package com.cyvelix.bubblegame.data;

/**
 * One level_info row: the level, its best score and its star number.
 */
public class BubbleLevelInfo {
    private final int level;
    private final int score;
    private final int starNumber;

    public BubbleLevelInfo(int level, int score, int starNumber) {
        this.level = level;
        this.score = score;
        this.starNumber = starNumber;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getStarNumber() {
        return starNumber;
    }
}
