/*
 * Starts a new game through GameHarness, opens the help screen with the upper bar's help button,
 * and checks the quest and hint rows it lists and the hint states kept in the shared game data.
 * Rows are found by walking the screen's display tree, and taps travel through the touch processor
 * after the row's stage centre is turned back into window pixels.
 */
package com.seldatro.helpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.TouchProcessor;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.AFInterfaceButtonEvent;
import com.seldatro.screen.helpsystem.AFHelpSystemScreen;
import com.seldatro.screen.helpsystem.AFHelpSystemScreenObject;
import com.seldatro.statemachine.AFGameStates;

class HelpSystemTest {

	/**
	 * Collects rows depth first in child order into the given list; it does not look inside a row,
	 * so rows nested in rows are not listed.
	 */
	static List<AFHelpSystemScreenObject> rows(DisplayObjectContainer c, List<AFHelpSystemScreenObject> into) {
		for (int i = 0; i < c.numChildren(); i++) {
			DisplayObject o = c.getChildAt(i);
			if (o instanceof AFHelpSystemScreenObject)
				into.add((AFHelpSystemScreenObject) o);
			else if (o instanceof DisplayObjectContainer)
				rows((DisplayObjectContainer) o, into);
		}
		return into;
	}

	/**
	 * A hint's state is stored in the custom data set under the UID of its help object.
	 */
	static String unlockState(AFHelpSystemScreenObject hint) {
		return AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry(hint.actHSObject.UID);
	}

	/** A finger tap on the middle of a display object, through the touch processor. */
	static void tap(GameHarness h, DisplayObject o) {
		Rectangle b = o.getBounds(Starling.current().stage(), null);
		// The camera turns the game point into window pixels with y counted from the bottom, while
		// touchDown takes y from the top, hence the flip by the window height.
		Vector3 v = TouchProcessor.camRef.project(new Vector3(b.x + b.width / 2, b.y + b.height / 2, 0));
		int x = Math.round(v.x), y = Math.round(Gdx.graphics.getHeight() - v.y);
		Starling.current().touchProcessor().touchDown(x, y, 0, 0);
		// Down and up each get their own frames, so the touch processor handles them as separate
		// phases.
		h.frames(2);
		Starling.current().touchProcessor().touchUp(x, y, 0, 0);
		h.frames(2);
	}

	@Test
	void upperBarHelpListsTheChapterQuestsAndUnlocksAHint() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("HSTippTaken", "30");
		// the "?" of the upper bar
		AFGameContainer.getGC().actInterface.helpButton.dispatchEvent(new AFInterfaceButtonEvent("buttonTriggered"));
		// Two frames let the help screen show after the button event.
		h.frames(2);
		AFHelpSystemScreen screen = GameHarness.find(AFHelpSystemScreen.class);
		assertNotNull(screen);
		List<AFHelpSystemScreenObject> quests = rows(screen, new ArrayList<AFHelpSystemScreenObject>());
		assertEquals(2, quests.size());
		assertEquals("Find something useful in the backyard", quests.get(0).actHSObject.text);

		// open the first quest: its first hint shows, the second waits behind its unlock button
		tap(h, quests.get(0));
		// The rows are collected again because opening the quest changes what the screen lists.
		List<AFHelpSystemScreenObject> hints = rows(screen, new ArrayList<AFHelpSystemScreenObject>());
		assertEquals(2, hints.size());
		assertEquals("Look around the backyard closely.", hints.get(0).actHSObject.text);
		assertEquals("NO", unlockState(hints.get(0)));
		assertEquals("EMPTY", unlockState(hints.get(1)));
		// The backend's game services record each call as text, so the achievement unlock shows up
		// as this string.
		assertTrue(h.backend.gameServices.calls.contains("unlockAchievementGPGS Achie08"));

		tap(h, hints.get(1));
		hints = rows(screen, new ArrayList<AFHelpSystemScreenObject>());
		// Tapping the waiting hint moves its stored state from "EMPTY" to "NO", the state of the
		// hint already shown.
		assertEquals("NO", unlockState(hints.get(1)));
	}
}
