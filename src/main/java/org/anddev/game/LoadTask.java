/*
 * Package-private contract: load a resource and report the region names tied to it.
 */
package org.anddev.game;

abstract interface LoadTask
{
  public abstract void load();

  public abstract String[] getRegionNames();
}
