/*
 * Plays the chapter 5 finale screens headless and checks what the scripts leave behind: movies
 * recorded as seen under LSXX, script counters, items received and achievements reported to the
 * backend's game services. It also covers the path through the credits back to the start screen.
 * Hotspot use waits in two phases, first for a script to start and then for the handler and its
 * queued or async scripts to finish. While waiting, any movie player that shows is tapped away so
 * blocked scripts can go on, and a null game container also ends a wait.
 */
package com.seldatro.locationscreens.chapter5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.prirorio.core.Starling;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.DesktopMoviePlayer;
import com.seldatro.screen.startscreen.AFStartScreenContainer;

import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.screen.credits.AFCreditScreen;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.statemachine.AFGameStates;

/** Chapter 5: the finale screens LS21 to LS24 in play, headless. */
class Chapter5Test {

	/** A new game once the main menu has faded in, as a user can first tap it. */
	static GameHarness newGame() {
		// The shared game data instance is cleared right after the new game starts, before any
		// screen is entered.
		GameHarness h = new GameHarness();
		h.newGame();
		AFGameStates.clearSharedGameDataInstance();
		return h;
	}

	/**
	 * The entry point comes from the screen ID: LS21 gives the substring 21 and so EN_21.10.
	 */
	static GameHarness at(String lsID) {
		GameHarness h = newGame();
		h.goTo(lsID, "EN_" + lsID.substring(2) + ".10");
		return h;
	}

	static AFLocationScreen ls() {
		return AFGameContainer.getGC().actLS;
	}

	/** Double-taps the hotspot as a player does and waits until the player walked there and its scripts, queued ones too, ended. */
	static void use(GameHarness h, String iaID) {
		// With duplicate UIDs the last match wins; with none, null is passed on.
		AFInteractiveArea area = null;
		for (AFInteractiveArea a : ls().interactiveZoneArray)
			if (a.UID.equals(iaID))
				area = a;
		ls().handleFoundInteractiveArea(area, 2);
		// Waiting first for a script to start keeps the idle check below from passing before the
		// tap's script has begun.
		waitFor(h, () -> AFGameContainer.getGC() == null || ls().actScriptHandler.handlingScript);
		waitFor(h, () -> AFGameContainer.getGC() == null || idle(ls().actScriptHandler));
	}

	/** No script runs, none is queued and no queued (async) one is still running. */
	static boolean idle(AFScriptHandler s) {
		// The running flag or a non-empty queue ends the check at once. The map still has to be
		// scanned, since async scripts can run after the handler itself is idle.
		if (s.handlingScript || s.scriptQueue.size > 0)
			return false;
		// Only entries marked isAsync count as busy here.
		for (Object o : s.runningScriptsDictionary.getMap().values())
			if (((AFScript) o).isAsync)
				return false;
		return true;
	}

	/** Steps frames until done; a movie that shows is tapped away, so it ends when the backend calls back. */
	static void waitFor(GameHarness h, BooleanSupplier done) {
		// At most 900 iterations. An iteration with a movie player on stage steps two frames, so a
		// wait can take up to 1800 frames.
		for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {
			if (GameHarness.find(DesktopMoviePlayer.class) != null) {
				Starling.current().touchProcessor().touchDown(640, 360, 0, 0);
				h.frames(1);
				Starling.current().touchProcessor().touchUp(640, 360, 0, 0);
			}
			h.frames(1);
		}
		// The condition is tested once more, so a timeout fails the test instead of returning
		// quietly.
		assertTrue(done.getAsBoolean(), "timed out");
	}

	/**
	 * Movie IDs are stored as boolean entries in the LSXX set.
	 */
	static boolean seen(String movie) {
		return AFGameStates.getSharedGameDataInstance().getBoolValForKey(movie, "LSXX");
	}

	/**
	 * Looks for the exact call string the backend's game services recorded.
	 */
	static boolean unlocked(GameHarness h, String ach) {
		return h.backend.gameServices.calls.contains("unlockAchievementGPGS " + ach);
	}

	@Test
	void eachScreenBuildsAtItsEntryPoint() {
		GameHarness h = newGame();
		// Pairs of screen ID and the simple class name that screen must have.
		String[][] screens = { { "LS21", "LS21Innenhof_Finale" }, { "LS22", "LS22KoenigsSaal_Finale" }, { "LS23", "LS23Pforte_Finale" }, { "LS24", "LS24Empfang_Finale" } };
		for (String[] s : screens) {
			h.goTo(s[0], "EN_" + s[0].substring(2) + ".10");
			assertEquals(s[1], ls().getClass().getSimpleName());
			assertTrue(ls().actPlayer instanceof PlayerFlute);
			assertNotNull(GameHarness.find(PlayerFlute.class));
			assertTrue(ls().interactiveZoneArray.size > 2, s[0]);
			for (AFInteractiveArea a : ls().interactiveZoneArray)
				assertNotNull(ls().actScriptHandler.goContainer.get(a.UID), a.UID);
			assertEquals("CH5", AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("currentChapter"));
		}
	}

