package com.mivanor.voice_battle_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.deezer.sdk.player.TrackPlayer;
import com.deezer.sdk.player.event.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeezerTest {

	/** "Use Deezer" ticked and the playlist id applied in Settings, then New game from the menu. */
	private static MainActivity deezerGame(String playlistId) throws InterruptedException {
		Host.songs("/music/One.mp3", "/music/Two.mp3", "/music/Three.mp3");
		MainActivity main = Host.start().get();
		SettingsClass settings = Robolectric.buildActivity(SettingsClass.class,
				Host.menu(main, R.id.action_settings)).setup().get();
		((CheckBox) settings.findViewById(R.id.useDeezerBox)).setChecked(true);
		((EditText) settings.findViewById(R.id.deezerPlayListId)).setText(playlistId);
		settings.findViewById(R.id.btnApply).performClick();
		main = Robolectric.buildActivity(MainActivity.class, Host.menu(main, R.id.newgame)).setup().get();
		assertTrue(ShadowToast.showedToast("waiting Deezer"));
		for (int wait = 0; wait < 500 && ShadowToast.getTextOfLatestToast().equals("waiting Deezer"); wait++) {
			Thread.sleep(10);
			Host.idle();
		}
		return main;
	}

	private static int image(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theTitlesAreThePlaylistsAndTheMusicButtonPlaysTheShownTrack() throws Exception {
		MainActivity main = deezerGame("1606919785");
		assertEquals("5 titles", ShadowToast.getTextOfLatestToast());
		Host.advance(2900);
		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
		Host.advance(200);
		assertTrue(main.findViewById(R.id.imagePlay).isEnabled());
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
		Field field = MainActivity.class.getDeclaredField("trackPlayer");
		field.setAccessible(true);
		TrackPlayer player = (TrackPlayer) field.get(main);
		ImageButton music = main.findViewById(R.id.playm);
		music.performClick();
		assertEquals(PlayerState.PLAYING, player.getPlayerState());
		assertEquals(916424, player.getTrackId());
		assertEquals(R.drawable.pausem, image(music));
		Host.advance(29_000);
		assertEquals(PlayerState.STOPPED, player.getPlayerState());
		assertEquals(R.drawable.playm, image(music));

		music.performClick();
		main.findViewById(R.id.imageX).performClick();
		assertEquals(PlayerState.STOPPED, player.getPlayerState());
		assertEquals(R.drawable.playm, image(music));
		assertEquals(R.drawable.pause, image(main.findViewById(R.id.imagePlay)));
	}

	@Test
	public void aPlaylistWithNoFileGivesNoTitles() throws Exception {
		MainActivity main = deezerGame("42");
		Host.advance(6000);

		assertEquals(0, MainActivity.getWordsList().size());
		assertFalse(main.findViewById(R.id.imagePlay).isEnabled());
	}
}
