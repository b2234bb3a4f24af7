/*
 * Two map level kinds, each carrying the string that BubbleMapLoader compares against a level
 * object's type property.
 */
package com.cyvelix.bubblegame.bubblemap;

public enum BubbleMapLevelType {
    normal("normal"), big("big");

    private final String name;

    private BubbleMapLevelType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
