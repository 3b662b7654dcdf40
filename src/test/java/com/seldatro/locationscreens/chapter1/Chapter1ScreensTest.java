/*
 * Runs chapter-one location screens through one shared game. at starts that game once and travels
 * only when another screen is current, so tests see the state earlier tests left. Checks cover
 * each screen's entry point, the LS05A code lock and its exit, the LS05B book page, and the LS06
 * control desk with its tutorial, achievement and texture count. They also cover scripted
 * sequences in LS04, LS07 and LS01. Waits go through GameHarness.until on a condition, with a
 * message for the failing case.
 */
package com.seldatro.locationscreens.chapter1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.seldatro.GameHarness.area;
import static com.seldatro.GameHarness.ls;
import static com.seldatro.GameHarness.until;
import static com.seldatro.GameHarness.use;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.prirorio.display.DisplayObject;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.iface.AFCloseUpInterface;
import com.seldatro.iface.AFDrehbuchInterface;
import com.seldatro.iface.AFInterfaceButton;
import com.seldatro.iface.AFMechControl;
import com.seldatro.locationscreen.Taps;
import com.seldatro.screen.tutorial.AFTutorialScreen;

class Chapter1ScreensTest {

	/** The location is shown and takes touches: no loading screen, no fade-in touch catcher. */
	static boolean shownAt(String lsID) {
		AFGameContainer gc = AFGameContainer.getGC();
		// Any one of these means not shown: no screen, another screen, a load in progress, or a
		// loading screen still up.
		if (gc.actLS == null || !lsID.equals(gc.actLS.lsID) || gc.isLoading || gc.actLoadingScreen != null)
			return false;
		// The fade-in catcher is looked for by name, among the container's direct children only.
		for (int i = 0; i < gc.numChildren(); i++)
			if ("AFGameContainer touch catcher".equals(gc.getChildAt(i).name))
				return false;
		return true;
	}

	/** One game for the class: a new game first waits ~11 s for the splash screens and the menu. */
	static GameHarness game;

	static GameHarness at(String lsID, String entry) {
		// Made by the first call; every test method shares it afterwards, so each starts from
		// whatever screen and state the test before left.
		if (game == null) {
			game = new GameHarness();
			game.newGame();
		}
		// goTo runs only when another screen is current; asking for the current screen keeps its
		// state and does not reset it to the entry point.
		if (!lsID.equals(ls().lsID))
			game.goTo(lsID, entry);
		return game;
	}

	/** Taps a button of an interface bar at its top left corner, as a finger does. */
	static void press(GameHarness h, DisplayObject button) {
		// The point 4,4 in the button's own space lies just inside its top left corner.
		Taps.tap(h, button, 4, 4);
	}

	@Test
	void eachScreenBuildsAtItsEntryPoint() {
		// Each row holds a screen, its entry point and an area that must be active there.
		String[][] screens = { { "LS02", "EN_02.10", "GO_02.10" }, { "LS03", "EN_03.10", "GO_03.10" }, { "LS04", "EN_04.10", "GO_04.10" },
				{ "LS05", "EN_05.10", "GO_05.05" }, { "LS05A", "EN_05A.10", "GO_05A.10" }, { "LS05B", "EN_05B.10", "GO_05B.10" },
				{ "LS06", "EN_06.10", "GO_06.85" }, { "LS07", "EN_07.10", "GO_07.10" } };
		for (String[] s : screens) {
			at(s[0], s[1]);
			assertEquals(s[1], ls().savedEntryPoint);
			assertNotNull(ls().actPlayer, s[0]);
			assertNotNull(ls().actScriptHandler, s[0]);
			// The message names the screen and the area, because all rows share this one assert.
			assertTrue(area(s[2]).isActive, s[0] + " " + s[2]);
		}
		// the player of a walking screen stands at its entry point (LS07: 120,500 base units)
		assertEquals(Math.round(120 * 1.875f), ls().actPlayer.x(), 1);
	}

	@Test
	void ls05aCodeRightAndWrong() {
		GameHarness h = at("LS05A", "EN_05A.10");
		// LS05A shows its close-up bar on its own; the presses wait for it.
		until(h, () -> GameHarness.find(AFCloseUpInterface.class) != null, "LS05A opens no close-up bar");
		use(h, "GO_05A.30");
		use(h, "GO_05A.10");
		use(h, "GO_05A.35"); // wrong button clears the code
		use(h, "GO_05A.40");
		// GO_05A.40 still active means the lock stayed shut.
		assertTrue(area("GO_05A.40").isActive, "wrong code opened the lock");
		// The wrong-code script must end before the next code is entered.
		until(h, () -> !ls().actScriptHandler.handlingScript, "wrong-code script did not end");
		// The right order is 10, 30, then 40, after which GO_05A.40 goes inactive.
		use(h, "GO_05A.10");
		use(h, "GO_05A.30");
		use(h, "GO_05A.40");
		until(h, () -> !area("GO_05A.40").isActive, "right code did not open the lock");
		until(h, () -> !ls().actScriptHandler.handlingScript, "right-code script did not end");
		// The close-up bar's exitButton must lead back to LS05 with the bar gone.
		press(h, GameHarness.find(AFCloseUpInterface.class).exitButton);
		until(h, () -> shownAt("LS05") && GameHarness.find(AFCloseUpInterface.class) == null, "close-up exit did not lead back to LS05");
	}

	@Test
	void ls05bScriptBookShowsItsPage() {
		GameHarness h = at("LS05B", "EN_05B.10");
		until(h, () -> GameHarness.find(AFDrehbuchInterface.class) != null, "LS05B opens no book bar");
		// GO_05B.20 starts hidden and must show once the page is turned forward.
		assertFalse(ls().getObjectByID("GO_05B.20").mVisible);
		press(h, GameHarness.find(AFDrehbuchInterface.class).getChildAt(3)); // forward
		until(h, () -> area("GO_05B.75").isActive, "note not enabled");
		assertTrue(ls().getObjectByID("GO_05B.20").mVisible);
	}

