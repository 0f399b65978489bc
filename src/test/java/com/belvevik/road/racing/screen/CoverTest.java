/*
 * Starts the app, waits for the menu, then taps fixed screen points and checks what each one does.
 * Two taps set the mute flags in the soundFile preferences. BACK opens the exit dialog and a later
 * tap closes it. A last tap shows the notice toast.
 */
package com.belvevik.road.racing.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;

import com.belvevik.road.racing.HillClimbGame;
import com.samsung.ui.UiNotice;

import phone.Driver;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {
	/** Start, load screen, cover; sound and music toggles, BACK and NO, PLAY behind the store's gate. */
	@Test
	public void coverButtons() throws Exception {
		Driver phone = new Driver();
		assertTrue(phone.getScreen() instanceof LoadScreen);
		phone.frameUntil(MenuScreen.class, 1200);
		MenuScreen menu = HillClimbGame.getGame().getMenuScreen();
		assertEquals(menu, phone.getScreen());
		SharedPreferences prefs = phone.activity.getSharedPreferences("soundFile", 0);

		phone.tap(659, 46);
		assertTrue(prefs.getBoolean("soundMute", false));
		phone.tap(734, 46);
		assertTrue(prefs.getBoolean("musicMute", false));

		phone.back();
		assertTrue(menu.isExitDialogOn());
		// Sixty frames give the exit dialog time to come in before its button is tapped.
		phone.frames(60);
		phone.tap(470, 205);
		assertFalse(menu.isExitDialogOn());

		phone.tap(670, 425);
		assertEquals(UiNotice.TEXT, ShadowToast.getTextOfLatestToast());
	}
}
