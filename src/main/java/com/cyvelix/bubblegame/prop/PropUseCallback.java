/*
 * Outcome of PropManager.buyProp: onSuccess once the prop is counted, onFailure when funds fall
 * short.
 */
package com.cyvelix.bubblegame.prop;

public interface PropUseCallback
{
    void onSuccess();
    void onFailure();
}
