package com.mivanor.voice_battle_lite;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host in the tests: what the device gives the app (songs in its music library, their
 * media info), the main screen's launch, its menu, and the main looper's clock.
 */
public final class Host {

	/**
	 * Every song's length in ms. The music button starts a song at a third of it, which is 60000.
	 */
	public static final int SONG_MS = 180000;

	private Host() {
	}

	/** Puts songs (file paths) in the music library, and gives every song a length. */
	public static void songs(String... paths) {
		// Cleared so that indexes into scanned count only this test's scans.
		scanned.clear();
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		MusicLibrary library = new MusicLibrary(paths);
		library.attachInfo(RuntimeEnvironment.getApplication(), media);
		// The app's MediaStore queries and scans reach MusicLibrary through this authority.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, library);
		// Every data source is 180000 ms long, with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
		// Descriptor sources are keyed by offset alone, so asset() equals what the app's player
		// got for the same asset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
	}

	/** The data source that a MediaPlayer gets for an asset of the app. */
	public static DataSource asset(String name) throws IOException {
		AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(name);
		return DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
	}

	/**
	 * Launches the app's main screen as a new process would: the static state that the tests share
	 * in one JVM is first set back to what a new process starts with.
	 */
	public static ActivityController<MainActivity> start() {
		try {
			// These fields are reset to false, 0 or null by type. Only boolean, int and reference
			// fields can be listed, and a missing name fails the test.
			for (String name : new String[] {"gameOn", "timerRunning", "playOnMusic", "timer3points",
					"photoPerm", "useMusic", "useDeezer", "teams", "rounds", "chrono", "point3sec",
					"playId", "game", "lastGame"}) {
				Field field = MainActivity.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? 0 : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Robolectric's own view animations move the clock on by each animation's length, which would
		// shift the game's timers.
		ShadowView.setUseRealViewAnimations(true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// This runs the tasks the launch posted before the test goes on.
		idle();
		return main;
	}

	/** Opens the main screen's menu and picks an item; returns the screen that it starts, if any. */
	public static Intent menu(MainActivity main, int item) {
		main.findViewById(R.id.imageMenu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The menu listener is called directly with the item.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
		// This is null if the item started no screen. Reading it consumes it.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The rows that a list shows. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(adapter.getItem(i).toString());
		return rows;
	}

	/**
	 * This runs the tasks that are due without moving the clock.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void advance(long millis) {
		// This moves the clock on, running every task that falls due in the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The files that the media provider was asked to scan. */
	public static final List<String> scanned = new ArrayList<String>();

	static class MusicLibrary extends ContentProvider {
		private final String[] paths;

		MusicLibrary(String[] paths) {
			this.paths = paths;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every path is a music row, and the projection, selection and order are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_MUSIC});
			for (String path : paths)
				cursor.addRow(new Object[] {path, 1});
			return cursor;
		}

		/** MediaStore.scanFile, as a camera request with a file uri makes: the file's content uri. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM,
					ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size()));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
