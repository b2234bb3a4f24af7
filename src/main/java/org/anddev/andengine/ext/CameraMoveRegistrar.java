/*
 * Lets a camera move handler be registered through one method.
 */
package org.anddev.andengine.ext;

public interface CameraMoveRegistrar {

	void registerCameraMoveHandler(CameraMoveHandler handler);

}
