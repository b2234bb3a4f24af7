/*
 * Callback contract taking an int code and an Android Intent.
 */
package org.anddev.game;

import android.content.Intent;

public abstract interface ActivityResultListener
{
  public abstract void onActivityResult(int code, Intent intent);
}
