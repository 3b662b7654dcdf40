/*
 * Checks the wishing well of the in-game settings and the settings' music slider. The backend is
 * replaced by a mock whose showWishingWell answers by passing the wish field to the callback it
 * receives, so a test sets wish and then presses the settings' extra button. One test checks that
 * an unknown wish changes nothing and that a location code loads that location with a loading
 * screen. The others check the slider's lower bound and a wish that switches on a hotspot in LS06.
 */
package com.seldatro.screen.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import org.junit.jupiter.api.Test;

import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.TIWAndroidMain;
import com.seldatro.TIWBackend;
import com.seldatro.locationscreen.Taps;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.screen.ingamemenu.AFIngameMenuContainer;
import com.seldatro.screen.loading.AFLoadingScreen;

class WishingWellTest {

	/**
	 * Read by the mock when it answers, not when it is built, so it must be set before the button
	 * is pressed.
	 */
	String wish;

	/** Opens the in-game settings from the upper bar and makes a wish at its extra button. */
	void wish(GameHarness h, String text) {
		// the backend's text entry answers with the wish
		TIWBackend well = mock(TIWBackend.class);
		doAnswer(inv -> {
			((IFunction) inv.getArgument(0)).apply(wish);
			return null;
		}).when(well).showWishingWell(any());
		// Set in both places through which the game reaches the backend.
		TIWAndroidMain.backend = Starling.current().mBackend = well;
		AFGameContainer.getGC().actInterface.rvcShowSettings$4e8e0891();
		h.frames(1);
		wish = text;
		// The extra button's handler, which leads to the mocked backend.
		GameHarness.find(AFSettingsMenuContainer.class).fixMeClicked();
		h.frames(1);
	}

	@Test
	void locationCodeJumpsThereAndAnUnknownWishChangesNothing() {
		GameHarness h = new GameHarness();
		h.newGame();

		wish(h, "nothing-known");
		assertEquals("LS01", AFGameContainer.getGC().actLS.lsID);
		assertEquals(0, AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems());
		// The in-game menu does not come back, as the settings stay open.
		assertNull(GameHarness.find(AFIngameMenuContainer.class), "settings stay open");

		wish(h, "LS04");
		assertNull(GameHarness.find(AFIngameMenuContainer.class));
		boolean loadingShown = false;
		// Waits up to 600 frames until LS04 is the current location and loading is over; actLS is
		// checked for null because it can be absent while the location switches.
		for (int i = 0; i < 600 && !("LS04".equals(AFGameContainer.getGC().actLS == null ? null : AFGameContainer.getGC().actLS.lsID) && !AFGameContainer.getGC().isLoading); i++) {
			AFLoadingScreen l = GameHarness.find(AFLoadingScreen.class);
			// Stays true once any frame has shown a loading screen with its icon.
			loadingShown |= l != null && l.icon != null;
			h.frames(1);
		}
		assertEquals("LS04", AFGameContainer.getGC().actLS.lsID);
		assertEquals("EN_04.10", AFGameContainer.getGC().actLS.savedEntryPoint);
		assertEquals(true, loadingShown, "no loading screen with the chapter icon");
	}

	/** A press on the music slider's track released left of it sets the volume to 0, not below. */
	@Test
	void trackPressReleasedLeftOfTheSliderKeepsTheVolumeAtLeastZero() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFGameContainer.getGC().actInterface.rvcShowSettings$4e8e0891();
		h.frames(1);
		AFSettingsMenuContainer menu = GameHarness.find(AFSettingsMenuContainer.class);
		// Window pixels of two points in the slider's own space: 20 along the track, and 100 left
		// of its start.
		int[] on = Taps.px(menu.musicSlider, 20, 0), left = Taps.px(menu.musicSlider, -100, 0);
		Starling.current().touchProcessor().touchDown(on[0], on[1], 0, 0);
		h.frames(2);
		Starling.current().touchProcessor().touchUp(left[0], left[1], 0, 0);
		h.frames(2);
		float vol = AFGlobalSettings.getSharedSettings().musicVol;
		// Releasing left of the slider gives the bottom of the range: at least 0 and below 0.1.
		assertTrue(vol >= 0 && vol < 0.1f, "musicVol " + vol);
	}

	/** In LS06 itself takethenet switches the net's hotspot on at once. */
	@Test
	void takeTheNetInLS06SwitchesItsHotspotOn() {
		GameHarness h = new GameHarness();
		h.newGame();
		h.goTo("LS06", "EN_06.10");
		wish(h, "takethenet");
		assertTrue(GameHarness.area("GO_06.13").isActive);
	}
}
