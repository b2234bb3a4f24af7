package com.cyvelix.bubblegame;

import java.util.ArrayList;

class BodyTemplate {
	public String name;
	
	public FixtureTemplate[] shapes;

	/**
	 * mark if this target is enable
	 * */
	public boolean enabled = true;

	/**
	 * true for a body that moves under gravity, false for one that stays where it is put
	 * */
	public boolean dynamic;
	
	/**
	 * Copies the list into an array of the same size. An empty list gives an empty array, never
	 * null.
	 */
	public void setShapes(ArrayList<FixtureTemplate> list) {
		shapes = new FixtureTemplate[list.size()];
		list.toArray(shapes);
	}
}
