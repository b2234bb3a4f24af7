/*
 * Loads named physics body templates from an XML asset once and builds Box2D bodies from them. The
 * first getInstance call parses the file with a SAX handler: start tags open a body, fixture or
 * polygon, and end tags put the finished parts into their parent lists. When a body ends, it is
 * stored by name in the shared map. createBody then turns each stored polygon and circle into one
 * fixture of a new body, with its fixture's settings.
 */
package com.cyvelix.bubblegame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The physics bodies named in the asset SHAPE_FILE, read once. The file holds
 * {@code <body name dynamic>} elements, each with {@code <fixture density friction restitution
 * sensor>} elements holding {@code <polygon>} (of {@code <vertex x y/>}) and {@code <circle x y r/>}
 * shapes. Lengths are pixels about the body's centre and become metres at 32 pixels each.
 */
public class PhysicsEditorShapeLibrary {
	public static final String SHAPE_FILE = "shapes.xml";
	/**
	 * A vertex at x = 64 becomes 2 m.
	 */
	private static final float PIXEL_TO_METER_RATIO = 32.0F;

	/**
	 * Created by the first getInstance call; the synchronized method keeps two threads from
	 * parsing at once.
	 */
	private static PhysicsEditorShapeLibrary instance;

	private final HashMap<String, BodyTemplate> bodies = new HashMap<String, BodyTemplate>();

	static class PolygonTemplate {
		final Vector2[] vertices;

		PolygonTemplate(ArrayList<Vector2> list) {
			this.vertices = list.toArray(new Vector2[list.size()]);
		}
	}

	static class CircleTemplate {
		final Vector2 center;
		final float radius;

		CircleTemplate(float x, float y, float radius) {
			this.center = new Vector2(x, y);
			this.radius = radius;
		}
	}

	public static synchronized PhysicsEditorShapeLibrary getInstance() {
		if (instance == null) {
			// Set before parsing because the handler is an inner instance of it and writes into
			// its map.
			instance = new PhysicsEditorShapeLibrary();
			try {
				InputStream in = BubbleApplication.getInstance().getAssets().open(SHAPE_FILE);
				try {
					SAXParserFactory.newInstance().newSAXParser().parse(in, instance.new ShapeHandler());
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// Any read or parse error, including a malformed number, comes out as an unchecked
				// exception.
				throw new RuntimeException("Cannot read the shape file " + SHAPE_FILE, e);
			}
		}
		return instance;
	}

	/**
	 * A new body in the world with the named template's fixtures; dynamic bodies fall, the others
	 * stay where they are put.
	 */
	public Body createBody(String name, PhysicsWorld world) {
		final BodyTemplate template = this.bodies.get(name);
		if (template == null) {
			throw new IllegalArgumentException("No body named " + name + " in " + SHAPE_FILE);
		}
		final BodyDef bodyDef = new BodyDef();
		// A body with no dynamic attribute parses as false and becomes static.
		bodyDef.type = template.dynamic ? BodyType.DynamicBody : BodyType.StaticBody;
		final Body body = world.createBody(bodyDef);
		// Each polygon and each circle becomes its own fixture, all with the same density,
		// friction, restitution and sensor flag.
		for (FixtureTemplate fixture : template.shapes) {
			for (PolygonTemplate polygon : fixture.polygons) {
				final PolygonShape shape = new PolygonShape();
				shape.set(polygon.vertices);
				// One FixtureDef is reused: only its shape changes between fixtures.
				fixture.fixtureDef.shape = shape;
				body.createFixture(fixture.fixtureDef);
				// Box2D copies the shape into the fixture, so the native shape can be disposed
				// right after.
				shape.dispose();
			}
			for (CircleTemplate circle : fixture.circles) {
				final CircleShape shape = new CircleShape();
				shape.setRadius(circle.radius);
				shape.setPosition(circle.center);
				fixture.fixtureDef.shape = shape;
				body.createFixture(fixture.fixtureDef);
				shape.dispose();
			}
			// Clears the reference so the template does not keep a disposed shape.
			fixture.fixtureDef.shape = null;
		}
		return body;
	}

	private class ShapeHandler extends DefaultHandler {
		/**
		 * Fields below carry the element being built between callbacks; a new start tag replaces
		 * the one before.
		 */
		private BodyTemplate body;
		private ArrayList<FixtureTemplate> fixtures;
		private FixtureTemplate fixture;
		private ArrayList<PolygonTemplate> polygons;
		private ArrayList<CircleTemplate> circles;
		private ArrayList<Vector2> vertices;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// When the parser is not namespace-aware, localName is empty and the qualified name is
			// used instead.
			final String tag = localName.length() > 0 ? localName : qName;
			if (tag.equals("body")) {
				this.body = new BodyTemplate();
				this.body.name = attributes.getValue("name");
				this.body.dynamic = Boolean.parseBoolean(attributes.getValue("dynamic"));
				this.fixtures = new ArrayList<FixtureTemplate>();
			} else if (tag.equals("fixture")) {
				this.fixture = new FixtureTemplate();
				this.fixture.fixtureDef = new FixtureDef();
				// A missing density or restitution gives 0, and a missing friction gives 0.2.
				this.fixture.fixtureDef.density = number(attributes, "density", 0);
				this.fixture.fixtureDef.friction = number(attributes, "friction", 0.2F);
				this.fixture.fixtureDef.restitution = number(attributes, "restitution", 0);
				this.fixture.fixtureDef.isSensor = Boolean.parseBoolean(attributes.getValue("sensor"));
				this.polygons = new ArrayList<PolygonTemplate>();
				this.circles = new ArrayList<CircleTemplate>();
			} else if (tag.equals("polygon")) {
				this.vertices = new ArrayList<Vector2>();
			} else if (tag.equals("vertex")) {
				// A vertex goes into the polygon opened last, so it must sit inside a polygon
				// element.
				this.vertices.add(new Vector2(meters(attributes, "x"), meters(attributes, "y")));
			} else if (tag.equals("circle")) {
				this.circles.add(new CircleTemplate(meters(attributes, "x"), meters(attributes, "y"), meters(attributes, "r")));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			final String tag = localName.length() > 0 ? localName : qName;
			if (tag.equals("body")) {
				this.body.setShapes(this.fixtures);
				// A later body with the same name replaces the earlier one.
				PhysicsEditorShapeLibrary.this.bodies.put(this.body.name, this.body);
			} else if (tag.equals("fixture")) {
				this.fixture.setPolygons(this.polygons);
				this.fixture.setCircles(this.circles);
				this.fixtures.add(this.fixture);
			} else if (tag.equals("polygon")) {
				this.polygons.add(new PolygonTemplate(this.vertices));
			}
		}

		private float number(Attributes attributes, String name, float fallback) {
			final String value = attributes.getValue(name);
			// A missing attribute gives the fallback; text that is not a number throws from
			// parseFloat.
			return value == null ? fallback : Float.parseFloat(value);
		}

		private float meters(Attributes attributes, String name) {
			// A missing length reads as 0 m.
			return number(attributes, name, 0) / PIXEL_TO_METER_RATIO;
		}
	}
}
