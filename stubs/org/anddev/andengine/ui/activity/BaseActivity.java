// Stand-in for the AndEngine engine: the engine's activity base.
package org.anddev.andengine.ui.activity;

import android.app.Activity;

/**
 * Empty here, unlike AndEngine's BaseActivity, which adds helpers for toasts and for running tasks
 * asynchronously with progress.
 */
public abstract class BaseActivity extends Activity {
}
