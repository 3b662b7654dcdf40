/*
 * Checks location-screen input and script behaviour. A verb-coin look on a hotspot must run its
 * look block and move the lips. A lipsync file with a blank line must still load its later keys.
 * The key navigator must cope with an empty inventory and with an item used where no hotspot is
 * active. A script restarted from its own finished listener must play its steps again, and a
 * play-sound step must let a script finish at once. Each test builds its own GameHarness, and
 * those needing a game call newGame.
 */
package com.seldatro.locationscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.LipsyncHandler;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptPlaySound;

class HotspotTest {
	@Test
	void verbCoinLookRunsTheLookBlock() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		// A one-element array, because a lambda cannot assign a local boolean but can set an array
		// element the test reads later.
		boolean[] mouth = new boolean[1];
		ls.actLipsyncHandler.addEventListener("startLipSyncEvent", e -> mouth[0] = true);
		// the box GO_01.70: its look block says "An old box."
		Taps.verbCoin(h, ls, 160, 360, 0);
		// the player first walks to the area
		for (int i = 0; i < 600 && (ls.actScriptHandler.actScript == null || !(ls.actScriptHandler.actScript.actScriptStep instanceof AFScriptDisplayBubble)); i++)
			h.frames(1);
		// The step is read again here, so if the 600-frame wait ran out this throws on a null
		// script or a bad cast rather than failing an assert.
		assertEquals("An old box.", ((AFScriptDisplayBubble) ls.actScriptHandler.actScript.actScriptStep).text);
		// its speech id LS01_70_L has a key in LSD_LS01.txt, whose data moves the mouth
		for (int i = 0; i < 60 && !mouth[0]; i++)
			h.frames(1);
		// This waits up to 60 more frames for startLipSyncEvent, seen by the listener added before
		// the tap.
		assertTrue(mouth[0]);
	}

	@Test
	void aLipsyncFileWithAnEmptyLineLoads() {
		new GameHarness();
		// Written in the local file area with CRLF line ends and an empty line between the keys.
		// A_2 lies after the empty line, so finding it shows the reader went past that line.
		Gdx.files.local("media/Data/LipsyncData_EN/LSD_TEST.txt").writeString("A_1:0110\r\n\r\nA_2:10\r\n", false);
		LipsyncHandler lipsync = new LipsyncHandler();
		lipsync.executeLipsyncHandlerWithFile("LSD_TEST.txt");
		assertTrue(lipsync.moveLipSync("A_2"));
	}

	@Test
	void remoteKeysWithAnEmptyInventory() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		// the Fire TV build's navigator, as its start installs it
		AFLocationScreen.LocationKeyNavigator nav = ls.new LocationKeyNavigator();
		nav.keyDownHandler(new KeyboardEvent("keyDown", Keys.UP));
		nav.keyUpHandler(new KeyboardEvent("keyUp", Keys.UP));
		h.frames(2);
		ls.onFling();
		nav.keyDownHandler(new KeyboardEvent("keyDown", Keys.LEFT));
		nav.keyDownHandler(new KeyboardEvent("keyDown", Keys.DOWN));
		// no item selected, and the game goes on
		assertEquals(-1, nav.inventoryItemIndex);
		h.frames(2);
	}

	@Test
	void remoteUsesAnItemWhereNoHotspotIsActive() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_240");
		// Every hotspot of the screen is switched off, so the item has no target.
		for (AFInteractiveArea a : ls.interactiveZoneArray)
			ls.setActiveStateForHotspotWithID(a.UID, false);
		AFLocationScreen.LocationKeyNavigator nav = ls.new LocationKeyNavigator();
		ls.onFling();
		// the first press takes the item, the second uses it: there is no hotspot to use it on
		nav.keyDownHandler(new KeyboardEvent("keyDown", Keys.DPAD_CENTER));
		nav.keyDownHandler(new KeyboardEvent("keyDown", Keys.DPAD_CENTER));
		assertFalse(nav.usingInventoryItemOnWorld);
		h.frames(2);
	}

	@Test
	void aScriptRestartedWhenItFinishesPlaysAllItsStepsAgain() {
		// Counts step runs across both passes through the script.
		int[] played = new int[1];
		AFScript script = new AFScript("loop");
		for (int i = 0; i < 2; i++)
			script.addScriptStep(new AFScriptStep() {
				@Override
				public boolean executeStep() {
					played[0]++;
					return true;
				}
			});
		// a listener that loops the script
		script.addEventListener("scriptFinished", e -> script.startScript());
		script.startScript();
		for (int i = 0; i < 3; i++)
			script.actScriptStep.stepCompleted();
		// Trace: startScript runs step one (1); the first stepCompleted runs step two (2); the
		// second finishes the script, its listener restarts it and step one runs (3); the third
		// runs step two (4).
		assertEquals(4, played[0]);
	}

	@Test
	void aPlaySoundStepLetsTheScriptGoOn() {
		// Built only for the setup it does; this test runs without newGame.
		new GameHarness();
		AFScript script = new AFScript("sound");
		script.addScriptStep(new AFScriptPlaySound("LS01_BGM.mp3", "NO"));
		boolean[] finished = new boolean[1];
		script.addEventListener("scriptFinished", e -> finished[0] = true);
		script.startScript();
		// Checked right after startScript with no frames run, so the sound step completes within
		// that call.
		assertTrue(finished[0]);
	}
}
