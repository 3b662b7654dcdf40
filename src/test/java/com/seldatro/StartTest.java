package com.seldatro;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import com.seldatro.screen.menu.AFMenuContainer;

class StartTest {
	@Test
	void startBuildsGameAndReachesMainMenu() {
		GameHarness h = new GameHarness();
		h.frames(60);
		assertNotNull(GameHarness.find(Game.class));
		assertNotNull(GameHarness.find(AFMenuContainer.class));
	}
}
