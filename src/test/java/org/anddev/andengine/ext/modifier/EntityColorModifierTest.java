/*
 * Checks that an EntityColorModifier registered on an entity leaves the alpha set before it
 * untouched after c_(0.5f), with Faded exposing the field p through alpha() so it can be read.
 */
package org.anddev.andengine.ext.modifier;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;

public class EntityColorModifierTest {

	static class Faded extends Entity {
		float alpha() {
			return p;
		}
	}

	@Test
	public void aColourChangeKeepsTheEntitysAlpha() {
		Faded entity = new Faded();
		entity.setAlpha(0.5f);
		entity.registerEntityModifier(new EntityColorModifier(1, 1, 0, 1, 0, 1, 0));

		entity.c_(0.5f);

		assertEquals(0.5f, entity.alpha(), 0);
	}
}