	@Test
	void ls06StageSequenceUnlocksAchievement() {
		GameHarness h = at("LS06", "EN_06.10");
		use(h, "GO_06.85"); // the control desk opens the stage interface, the first time under its tutorial
		until(h, () -> !ls().actScriptHandler.handlingScript, "control desk script did not end");
		until(h, () -> GameHarness.find(AFTutorialScreen.class) != null, "no desk tutorial");
		press(h, GameHarness.find(AFTutorialScreen.class).getChildAt(GameHarness.find(AFTutorialScreen.class).numChildren() - 1)); // its arrow
		until(h, () -> GameHarness.find(AFTutorialScreen.class) == null, "the tutorial's arrow did not close it");
		// Four pulls go straight to handleMechAnim, 40 frames apart and in this order; the
		// achievement is only checked after them.
		for (String pull : new String[] { "-3_3", "1_3", "-1_4", "0_4" }) {
			ls().handleMechAnim(pull);
			h.frames(40);
		}
		until(h, () -> h.backend.gameServices.calls.contains("unlockAchievementGPGS Achie13"), "no achievement");
		until(h, () -> !ls().actScriptHandler.handlingScript, "stage script did not end");
		AFMechControl desk = GameHarness.find(AFMechControl.class);
		// Every AFInterfaceButton child of the desk is pressed.
		for (int i = 0; i < desk.numChildren(); i++)
			if (desk.getChildAt(i) instanceof AFInterfaceButton)
				press(h, desk.getChildAt(i)); // its only button leaves the desk
		until(h, () -> GameHarness.find(AFMechControl.class) == null, "the desk's exit did not close it");
	}

	@Test
	void ls06DeskLeftAgainHoldsNoMoreTextures() {
		GameHarness h = at("LS06", "EN_06.10");
		// A Mockito stub on the GL mock, whose int calls would otherwise return 0: glGenTexture
		// now returns 1, so textures get a name.
		when(Gdx.gl.glGenTexture()).thenReturn(1); // with a GL name a texture's dispose releases it
		openAndLeaveDesk(h); // the first time under its tutorial
		// Counted after the first visit, which carries the tutorial. Only a second open and leave
		// is compared, and it must not change the managed texture count.
		int textures = Texture.getNumManagedTextures();
		openAndLeaveDesk(h);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	static void openAndLeaveDesk(GameHarness h) {
		use(h, "GO_06.85");
		// Waits for both the desk and the end of its script.
		until(h, () -> GameHarness.find(AFMechControl.class) != null && !ls().actScriptHandler.handlingScript, "the control desk did not open");
		h.frames(60);
		AFTutorialScreen tutorial = GameHarness.find(AFTutorialScreen.class);
		// Only the first visit shows the tutorial, so its arrow is pressed only when one is found.
		if (tutorial != null)
			press(h, tutorial.getChildAt(tutorial.numChildren() - 1));
		until(h, () -> GameHarness.find(AFTutorialScreen.class) == null, "the tutorial's arrow did not close it");
		AFMechControl desk = GameHarness.find(AFMechControl.class);
		for (int i = 0; i < desk.numChildren(); i++)
			if (desk.getChildAt(i) instanceof AFInterfaceButton)
				press(h, desk.getChildAt(i));
		// The desk must be gone and its script ended before the next open.
		until(h, () -> GameHarness.find(AFMechControl.class) == null && !ls().actScriptHandler.handlingScript, "the desk's exit did not close it");
	}

	@Test
	void ls04FaxFliesAway() {
		GameHarness h = at("LS04", "EN_04.10");
		// The same object is fetched before the use and checked after it.
		AFCharacterObject fax = (AFCharacterObject) ls().getCharacterByID("GO_04.181");
		use(h, "GO_04.180");
		// GO_04.181 turning active marks the end of the sequence; by then the fax must be visible
		// and playing gone.
		until(h, () -> area("GO_04.181").isActive, "fax sequence did not end");
		assertEquals("gone", fax.actAnimationHandler.currentPlayingAnimation);
		assertTrue(fax.mVisible);
	}

	@Test
	void ls07LeverOpensHatch() {
		GameHarness h = at("LS07", "EN_07.10");
		AFCharacterObject lever = (AFCharacterObject) ls().getCharacterByID("GO_07.10");
		// GO_07.25 starts inactive, and the lever's use must turn it active.
		assertFalse(area("GO_07.25").isActive);
		use(h, "GO_07.10");
		until(h, () -> area("GO_07.25").isActive, "lever sequence did not end");
		assertTrue(lever.mVisible);
		assertEquals("idle_P01", lever.actAnimationHandler.currentPlayingAnimation);
	}

	@Test
	void ls01SlipFromScript() {
		GameHarness h = at("LS01", "EN_01.10");
		// The take on GO_01.100A comes first; it enables the stain GO_01.100C that the slip uses
		// next.
		use(h, "GO_01.100A");
		until(h, () -> area("GO_01.100C").isActive, "stain not enabled");
		until(h, () -> !ls().actScriptHandler.handlingScript, "take did not end");
		AFCharacterObject slip = (AFCharacterObject) ls().getCharacterByID("GO_01.100D");
		use(h, "GO_01.100C");
		// The slip is over once the stain area goes inactive.
		until(h, () -> !area("GO_01.100C").isActive, "slip did not end");
		assertTrue(slip.mVisible);
		assertEquals("idle_P01", slip.actAnimationHandler.currentPlayingAnimation);
	}
}
