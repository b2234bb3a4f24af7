/*
 * Drives the map's settings dialog through GameDriver under Robolectric on a 768 by 1280 dp
 * screen, and checks what each button does to preferences, music, dialogs and scenes. openSettings
 * taps the HUD's right button and hands over to shownSettings. shownSettings asserts that the top
 * dialog is a BubbleSettingDialog and collects its SettingPanel's children. The tests then pick
 * buttons by position in that array. Menu, sound, music and close are counted from the end,
 * because the number of extra buttons in front changes once feedback has been rewarded. Each test
 * starts from GameDriver.launchToMap, so gold and flags are read relative to that launch state.
 */
package com.cyvelix.bubblegame.ui;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.story.StoryScene;
import com.cyvelix.bubblegame.ui.dialog.AboutDialog;
import com.cyvelix.bubblegame.ui.dialog.BubbleSettingDialog;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings dialog on the map and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1280dp")
public class SettingJobsTest {

	/** Opens the settings from the map's settings button; its buttons: [extras.., menu, sound, music, close]. */
	static org.anddev.andengine.entity.scene.c[] openSettings(GameDriver game) throws Exception {
		// The predicate accepts anything, so the first BubbleMenuTitleHud that find reaches is the
		// one whose rightButton is tapped.
		BubbleMenuTitleHud hud = find(game.scene(), BubbleMenuTitleHud.class, h -> true);
		game.tapOn(hud.rightButton);
		return shownSettings(game);
	}

	static org.anddev.andengine.entity.scene.c[] shownSettings(GameDriver game) throws Exception {
		// Fails here if the tap opened some other dialog, before the cast to Entity on the next
		// line can throw.
		assertTrue(game.topDialog() instanceof BubbleSettingDialog);
		// Only the first SettingPanel found is used, and the order of its children is the order
		// the tests index.
		return find((Entity) game.topDialog(), SettingPanel.class, p -> true).collectChildren();
	}

	static void tapOn(GameDriver game, org.anddev.andengine.entity.scene.c button) {
		// The cast lets a panel child go to GameDriver.tapOn, which takes the
		// org.anddev.andengine.a.a type.
		game.tapOn((org.anddev.andengine.a.a) button);
	}

	// Open, music off, sound off, close.
	@Test
	public void settingsTogglesMusicAndSoundAndCloses() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		org.anddev.andengine.entity.scene.c[] buttons = openSettings(game);
		// With n buttons, n - 1 is close, n - 2 music and n - 3 sound, whatever number of extras
		// come first.
		int n = buttons.length;
		// Checked before any tap, so the assertFalse after the tap has a known starting value to
		// differ from.
		assertTrue(BubbleApplication.getInstance().getMusicLoader().getMusic("bg_menu_music.ogg").c());

		tapOn(game, buttons[n - 2]);
		// The default of true means a missing key would fail, so the tap must have written false.
		assertFalse(preferences().getBoolean("music_on", true));
		assertFalse(BubbleApplication.getInstance().getMusicLoader().getMusic("bg_menu_music.ogg").c());
		Entity music = (Entity) buttons[n - 2];
		// After the tap, the music button's second-to-last child is hidden and its last one
		// visible; these indexes rely on that child order.
		assertFalse(music.getChild(music.getChildCount() - 2).isVisible());
		assertTrue(music.getChild(music.getChildCount() - 1).isVisible());
		tapOn(game, buttons[n - 3]);
		assertFalse(preferences().getBoolean("sound_on", true));
		// A second tap on music turns it back on, and the default is now false so a missing key
		// fails.
		tapOn(game, buttons[n - 2]);
		assertTrue(preferences().getBoolean("music_on", false));
		assertTrue(BubbleApplication.getInstance().getMusicLoader().getMusic("bg_menu_music.ogg").c());

		// Close must leave the map as the top scene, with nothing stacked over it.
		tapOn(game, buttons[n - 1]);
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	// Back on the map opens the settings. Story replays the story; Back leads
	// through loading to the map.
	@Test
	public void storyFromSettingsReturnsToTheMap() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		game.back();
		// The short run lets the dialog opened by Back appear before shownSettings asserts it.
		game.run(0.2f);
		tapOn(game, shownSettings(game)[0]);
		// The limit of 10 bounds the wait for the story scene to become current.
		assertTrue(game.runUntil(() -> game.scene() instanceof StoryScene, 10));