	@Test
	void ls21HackStaysWithoutTheCogAndFailsWithIt() {
		GameHarness h = at("LS21");
		// Without the cog, MOV_982 stays unseen and the async DontNeedHack script has a count of
		// 1.
		use(h, "GO_21.130");
		assertFalse(seen("MOV_982"));
		assertEquals(1, AFGameStates.getSharedGameDataInstance().getLSSetForID("LS21").getScriptCountStateForID("LS21-async_DontNeedHack"));
		// GO_21.140 hands over item 1040. Using GO_21.130 again then plays MOV_976 and MOV_982.
		use(h, "GO_21.140");
		assertEquals(1, AFGameContainer.getGC().actInterface.recieveItemCountForID(1040));
		use(h, "GO_21.130");
		assertTrue(seen("MOV_976"));
		assertTrue(seen("MOV_982"));
	}

	@Test
	void ls22HackFiresAtConroyOnlyWhenHeIsThere() {
		GameHarness h = at("LS22");
		// Forcing the hotspot active lets the hack be tried while CH_13 is absent; MOV_978 plays
		// but MOV_986 does not.
		ls().setActiveStateForHotspotWithID("GO_22.250", true);
		use(h, "GO_22.250");
		assertTrue(seen("MOV_978"));
		assertFalse(seen("MOV_986"));
		// The block must report true; the test then waits until CH_13 is visible before using the
		// hotspot again.
		assertTrue(ls().actScriptHandler.startScriptBlockWithID("LS22-CallConroy"));
		waitFor(h, () -> ls().getCharacterByID("CH_13").mVisible);
		use(h, "GO_22.250");
		assertTrue(seen("MOV_986"));
		waitFor(h, () -> !ls().getCharacterByID("CH_13").mVisible);
	}

	@Test
	void ls22CogMakesTheLaunchFail() {
		GameHarness h = at("LS22");
		// With IT_1040 in the inventory, the same hotspot plays MOV_978 and MOV_982, and MOV_925
		// stays unseen.
		AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_1040");
		ls().setActiveStateForHotspotWithID("GO_22.250", true);
		use(h, "GO_22.250");
		assertTrue(seen("MOV_978"));
		assertTrue(seen("MOV_982"));
		assertFalse(seen("MOV_925"));
	}

	@Test
	void finaleUnlocksAchievementsAndEndsWithCreditsAndMainMenu() {
		GameHarness h = at("LS21");
		// Before the dialog counts and MOV_986 are set, using GO_21.275 must not bring the
		// credits.
		use(h, "GO_21.275");
		assertNull(GameHarness.find(AFCreditScreen.class));
		// Topic 1 of each of the five dialogs is counted once. Together with MOV_986 this unlocks
		// both achievements on the second use.
		for (String d : new String[] { "D20", "D50", "D80", "D180", "D210" })
			AFGameStates.getSharedGameDataInstance().setTopicCount("1", 1, d);
		AFGameStates.getSharedGameDataInstance().setDataSet("MOV_986", "YES", "LSXX");
		use(h, "GO_21.275");
		waitFor(h, () -> GameHarness.find(AFCreditScreen.class) != null);
		assertTrue(unlocked(h, "Achie06"));
		assertTrue(unlocked(h, "Achie07"));
		assertNull(GameHarness.find(AFLocationScreen.class));
		// BACK on the credits must lead to the start screen and take the credits away.
		Starling.current().stage().dispatchEvent(new KeyboardEvent("keyDown", Keys.BACK));
		waitFor(h, () -> GameHarness.find(AFStartScreenContainer.class) != null);
		assertNull(GameHarness.find(AFCreditScreen.class));
	}

	@Test
	void achievementsNeedEveryDialogAndNoHelp() {
		GameHarness h = at("LS21");
		// D80 is left out and HSWasUsed is set; the credits still come, but neither achievement is
		// reported.
		for (String d : new String[] { "D20", "D50", "D180", "D210" })
			AFGameStates.getSharedGameDataInstance().setTopicCount("1", 1, d);
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("HSWasUsed", "YES");
		AFGameStates.getSharedGameDataInstance().setDataSet("MOV_986", "YES", "LSXX");
		use(h, "GO_21.275");
		waitFor(h, () -> GameHarness.find(AFCreditScreen.class) != null);
		assertFalse(unlocked(h, "Achie06"));
		assertFalse(unlocked(h, "Achie07"));
	}
}
