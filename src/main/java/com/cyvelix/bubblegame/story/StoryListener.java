/*
 * Callbacks for a story scene that finishes, or that is left through the back key.
 */
package com.cyvelix.bubblegame.story;

public interface StoryListener {

	void onStoryComplete(StoryScene storyScene);

	void onStoryExit(StoryScene storyScene);

}
