/*
 * Read-only tables that Animator draws from: image paths, module rectangles with their image
 * index, frames made of positioned module parts, and animations listing frames. The frame getters
 * take a frame index and a part index.
 */
package org.anddev.andengine.ext.animator;

public interface AnimatorDataSource {
	int getAnimationElement(int i, int j);

	int getFrameX(int i, int n);

	int getFrameCount(int frameIndex);

	int getFrameY(int currentAnimationIndex, int i);

	int getFrameScaleX(int currentAnimationIndex, int i);

	int getFrameScaleY(int currentAnimationIndex, int i);

	int getFrameRotation(int currentAnimationIndex, int i);

	int getFrameFlags(int currentAnimationIndex, int i);

	int getFrameAlpha(int currentAnimationIndex, int i);

	int getModuleX(int moduleIndex);

	int getModuleY(int moduleIndex);

	int getModuleWidth(int moduleIndex);

	int getModuleHeight(int moduleIndex);

	int getFrameModuleIndex(int frameIndex, int n);

	int getModuleImageIndex(int moduleIndex);

	int getModuleCount();

	String[] getImagePaths();
}
