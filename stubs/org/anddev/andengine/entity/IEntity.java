// Stand-in for the AndEngine engine: the entity under its plain name.
package org.anddev.andengine.entity;

public interface IEntity extends a {
}
