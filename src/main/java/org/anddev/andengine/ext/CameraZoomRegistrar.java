package org.anddev.andengine.ext;

/**
 * Like CameraMoveRegistrar, this interface offers registration only, with no removal method.
 */
public interface CameraZoomRegistrar {

	/**
	 * register the given zoom handler.
	 * 
	 * @param handler
	 */
	void registerCameraZoomHandler(CameraZoomHandler handler);

}
