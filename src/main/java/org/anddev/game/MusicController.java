/*
 * Keeps the MusicLoader given to its constructor in a package-visible field.
 */
package org.anddev.game;

public class MusicController {
	MusicLoader musicLoader;
	public MusicController(MusicLoader musicLoader){
		this.musicLoader=musicLoader;
	}
}
