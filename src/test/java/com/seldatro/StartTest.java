package com.seldatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.verify;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.prirorio.core.Starling;
import com.seldatro.screen.menu.AFMenuContainer;
import com.seldatro.screen.splash.AFSplashScreen;
import com.seldatro.screen.splash.AFSplashScreenManager;

class StartTest {
	@Test
	void startBuildsGameAndReachesMainMenu() {
		GameHarness h = new GameHarness();
		h.frames(60);
		assertNotNull(GameHarness.find(Game.class));
		assertNotNull(GameHarness.find(AFMenuContainer.class));
		// the two colour and three image splash screens run one after the other, then the menu takes over
		AFSplashScreenManager splash = GameHarness.find(AFSplashScreenManager.class);
		Set<AFSplashScreen> shown = new HashSet<AFSplashScreen>();
		for (int i = 0; i < 1500 && !h.backend.gameServices.calls.contains("inMainMenu"); i++) {
			shown.add(splash.actSplashScreen);
			h.frames(1);
		}
		assertEquals(5, shown.size());
		assertNull(GameHarness.find(AFSplashScreenManager.class));
		assertNotNull(GameHarness.find(AFMenuContainer.class));
		// the back key (Escape on the desktop) exits from the main menu
		Starling.current().touchProcessor().keyDown(Keys.BACK);
		verify(Gdx.app).exit();
	}
}
