/*
 * Callback contract that is handed a LogoScene through its single method.
 */
package org.anddev.game;

public abstract interface LogoSceneListener
{
  public abstract void onLogoScene(LogoScene logoScene);
}
