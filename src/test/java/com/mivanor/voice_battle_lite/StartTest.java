/*
 * Robolectric tests of the main screen's start-up: its titles come from the music library, play is
 * enabled only with enough songs, and a config file is written, or the defaults are used when it
 * is unreadable. Each test registers songs before Host.start, because the screen reads the library
 * as it starts.
 */
package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theTitlesAreTheSongsOfTheMusicLibrary() {
		Host.songs("/music/Alpha.mp3", "/music/rock/Beta.mp3", "/music/Gamma.mp3");
		MainActivity main = Host.start().get();

		// Titles are file names without folder or extension, so "/music/rock/Beta.mp3" gives
		// "Beta". They are sorted because the list's order is not fixed by the test.
		List<String> titles = new ArrayList<String>(MainActivity.getWordsList());
		Collections.sort(titles);
		assertEquals(List.of("Alpha", "Beta", "Gamma"), titles);
		ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.centralviewpager)).getAdapter();
		assertEquals(3, pages.getCount());
		for (int i = 0; i < pages.getCount(); i++)
			assertTrue(titles.contains(pages.getStringFromView(i)));
		assertTrue(main.findViewById(R.id.imagePlay).isEnabled());
		// Start-up writes a non-empty .config file.
		assertTrue(new File(main.getFilesDir(), ".config").length() > 0);
	}

	@Test
	public void twoSongsLeavePlayDisabled() {
		// Two songs leave play disabled, while three enable it.
		Host.songs("/music/Alpha.mp3", "/music/Beta.mp3");
		MainActivity main = Host.start().get();

		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
	}

	@Test
	public void anUnreadableConfigStartsWithTheDefaults() throws Exception {
		// Written before start, so the screen reads it as it launches.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".config").toPath(), "?".getBytes());
		Host.songs("/music/Alpha.mp3", "/music/Beta.mp3", "/music/Gamma.mp3");
		MainActivity main = Host.start().get();

		main.findViewById(R.id.imagePlay).performClick();
		assertEquals("180 s", ((TextView) main.findViewById(R.id.viewChrono)).getText().toString());
		assertEquals(2, MainActivity.getGame().getGameMap().size());
		assertEquals(2, MainActivity.getRounds());
		assertEquals(180, MainActivity.getSettings().getConfig().getChrono());
	}
}
