/*
 * Robolectric tests of the end-of-game screens. They cover Winner with its photo and share
 * buttons, the team-name screen wintab1, the results screen wintab2, and the saved game history.
 * game() starts the main screen and puts a finished two-team game in MainActivity's static game,
 * which a Winner built without an intent shows. open clicks a button, checks which screen the
 * started intent names, and builds that screen from it.
 */
package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WinnerTest {

	private MainActivity main;

	/** The main screen, then a finished game of two teams (3 and 1 points) as MainActivity holds it. */
	private Game game() {
		Host.songs("/music/One.mp3", "/music/Two.mp3", "/music/Three.mp3");
		main = Host.start().get();
		Game game = new Game(2, "Team");
		game.getGameMap().get(0).setPlayerPoints(3);
		game.getGameMap().get(0).setWordToList("One");
		game.getGameMap().get(0).setWordToList("Two");
		game.getGameMap().get(1).setPlayerPoints(1);
		game.getGameMap().get(1).setWordToList("Three");
		MainActivity.game = game;
		return game;
	}

	private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void aPhotoIsTakenIntoDcimStoredOnTheGameAndShared() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Game game = game();
		Winner winner = Robolectric.buildActivity(Winner.class).setup().get();

		// Before any photo, share sends a text-only SEND inside the chooser's EXTRA_INTENT.
		winner.findViewById(R.id.shareBtn1).performClick();
		Intent send = shadowOf(winner).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("\npassword party !\n", send.getStringExtra(Intent.EXTRA_TEXT));

		// the camera given up: the text is shared still
		winner.findViewById(R.id.btnTakePhoto).performClick();
		// A cancelled camera result leaves no photo on the game, so the share stays text only.
		shadowOf(winner).receiveResult(shadowOf(winner).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		winner.findViewById(R.id.shareBtn1).performClick();
		send = shadowOf(winner).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("\npassword party !\n", send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(game.getPhotoFile());

		winner.findViewById(R.id.btnTakePhoto).performClick();
		Intent camera = shadowOf(winner).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Index 1 is the second file sent for scanning; the cancelled attempt made the first.
		File photo = new File(Host.scanned.get(1));
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photo.getParentFile());
		// The file is named after digit groups joined by underscores. It exists in DCIM before the
		// camera returns.
		assertTrue(photo.getName().matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d+\\.jpg") && photo.exists());

		shadowOf(winner).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(photo.getName(), game.getPhotoFile());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Photo saved"));

		// With a photo stored, share sends its file uri as a JPEG stream through a chooser.
		winner.findViewById(R.id.shareBtn1).performClick();
		Intent chooser = shadowOf(winner).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/jpeg", send.getType());
	}

	@Test
	public void withoutTheCameraPermissionNothingIsAsked() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game();
		Winner winner = Robolectric.buildActivity(Winner.class).setup().get();

		// Without the camera permission the button starts no activity.
		winner.findViewById(R.id.btnTakePhoto).performClick();
		assertNull(shadowOf(winner).getNextStartedActivity());
	}

	@Test
	public void teamNamesAreWrittenOnTheGame() {
		Game game = game();
		wintab1 names = open(Robolectric.buildActivity(Winner.class).setup().get(), R.id.arL, wintab1.class);
		Spinner teams = names.findViewById(R.id.spinwin);
		assertEquals("Team 2", teams.getAdapter().getItem(1));

		((EditText) names.findViewById(R.id.viewWinName1)).setText("Ann");
		((EditText) names.findViewById(R.id.viewWinName2)).setText("Bob");
		// Saving writes "Ann / Bob" on team 1 and moves the spinner to team 2. Saving team 2's
		// fields writes "teammate 1 / teammate 2" and finishes the screen.
		names.findViewById(R.id.saveTeam).performClick();
		assertEquals("Ann / Bob", game.getGameMap().get(0).getPlayerName());
		assertEquals(1, teams.getSelectedItemPosition());

		names.findViewById(R.id.saveTeam).performClick();
		assertEquals("teammate 1 / teammate 2", game.getGameMap().get(1).getPlayerName());
		assertTrue(names.isFinishing());
	}

	@Test
	public void namesLeftEmptyAtTheKeyboardBecomePlayers() {
		Game game = game();
		wintab1 names = open(Robolectric.buildActivity(Winner.class).setup().get(), R.id.arL, wintab1.class);
		EditText name1 = names.findViewById(R.id.viewWinName1);
		EditText name2 = names.findViewById(R.id.viewWinName2);

		// Next on an empty field fills in "player 1". Done with an empty second field fills in
		// "player 2" and saves both names on the selected team.
		name1.performClick();
		name1.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals("player 1", name1.getText().toString());
		name2.performClick();
		name2.setText("");
		name2.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("player 1 / player 2", game.getGameMap().get(0).getPlayerName());
	}

	@Test
	public void resultsListEachTeamsPointsAndTitles() {
		game();
		wintab2 results = open(Robolectric.buildActivity(Winner.class).setup().get(), R.id.arR, wintab2.class);

		// Each team gives two rows: its name and points, then its won titles, each followed by a
		// space.
		assertEquals(List.of("Team 1  3 : points", "One Two ", "Team 2  1 : points", "Three "),
				Host.rows(results.findViewById(R.id.listResult)));
	}

	@Test
	public void saveKeepsAHistoryFileThatCannotBeRead() throws Exception {
		game();
		Winner winner = Robolectric.buildActivity(Winner.class).setup().get();
		Host.advance(1200);
		winner.findViewById(R.id.saveGame).performClick();
		// a partial write: the first half of the saved history
		Path history = new File(main.getFilesDir(), ".game_backups.old").toPath();
		// Cuts the history file to half its size by integer division, as a partial write would
		// leave it. The next save must leave those bytes unchanged and show an error toast.
		byte[] half = Arrays.copyOf(Files.readAllBytes(history), (int) Files.size(history) / 2);
		Files.write(history, half);

		winner = Robolectric.buildActivity(Winner.class).setup().get();
		Host.advance(1200);
		winner.findViewById(R.id.saveGame).performClick();
		assertArrayEquals(half, Files.readAllBytes(history));
		assertTrue(ShadowToast.showedToast("Exception save history"));
	}

	@Test
	public void historyListsSavedGamesOpensTheirResultsAndClears() {
		Game game = game();
		Game other = new Game(2, "Team");
		other.getGameMap().get(1).setPlayerPoints(2);
		Winner winner = Robolectric.buildActivity(Winner.class).setup().get();
		// Cancel on Winner saves nothing.
		winner.findViewById(R.id.btnCancelW).performClick();
		assertTrue(MainActivity.getGameHistory().loadGameHistory().isEmpty());
		winner = Robolectric.buildActivity(Winner.class).setup().get();
		Host.advance(1200);
		winner.findViewById(R.id.saveGame).performClick();
		MainActivity.game = other;
		winner = Robolectric.buildActivity(Winner.class).setup().get();
		Host.advance(1200);
		winner.findViewById(R.id.saveGame).performClick();

		HistoryClass history = Robolectric.buildActivity(HistoryClass.class, Host.menu(main, R.id.history)).setup().get();
		ListView list = history.findViewById(R.id.listView1);
		// Rows come in save order. Each names the winning team and its points: the other game's
		// Team 2 with 2.
		assertEquals(List.of(game.getGameName() + "\nTeam 1 3 : points \n\n", other.getGameName() + "\nTeam 2 2 : points \n\n"),
				Host.rows(list));

		// Picking row 1 loads that game into MainActivity's static game and opens its results.
		list.performItemClick(null, 1, 1);
		assertEquals(2, MainActivity.getGame().getGameMap().get(1).getPlayerPoints());
		assertEquals(wintab2.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

		// Clear empties both the list and the stored history.
		history.findViewById(R.id.clearh).performClick();
		assertTrue(Host.rows(list).isEmpty());
		assertTrue(MainActivity.getGameHistory().loadGameHistory().isEmpty());
	}
}
