/*
 * Opens the app-private SharedPreferences file named by prefsName when constructed and keeps the
 * handle, with no reads or writes made here.
 */
package org.anddev.game;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferencesController {
	private final SharedPreferences preferences;
	private final String prefsName="game_prefrences";
	
	private final int mode=Context.MODE_PRIVATE;
	public GamePreferencesController(Context context){
		preferences=context.getSharedPreferences(prefsName, mode);
		
	}
	
}
