/*
 * Holds the pieces needed to build one fixture: a fixture definition plus the polygon and circle
 * shapes it applies to. The two setters copy a list into an array sized to fit.
 */
package com.cyvelix.bubblegame;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

class FixtureTemplate {
	public FixtureDef fixtureDef;
	public PhysicsEditorShapeLibrary.PolygonTemplate[] polygons;
	public PhysicsEditorShapeLibrary.CircleTemplate[] circles;
	
	/**
	 * Replaces the whole array; an empty list gives a zero-length array, never null.
	 */
	public void setPolygons(ArrayList<PhysicsEditorShapeLibrary.PolygonTemplate> list) {
		polygons = new PhysicsEditorShapeLibrary.PolygonTemplate[list.size()];
		list.toArray(polygons);
	}
	
	public void setCircles(ArrayList<PhysicsEditorShapeLibrary.CircleTemplate> list) {
		circles = new PhysicsEditorShapeLibrary.CircleTemplate[list.size()];
		list.toArray(circles);
	}
}
