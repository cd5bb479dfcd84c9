/*
 * Robolectric tests of whole games on the main screen, over eight library songs, driven by clicks
 * and the simulated main-looper clock. start resets the app's static state through Host and
 * launches the screen. click advances 20 ms after each press so that posted work runs. shown reads
 * the title on the pager's current page. Scores are read from MainActivity's static Game. Later
 * checks cover the sounds played, the Winner screen and the saved history.
 */
package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Kept so that a test can pause the screen, as the idle reminder test does.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() {
		Host.songs("/music/One.mp3", "/music/Two.mp3", "/music/Three.mp3", "/music/Four.mp3",
				"/music/Five.mp3", "/music/Six.mp3", "/music/Seven.mp3", "/music/Eight.mp3");
		controller = Host.start();
		main = controller.get();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		Host.advance(20);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String shown() {
		ViewPager pager = main.findViewById(R.id.centralviewpager);
		return ((ViewPagerAdapter) pager.getAdapter()).getStringFromView(pager.getCurrentItem());
	}

	@Test
	public void aWholeGameEndsOnTheWinnerAndIsSaved() throws Exception {
		click(R.id.imagePlay);
		assertTrue(text(R.id.viewTeamReady).endsWith("Team 1 ,\n ready?"));
		assertTrue(main.findViewById(R.id.imageTimerSand).isEnabled());
		click(R.id.imageMenu);
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// While a game is on, the menu's first item is enabled and its second is not.
		assertTrue(menu.getItem(0).isEnabled() && !menu.getItem(1).isEnabled());
		click(R.id.imageTimerSand);
		String quick = shown();
		// A tick at once is a quick answer, and a tick 6 s later is a late one. Together they give
		// 3, which with whole points fits only 2 quick + 1 late. The other tests' totals agree
		// with this.
		click(R.id.imageMark);
		Host.advance(6000);
		click(R.id.imageX);
		String late = shown();
		click(R.id.imageMark);
		assertEquals("3", text(R.id.viewP1));
		// About 6.1 s had passed, so 168 s more leaves under 10 s on the 180 s chrono. The beep
		// sound is loaded at that point. Another 12 s ends the turn.
		Host.advance(168_000);
		assertTrue(text(R.id.viewChrono).matches(" \\d s"));
		assertEquals(Host.asset("sounds/beep.mp3"), shadowOf(MainActivity.getSounds().getMp()).getDataSource());
		Host.advance(12_000);
		assertTrue(text(R.id.viewTeamReady).endsWith("Team 2 ,\n ready?"));

		click(R.id.imageTimerSand);
		Host.advance(6000);
		click(R.id.imageMark);
		Host.advance(180_000);
		// Two more turns with no ticks complete four turns, two teams by two rounds, which starts
		// Winner.
		for (int turn = 0; turn < 2; turn++) {
			click(R.id.imageTimerSand);
			Host.advance(180_000);
		}

		Game game = MainActivity.getGame();
		assertEquals(List.of(quick, late), game.getGameMap().get(0).getListWinWords());
		assertEquals(1, game.getGameMap().get(1).getPlayerPoints());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Winner.class.getName(), next.getComponent().getClassName());

		Winner winner = Robolectric.buildActivity(Winner.class, next).setup().get();
		assertEquals("Team 1 : 3 points\n", ((TextView) winner.findViewById(R.id.viewWinner)).getText().toString());
		Host.advance(1200);
		winner.findViewById(R.id.saveGame).performClick();
		List<Game> saved = new GameHistory(MainActivity.getContext()).loadGameHistory();
		assertEquals(1, saved.size());
		assertEquals("Team 1", saved.get(0).getWinner().get(0).getPlayerName());
	}

	@Test
	public void aTickWithinFiveSecondsOfTheLastPointGivesTheQuickAnswerPoints() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		Host.advance(4000);
		click(R.id.imageMark);
		Host.advance(4000);
		click(R.id.imageMark);
		// The ticks come 4 s after the turn's start, 4 s after the last point, and 5.1 s after it.
		// That gives 2 + 2 + 1 = 5, so the window runs from the turn's start or the last point and
		// closes at 5 s.
		Host.advance(5100);
		click(R.id.imageMark);
		assertEquals(5, MainActivity.getGame().getGameMap().get(0).getPlayerPoints());
	}

	@Test
	public void aTieNamesEveryTiedTeam() {
		Game game = new Game(3, "Team");
		game.getGameMap().get(0).setPlayerPoints(2);
		game.getGameMap().get(1).setPlayerPoints(1);
		game.getGameMap().get(2).setPlayerPoints(2);
		// Winner built without an intent reads this static game.
		MainActivity.game = game;

		Winner winner = Robolectric.buildActivity(Winner.class).setup().get();
		assertEquals("Team 1 : 2 points\nTeam 3 : 2 points\n",
				((TextView) winner.findViewById(R.id.viewWinner)).getText().toString());
		assertEquals(2, game.getWinner().size());
	}

	@Test
	public void theMusicButtonPlaysTheShownTitleUntilAPoint() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		main.findViewById(R.id.playm).performClick();
		Host.idle();
		ShadowMediaPlayer song = shadowOf(MainActivity.getSounds().getMpS());
		assertEquals(DataSource.toDataSource("/music/" + shown() + ".mp3"), song.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, song.getState());
		// The song is played from a third of its length: 180000 / 3 = 60000 ms.
		assertEquals(Host.SONG_MS / 3, song.getCurrentPositionRaw());

		click(R.id.imageMark);
		assertEquals(ShadowMediaPlayer.State.END, song.getState());
		assertFalse(MainActivity.isPlayOnMusic());
	}

	@Test
	public void theMusicButtonPlaysTheShownTitleAfterTheTitlesReload() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		// the titles reload once all but two of the eight were seen
		for (int page = 1; page <= 8; page++) {
			click(R.id.playm);
			assertEquals(DataSource.toDataSource("/music/" + shown() + ".mp3"),
					shadowOf(MainActivity.getSounds().getMpS()).getDataSource());
			click(R.id.imageMark);
		}
	}

	@Test
	public void aNewTurnsQuickAnswerWindowLastsItsFiveSeconds() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		// The late tick comes at 177 s. The turn ends 3 s later, and team 2's tick 2.5 s into its
		// turn still scores a quick 2. A point only 5.5 s earlier in the previous turn must not
		// cut that window short.
		Host.advance(177_000);
		click(R.id.imageMark);
		Host.advance(3000);
		click(R.id.imageTimerSand);
		Host.advance(2500);
		click(R.id.imageMark);
		assertEquals(2, MainActivity.getGame().getGameMap().get(1).getPlayerPoints());
	}

	@Test
	public void newGameDuringATurnEndsItAndTheNewScreensPlayStartsTeam1() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		Host.advance(3000);
		// New game 3 s into a turn. The old turn's timer must not carry over: team 2 is up only
		// after a full 180 s turn on the new screen.
		main = Robolectric.buildActivity(MainActivity.class, Host.menu(main, R.id.newgame)).setup().get();
		click(R.id.imagePlay);
		assertTrue(text(R.id.viewTeamReady).endsWith("Team 1 ,\n ready?"));
		click(R.id.imageTimerSand);
		Host.advance(180_000);
		assertTrue(text(R.id.viewTeamReady).endsWith("Team 2 ,\n ready?"));
	}

	@Test
	public void playDuringAGameEndsIt() {
		click(R.id.imagePlay);
		click(R.id.imageTimerSand);
		click(R.id.imageMark);
		// Play pressed mid-game clears the score, disables the timer and enables every menu item.
		click(R.id.imagePlay);

		assertEquals(" ", text(R.id.viewP1));
		assertFalse(main.findViewById(R.id.imageTimerSand).isEnabled());
		click(R.id.imageMenu);
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		for (int i = 0; i < menu.size(); i++)
			assertTrue(menu.getItem(i).isEnabled());
	}

	@Test
	public void theIdleReminderPulsesPlayEveryMinuteWhileInFront() throws Exception {
		View play = main.findViewById(R.id.imagePlay);
		// Clears any animation left from start-up, so that the next one seen comes from the
		// reminder at 60 s. The reminder also plays the sleep sound. While the screen is paused,
		// 120 s pass without it.
		play.clearAnimation();
		Host.advance(59_000);
		assertNull(play.getAnimation());
		Host.advance(1100);
		assertNotNull(play.getAnimation());
		assertEquals(Host.asset("sounds/sleep.mp3"), shadowOf(MainActivity.getSounds().getMp()).getDataSource());

		play.clearAnimation();
		controller.pause();
		Host.advance(120_000);
		assertNull(play.getAnimation());
	}
}
