package com.seldatro.locationscreens.chapter3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.AFDialogInterface;
import com.seldatro.iface.AFDialogInterfaceElement;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.sound.AFSoundManager;

class Chapter3ScreensTest {
	static GameHarness h;

	@Test
	void eachScreenBuildsAtItsEntryPointWithPlayerAreasAndScript() {
		start();
		String[][] screens = { { "LS11", "EN_11.10" }, { "LS11A", "EN_11A.10" }, { "LS12", "EN_12.10" }, { "LS12A", "EN_12A.10" },
				{ "LS13", "EN_13.10" }, { "LS14", "EN_14.10" }, { "LS14A", "EN_14A.10" }, { "LS14B", "EN_14B.10" }, { "LSXX", "EN_XX.10" } };
		for (String[] s : screens) {
			h.goTo(s[0], s[1]);
			AFLocationScreen ls = ls();
			assertEquals(s[1], ls.savedEntryPoint, s[0]);
			assertNotNull(ls.actPlayer, s[0]);
			assertTrue(ls.interactiveZoneArray.size > 1, s[0]);
			for (AFInteractiveArea a : ls.interactiveZoneArray)
				assertNotNull(ls.actScriptHandler.goContainer.get(a.UID), a.UID);
		}
	}

	/** Pete and Steve swap places in their first topic in LS12, LS13 and LS14; each dialog then offers its options again. */
	@Test
	void theBrothersDialogsGoOnAfterTheySwap() {
		start();
		String[][] talks = { { "LS12", "EN_12.10", "GO_12.200" }, { "LS13", "EN_13.10", "GO_13.180" }, { "LS14", "EN_14.10", "GO_14.60" } };
		for (String[] t : talks) {
			h.goTo(t[0], t[1]);
			idle();
			ls().setActiveStateForHotspotWithID(t[2], true);
			tap(t[2], 2);
			waitFor(t[0] + " options", () -> ls().tempDH != null && option(0) != null);
			AFDialogInterface di = ls().actDI;
			h.frames(30);
			di.pressOptionButton(option(0));
			waitFor(t[0] + " topic chosen", () -> di.dialogElementContainer.alpha() < 1);
			waitFor(t[0] + " options after the swap", () -> option(0) != null);
			ls().tempDH.forcedExit(0);
		}
	}

	/** Laura distracts Pete in LS13 and LS14: his answer shows, then the options come back. */
	@Test
	void peteAnswersWhenLauraDistractsHim() {
		start();
		String[][] talks = { { "LS13", "EN_13.10", "GO_13.180" }, { "LS14", "EN_14.10", "GO_14.60" } };
		for (String[] t : talks) {
			h.goTo(t[0], t[1]);
			idle();
			ls().setActiveStateForHotspotWithID(t[2], true);
			tap(t[2], 2);
			waitFor(t[0] + " options", () -> ls().tempDH != null && option(1) != null);
			h.frames(30);
			ls().actDI.pressOptionButton(option(1));
			waitFor(t[0] + " Pete's answer", () -> ls().actBubble != null && "CH_22".equals(ls().talkingCharacterID));
			waitFor(t[0] + " options after it", () -> option(0) != null);
			ls().tempDH.forcedExit(0);
		}
	}

	/** The dialog's option with this ID once the options are shown and no script runs, else null. */
	static AFDialogInterfaceElement option(int optionID) {
		AFDialogInterface di = ls().actDI;
		if (di.dialogElementContainer.alpha() < 1 || ls().actScriptHandler.handlingScript)
			return null;
		for (int i = 0; i < di.dialogElementContainer.numChildren(); i++)
			if (di.dialogElementContainer.getChildAt(i) instanceof AFDialogInterfaceElement && ((AFDialogInterfaceElement) di.dialogElementContainer.getChildAt(i)).optionID == optionID)
				return (AFDialogInterfaceElement) di.dialogElementContainer.getChildAt(i);
		return null;
	}

	/** Starts the game and opens a new game. */
	static void start() {
		h = new GameHarness();
		h.newGame();
	}

	static AFLocationScreen ls() {
		return AFGameContainer.getGC().actLS;
	}

	static void waitFor(String what, BooleanSupplier c) {
		for (int i = 0; i < 900; i++) {
			if (c.getAsBoolean())
				return;
			h.frames(1);
		}
		throw new AssertionError("timed out: " + what);
	}

	/** Waits until the location is shown at the entry point and its scripts are idle. */
	static void arrive(String lsID, String entryPointID) {
		AFGameContainer gc = AFGameContainer.getGC();
		waitFor(lsID, () -> ls() != null && lsID.equals(ls().lsID) && !gc.isLoading && entryPointID.equals(ls().savedEntryPoint)
				&& gc.actLoadingScreen == null && !touchCatcherShown(gc));
		idle();
	}

	static boolean touchCatcherShown(AFGameContainer gc) {
		for (int i = 0; i < gc.numChildren(); i++)
			if ("AFGameContainer touch catcher".equals(gc.getChildAt(i).name))
				return true;
		return false;
	}

	static void idle() {
		h.frames(3);
		waitFor("scripts idle", () -> !ls().actScriptHandler.handlingScript);
	}

	static AFInteractiveArea area(String uid) {
		for (AFInteractiveArea a : ls().interactiveZoneArray)
			if (a.UID.equals(uid))
				return a;
		throw new AssertionError("no area " + uid);
	}

	/** Taps an interactive area as the screen's touch handling does. */
	static void tap(String uid, int count) {
		ls().handleFoundInteractiveArea(area(uid), count);
		h.frames(2);
	}

	/** Plays a note as the flute-nose interface does. */
	static void flute(int note) {
		AFSoundManager.getSharedSoundManager().playFluteNote(note);
		h.frames(2);
	}
}