		game.back();
		// The way back passes through loading, so it gets the longer limit of 60.
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleMapScene, 60));
		// The top scene being the map as well shows nothing was left open above it.
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	// About replaces the settings; OK closes it.
	@Test
	public void aboutOpensAndOkClosesIt() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		// Index 2 among the extras is the about button.
		tapOn(game, openSettings(game)[2]);
		AboutDialog about = (AboutDialog) game.topDialog();
		// The first AndButton3 found in the about dialog is its OK.
		game.tapOn(find(about, org.anddev.andengine.ext.widget.AndButton3.class, b -> true));
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	// A listed answer pays 300 gold once; the button then hides.
	@Test
	public void feedbackAnswerPaysGold() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		// Gold is read before the tap, so the later sum holds whatever the launch balance is.
		int gold = preferences().getInt("gold", 0);
		tapOn(game, openSettings(game)[3]);
		// The feedback list is an Android AlertDialog, so time is run for it to show before
		// Robolectric's latest dialog is read.
		game.run(0.5f);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(list);
		ListView view = list.findViewById(com.cyvelix.bubblegame.R.id.feedback_list_view);
		// Clicks the first answer at position 0, with id 0.
		view.performItemClick(view.getChildAt(0), 0, 0);
		game.run(0.5f);

		// For example, starting at 120 gold, one answer must leave 420.
		assertEquals(gold + 300, preferences().getInt("gold", 0));
		// A default of 0 means the assert fails if feedback_time was never written.
		assertTrue(preferences().getLong("feedback_time", 0) > 0);
		assertEquals(BubbleApplication.getInstance().getString(com.cyvelix.bubblegame.R.string.feedback_give_reward, 300),
				ShadowToast.getTextOfLatestToast());
		// Before the reward, index 3 was feedback, so there were at least four extras; three
		// remain because the feedback button is gone.
		assertEquals(3, openSettings(game).length - 4);
	}

	// "Other" asks for a text: blank is refused with a toast; the text is cut at 100
	// characters; Back shows the list again; Send pays 300.
	@Test
	public void otherFeedbackTextIsCheckedCutAndPaid() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		int gold = preferences().getInt("gold", 0);
		AlertDialog input = openOtherFeedback(game);
		// Three spaces must be refused like an empty text.
		inputOf(input).setText("   ");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.run(0.2f);
		assertEquals(BubbleApplication.getInstance().getString(com.cyvelix.bubblegame.R.string.connot_input_empty),
				ShadowToast.getTextOfLatestToast());
		// The refused send pays nothing.
		assertEquals(gold, preferences().getInt("gold", 0));

		input = openOtherFeedback(game);
		android.widget.EditText text = inputOf(input);
		text.setText("");
		// 101 appends go one past the limit; the field keeps 100, so the last append is dropped.
		for (int i = 0; i < 101; i++) {
			text.append("a");
		}
		assertEquals(100, text.getText().length());
		// The negative button leads back to the list, not to the settings.
		input.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		game.run(0.2f);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(list.isShowing());
		((ListView) list.findViewById(com.cyvelix.bubblegame.R.id.feedback_list_view)).performItemClick(null, 5, 5);
		game.run(0.2f);
		// Send is pressed on the input dialog kept from before the list was shown again.
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.run(0.2f);
		// Across the refused, cancelled and sent attempts, only one reward of 300 is paid.
		assertEquals(gold + 300, preferences().getInt("gold", 0));
	}

	/** Settings, Feedback, then the list's last answer, "Other": the text box. */
	private static AlertDialog openOtherFeedback(GameDriver game) throws Exception {
		// Index 3 of the settings buttons is feedback.
		tapOn(game, openSettings(game)[3]);
		game.run(0.2f);
		ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(com.cyvelix.bubblegame.R.id.feedback_list_view);
		// Position 5 is the last answer, "Other"; ListView.performItemClick still passes the
		// position to the listener when the view is null.
		list.performItemClick(null, 5, 5);
		game.run(0.2f);
		// The text-input dialog opened by "Other" is now the latest AlertDialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static android.widget.EditText inputOf(AlertDialog dialog) {
		// The shadow returns the custom view set on the dialog, which here must be the EditText.
		return (android.widget.EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
	}
}
