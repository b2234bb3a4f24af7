/*
 * Callback handed the TouchState each time its pressed state is announced.
 */
package org.anddev.andengine.ext;

public interface TouchStateListener {

	void onStateChanged(TouchState s);
}
