/*
 * Robolectric tests of the screens reached from the main screen's popup menu: Settings, Edit, Help
 * and About. Each test starts the main screen on three library songs. settings() builds
 * SettingsClass from the intent that the menu's settings item starts, so that it works on the same
 * static MainActivity state. The Settings tests check what Apply, Cancel and bad entries leave in
 * the saved SettingsObj and in MainActivity's statics, and what the next New game uses.
 */
package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainActivity main;

	@Before
	public void start() {
		Host.songs("/music/One.mp3", "/music/Two.mp3", "/music/Three.mp3");
		main = Host.start().get();
	}

	private SettingsClass settings() {
		return Robolectric.buildActivity(SettingsClass.class, Host.menu(main, R.id.action_settings)).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void settingsAppliedAreTheNewGamesSettings() {
		SettingsClass settings = settings();
		// The defaults are 2 rounds, 2 teams, a 180 s chrono, 2 for the 3-points field and a
		// playlist id.
		assertEquals(List.of("2", "2", "180", "2", "1606919785"), List.of(text(settings, R.id.viewRounds),
				text(settings, R.id.viewNbPlayers), text(settings, R.id.viewChrono), text(settings, R.id.view3points),
				text(settings, R.id.deezerPlayListId)));
		type(settings, R.id.viewRounds, "3");
		type(settings, R.id.viewNbPlayers, "3");
		type(settings, R.id.viewChrono, "60");
		type(settings, R.id.view3points, "1");
		settings.findViewById(R.id.btnApply).performClick();

		// Apply finishes Settings and saves 3 teams at once. Play is disabled, and only the menu's
		// first two items are enabled, until New game.
		assertTrue(settings.isFinishing());
		assertEquals(3, MainActivity.getSettings().getConfig().getTeams());
		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertTrue(menu.getItem(0).isEnabled() && menu.getItem(1).isEnabled() && !menu.getItem(2).isEnabled());

		// New game finishes this screen. The screen it starts has 3 teams, a 60 s chrono, 3 rounds
		// and 1 for the 3-points setting.
		Intent restart = Host.menu(main, R.id.newgame);
		assertTrue(main.isFinishing());
		MainActivity next = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		assertEquals(3, ((Spinner) next.findViewById(R.id.viewTeam)).getAdapter().getCount());
		next.findViewById(R.id.imagePlay).performClick();
		assertEquals("60 s", text(next, R.id.viewChrono));
		assertEquals(3, MainActivity.getRounds());
		assertEquals(1, MainActivity.getPoint3sec());
	}

	@Test
	public void settingsOutOfRangeOrNotNumbersKeepTheOldValues() {
		SettingsClass settings = settings();
		EditText rounds = settings.findViewById(R.id.viewRounds);
		rounds.performClick();
		// 9 rounds is rejected at Done and the field goes back to "2".
		type(settings, R.id.viewRounds, "9");
		rounds.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("2", rounds.getText().toString());

		// 9 teams, a 601 s chrono, "x" and "list" all fail, while 3 and 60 passed above. Apply
		// keeps every saved value. The number fields show their old values again, and the playlist
		// field shows "must be number".
		type(settings, R.id.viewNbPlayers, "9");
		type(settings, R.id.viewChrono, "601");
		type(settings, R.id.view3points, "x");
		type(settings, R.id.deezerPlayListId, "list");
		settings.findViewById(R.id.btnApply).performClick();

		assertEquals("must be number", text(settings, R.id.deezerPlayListId));
		SettingsObj saved = MainActivity.getSettings().getConfig();
		assertEquals(List.of(2, 2, 180, 2, 1606919785), List.of(saved.getRounds(), saved.getTeams(),
				saved.getChrono(), saved.getSeconds3Point(), saved.getPlayLisId()));
		assertEquals(List.of("2", "180", "2"), List.of(text(settings, R.id.viewNbPlayers),
				text(settings, R.id.viewChrono), text(settings, R.id.view3points)));
	}

	@Test
	public void settingsApplyOverAnUnreadableConfigFile() throws Exception {
		// A "?" config file cannot be read. Apply must still save the new chrono and set
		// MainActivity's value.
		Files.write(new File(main.getFilesDir(), ".config").toPath(), "?".getBytes());
		SettingsClass settings = settings();
		type(settings, R.id.viewChrono, "60");
		settings.findViewById(R.id.btnApply).performClick();

		assertEquals(60, MainActivity.getChrono());
		assertEquals(60, MainActivity.getSettings().getConfig().getChrono());
	}

	@Test
	public void settingsCancelChangesNothing() {
		SettingsClass settings = settings();
		// Cancel leaves both the saved teams and MainActivity's teams at 2.
		type(settings, R.id.viewNbPlayers, "5");
		settings.findViewById(R.id.btnCancel).performClick();

		assertTrue(settings.isFinishing());
		assertEquals(2, MainActivity.getSettings().getConfig().getTeams());
		assertEquals(2, MainActivity.getTeams());
	}

	@Test
	public void editListsTheSongsByName() {
		Edit edit = Robolectric.buildActivity(Edit.class, Host.menu(main, R.id.edit)).setup().get();

		// Edit lists the same words, in the same order, as the main screen's word list.
		assertEquals(MainActivity.getWordsList(), Host.rows(edit.findViewById(R.id.listViewEdit)));
	}

	@Test
	public void helpEntriesShowTheirPages() {
		Intent help = Host.menu(main, R.id.help);
		// Pairs of a help entry and the text resource it should show.
		int[][] pages = {{R.id.hp0, R.string.rules_text}, {R.id.hp1, R.string.help_settings_text},
				{R.id.hp5, R.string.help_music_text}, {R.id.hp6, R.string.legal_text}};
		for (int[] page : pages) {
			// A fresh Help screen is built for each entry, because a click replaces its content.
			// The text is the first child of the first view under the content root.
			Help screen = Robolectric.buildActivity(Help.class, help).setup().get();
			screen.findViewById(page[0]).performClick();
			ViewGroup shown = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(screen.getString(page[1]), ((TextView) shown.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void aboutShowsTheVersionAndSizeAndTheChecks() throws Exception {
		Intent about = Host.menu(main, R.id.about);
		About screen = Robolectric.buildActivity(About.class, about).setup().get();
		// About shows "1.0 ", then the package's file size in bytes. Neither radio button is
		// checked at first.
		long size = new File(main.getPackageManager().getApplicationInfo(main.getPackageName(), 0).sourceDir).length();
		assertEquals("1.0 " + size, text(screen, R.id.textView3));
		assertFalse(((RadioButton) screen.findViewById(R.id.rb1)).isChecked());
		assertFalse(((RadioButton) screen.findViewById(R.id.rb2)).isChecked());

		// Once an installer package is set, a newly built About checks rb2.
		main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.android.vending");
		screen = Robolectric.buildActivity(About.class, about).setup().get();
		assertTrue(((RadioButton) screen.findViewById(R.id.rb2)).isChecked());
	}
}
