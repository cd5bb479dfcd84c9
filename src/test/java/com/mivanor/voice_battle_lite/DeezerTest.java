/*
 * Robolectric tests of the game when it runs on a Deezer playlist. Each test goes through
 * deezerGame, which ticks the Deezer option in Settings, starts a new main screen from the menu,
 * and then waits until the playlist, read off the main thread, replaces the "waiting Deezer"
 * toast. The tests then press buttons while moving the main looper's clock with Host.advance. They
 * read the screen's TrackPlayer through reflection to check what plays. The test with its own
 * playlist points the deezer.playlists property at a temporary folder of JSON files, and its
 * finally block puts the old value back.
 */
package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.deezer.sdk.player.TrackPlayer;
import com.deezer.sdk.player.event.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeezerTest {

	/** "Use Deezer" ticked and the playlist id applied in Settings, then New game from the menu. */
	private static MainActivity deezerGame(String playlistId) throws InterruptedException {
		// The first screen still starts on library songs. Only the screen that New game builds
		// from the menu's intent is expected to show the waiting toast.
		Host.songs("/music/One.mp3", "/music/Two.mp3", "/music/Three.mp3");
		MainActivity main = Host.start().get();
		SettingsClass settings = Robolectric.buildActivity(SettingsClass.class,
				Host.menu(main, R.id.action_settings)).setup().get();
		((CheckBox) settings.findViewById(R.id.useDeezerBox)).setChecked(true);
		((EditText) settings.findViewById(R.id.deezerPlayListId)).setText(playlistId);
		settings.findViewById(R.id.btnApply).performClick();
		// main is replaced so that the caller gets the screen that loads the playlist, not the one
		// that opened Settings.
		main = Robolectric.buildActivity(MainActivity.class, Host.menu(main, R.id.newgame)).setup().get();
		assertTrue(ShadowToast.showedToast("waiting Deezer"));
		waitForThePlaylist();
		return main;
	}

	/** The playlist is read off the main thread: waits until its titles arrive. */
	private static void waitForThePlaylist() throws InterruptedException {
		// Polls at most 500 times, with 10 ms of real sleep between idles of the looper. That is
		// roughly 5 s of wall time, which lets the reading thread finish while the simulated clock
		// stands still. The loop stops as soon as the latest toast is anything else, such as "5
		// titles". If time runs out it returns without failing.
		for (int wait = 0; wait < 500 && ShadowToast.getTextOfLatestToast().equals("waiting Deezer"); wait++) {
			Thread.sleep(10);
			Host.idle();
		}
	}

	/**
	 * The 20 ms advance runs the work that the click posts with a short delay.
	 */
	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		Host.advance(20);
	}

	/** The main screen's Deezer player. */
	private static TrackPlayer trackPlayer(MainActivity main) throws ReflectiveOperationException {
		// Reads the private field on each call, so the caller sees the player that the screen
		// holds at that moment.
		Field field = MainActivity.class.getDeclaredField("trackPlayer");
		field.setAccessible(true);
		return (TrackPlayer) field.get(main);
	}

	private static int image(ImageButton button) {
		// The resource id that Robolectric recorded for the button's drawable. Comparing it with
		// R.drawable ids tells the play icon from the pause icon.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theTitlesAreThePlaylistsAndTheMusicButtonPlaysTheShownTrack() throws Exception {
		MainActivity main = deezerGame("1606919785");
		assertEquals("5 titles", ShadowToast.getTextOfLatestToast());
		// The two advances bracket the moment play turns on: it is still off at 2900 ms and on at
		// 3100 ms.
		Host.advance(2900);
		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
		Host.advance(200);
		assertTrue(main.findViewById(R.id.imagePlay).isEnabled());
		// This brings the clock to 5.1 s after the playlist arrived, before the pages and the
		// player are read.
		Host.advance(2000);
		ViewPager pager = main.findViewById(R.id.centralviewpager);
		ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			titles.add(pages.getStringFromView(i));
		assertEquals(List.of("Daft Punk\nHarder, Better, Faster, Stronger", "Michael Jackson\nBillie Jean",
				"Nirvana\nSmells Like Teen Spirit"), titles);

		main.findViewById(R.id.imagePlay).performClick();
		main.findViewById(R.id.imageTimerSand).performClick();
		TrackPlayer player = trackPlayer(main);
		ImageButton music = main.findViewById(R.id.playm);
		music.performClick();
		assertEquals(PlayerState.PLAYING, player.getPlayerState());
		assertEquals(916424, player.getTrackId());
		assertEquals(R.drawable.pausem, image(music));
		// After 29 s of looper time the track has stopped by itself, and the button has its play
		// icon back.
		Host.advance(29_000);
		assertEquals(PlayerState.STOPPED, player.getPlayerState());
		assertEquals(R.drawable.playm, image(music));

		// The cross stops the playing track. Play keeps its pause drawable.
		music.performClick();
		main.findViewById(R.id.imageX).performClick();
		assertEquals(PlayerState.STOPPED, player.getPlayerState());
		assertEquals(R.drawable.playm, image(music));
		assertEquals(R.drawable.pause, image(main.findViewById(R.id.imagePlay)));
	}

	@Test
	public void theMusicButtonPressedBeforeThePlayerIsMadePlaysOnceItIs() throws Exception {
		MainActivity main = deezerGame("1606919785");
		// play is enabled 3 s after the playlist arrives; the player is made 5 s after the start
		Host.advance(3100);
		click(main, R.id.imagePlay);
		click(main, R.id.imageTimerSand);
		click(main, R.id.playm);

		// After 2 more seconds the early press has taken effect. Two further presses then stop and
		// restart the track. If the first press had been dropped, the two presses would start and
		// stop it, and the state would not be PLAYING.
		Host.advance(2000);
		click(main, R.id.playm);
		click(main, R.id.playm);
		assertEquals(PlayerState.PLAYING, trackPlayer(main).getPlayerState());
	}

	@Test
	public void settingsAppliedAsThePlaylistArrivesAreTheNextGamesSettings() throws Exception {
		MainActivity main = deezerGame("1606919785");
		SettingsClass settings = Robolectric.buildActivity(SettingsClass.class,
				Host.menu(main, R.id.action_settings)).setup().get();
		((EditText) settings.findViewById(R.id.viewNbPlayers)).setText("3");
		((EditText) settings.findViewById(R.id.viewChrono)).setText("60");
		// The settings are applied while the playlist is still loading. The game started below
		// must use them: three teams in the spinner, and a 60 s chrono that reads " 58 s" or so
		// after 2 s, not 180.
		settings.findViewById(R.id.btnApply).performClick();
		// play is enabled 3 s after the playlist arrived
		Host.advance(3100);
		assertTrue(main.findViewById(R.id.imagePlay).isEnabled());

		click(main, R.id.imagePlay);
		assertEquals(3, ((Spinner) main.findViewById(R.id.viewTeam)).getAdapter().getCount());
		click(main, R.id.imageTimerSand);
		Host.advance(2000);
		assertTrue(((TextView) main.findViewById(R.id.viewChrono)).getText().toString().matches(" 5\\d s"));
	}

	@Test
	public void fromTheSecondGameTheMusicButtonAndATickFollowTheShownTitleThroughAReload() throws Exception {
		Path folder = Files.createTempDirectory("playlists");
		StringBuilder tracks = new StringBuilder();
		// Builds 30 tracks with ids 101 to 130, where track n is "Tune n" by "Band n". A comma
		// goes before every entry but the first. The file is named 77.json to match the playlist
		// id that is applied.
		for (int n = 1; n <= 30; n++)
			tracks.append(n == 1 ? "" : ",").append("{\"id\": " + (100 + n) + ", \"title\": \"Tune " + n
					+ "\", \"artist\": {\"name\": \"Band " + n + "\"}}");
		Files.write(folder.resolve("77.json"), ("{\"tracks\": {\"data\": [" + tracks + "]}}").getBytes(StandardCharsets.UTF_8));
		// Keeps the old value so that the finally block can restore it for the other tests.
		String playlists = System.getProperty("deezer.playlists");
		System.setProperty("deezer.playlists", folder.toString());
		try {
			MainActivity main = deezerGame("77");
			Host.advance(5000);
			// game 1: two ticks a turn, then the Winner; its seen titles are removed from the list
			click(main, R.id.imagePlay);
			// Four turns of 180 s end the game with the default two teams and two rounds. Each
			// turn ticks twice, so eight titles are seen.
			for (int turn = 0; turn < 4; turn++) {
				click(main, R.id.imageTimerSand);
				click(main, R.id.imageMark);
				click(main, R.id.imageMark);
				Host.advance(180_000);
			}
			assertEquals(Winner.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

			// game 2: the music button on each title, then the cross, on through the titles' reload
			click(main, R.id.imagePlay);
			click(main, R.id.imageTimerSand);
			ViewPager pager = main.findViewById(R.id.centralviewpager);
			String shown = null;
			// Each of the 14 passes waits in case the titles are reloading, then checks that the
			// page changed. The track the music button plays must match the shown title. For
			// example, track id 107 minus 100 gives 7, and so "Band 7\nTune 7".
			for (int page = 0; page < 14; page++) {
				waitForThePlaylist();
				String before = shown;
				shown = ((ViewPagerAdapter) pager.getAdapter()).getStringFromView(pager.getCurrentItem());
				assertNotEquals(before, shown);
				click(main, R.id.playm);
				long track = trackPlayer(main).getTrackId() - 100;
				assertEquals("Band " + track + "\nTune " + track, shown);
				click(main, R.id.imageX);
			}
			shown = ((ViewPagerAdapter) pager.getAdapter()).getStringFromView(pager.getCurrentItem());
			// A tick after the reload scores the shown title. It becomes team 1's only won word,
			// so game 2 kept none of game 1's words.
			click(main, R.id.imageMark);
			assertEquals(List.of(shown), MainActivity.getGame().getGameMap().get(0).getListWinWords());
		} finally {
			System.setProperty("deezer.playlists", playlists);
		}
	}

	@Test
	public void aPlaylistWithNoFileGivesNoTitles() throws Exception {
		// Playlist 42 has no file where playlists are read. After 6 s the word list is empty and
		// play stays disabled.
		MainActivity main = deezerGame("42");
		Host.advance(6000);

		assertEquals(0, MainActivity.getWordsList().size());
		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
	}
}
