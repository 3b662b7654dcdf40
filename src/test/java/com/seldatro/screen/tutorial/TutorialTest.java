/*
 * Starts each tutorial through the location screen's static entry and closes it with the back key.
 * It then checks the cases around that: a tutorial with nothing to show here ends at once and
 * leaves touches to the location, and the flute tutorial gives the flute keys back. It also checks
 * that back after the manual opened from the intro tutorial closes things correctly. The last test
 * pages through the manual in English and, with the flute flag set, in German. The handler is read
 * from the shared container and is read again after a location change.
 */
package com.seldatro.screen.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.flutenose.AFFlutePart;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.statemachine.AFGameStates;

class TutorialTest {

	@Test
	void eachTutorialShowsItsPagesAndCloses() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFTutorialHandler handler;
		handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		// Run in this order so that the one needing LS11 comes last.
		for (String id : new String[] { "introTutorialA", "introTutorialB", "dialogTutorial", "lauraTutorial", "mechaterTutorial", "fluteTutorial" }) {
			// the flute tutorial belongs to the flute interface of LS11
			if (id.equals("fluteTutorial")) {
				// Moves to LS11 and reads the handler again there.
				h.goTo("LS11", "EN_11.10");
				handler = AFFonkContainer.getTheFonk().actTutorialHandler;
				AFGameContainer.getGC().actInterface.showFluteNoseInterface();
				h.frames(2);
			}
			AFLocationScreen.startTutorialScreen(id);
			h.frames(2);
			AFTutorialScreen s = handler.actTutorialScreen;
			assertNotNull(s, id);
			// the cover plus at least one page
			assertTrue(s.numChildren() > 1, id);
			// back acts as the tutorial's "no" or next arrow
			s.keyDownHandler(new KeyboardEvent("keyDown", Input.Keys.BACK));
			h.frames(2);
			// Two frames after back, the handler must have dropped its screen.
			assertNull(handler.actTutorialScreen, id + " did not close");
		}
	}

	@Test
	void aTutorialWithNothingToShowHereEndsAtOnce() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFTutorialHandler handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		// the flute tutorial shows only in LS11
		AFLocationScreen.startTutorialScreen("fluteTutorial");
		h.frames(2);
		// Besides giving no screen, the handler stops taking touches.
		assertNull(handler.actTutorialScreen);
		assertFalse(handler.touchable());
		// a tap mid-screen reaches the location again
		DisplayObject hit = Starling.current().stage().hitTest(new Vector2(960, 400), true);
		// Walks from the hit object up through its parents; reaching the location screen shows the
		// tap is not caught by a tutorial layer.
		while (hit != null && hit != AFGameContainer.getGC().actLS)
			hit = hit.parent();
		assertNotNull(hit);
	}

	@Test
	void backOnTheFluteTutorialGivesTheFluteKeysBack() {
		GameHarness h = new GameHarness();
		h.newGame();
		h.goTo("LS11", "EN_11.10");
		AFTutorialHandler handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		// the first time the nose comes in, the flute tutorial is shown over it
		AFGameContainer.getGC().actInterface.showFluteNoseInterface();
		// Waits frames until the nose's first appearance has put the tutorial up.
		GameHarness.until(h, () -> handler.actTutorialScreen != null, "the flute tutorial was not shown");
		handler.actTutorialScreen.keyDownHandler(new KeyboardEvent("keyDown", Input.Keys.BACK));
		h.frames(2);
		assertNull(handler.actTutorialScreen);
		// key 1 closes the first hole
		Starling.current().touchProcessor().keyDown(Input.Keys.NUM_1);
		// The first flute part found becomes fully opaque when its hole is closed.
		assertEquals(1f, GameHarness.find(AFFlutePart.class).alpha());
	}

	@Test
	void afterTheManualFromTheIntroTutorialBackOpensTheBars() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFTutorialHandler handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		AFLocationScreen.startTutorialScreen("introTutorialA");
		h.frames(2);
		// Yes on the intro tutorial opens the manual as actExplainScreen.
		handler.actTutorialScreen.yESbuttonPressed();
		h.frames(2);
		handler.actExplainScreen.exitButtonPressed();
		h.frames(2);
		// Back after the manual has closed reaches the interface, which brings the upper bar to y
		// 0.
		Starling.current().touchProcessor().keyDown(Input.Keys.BACK);
		h.frames(2);
		assertEquals(0f, AFGameContainer.getGC().actInterface.actUpperInterface.y());
	}

	@Test
	void backOnTheManualFromTheIntroTutorialEndsItOnlyWithTheManual() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFTutorialHandler handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		AFLocationScreen.startTutorialScreen("introTutorialA");
		h.frames(2);
		handler.actTutorialScreen.yESbuttonPressed();
		h.frames(2);
		// for each completion, whether the manual was gone by then
		List<Boolean> ends = new ArrayList<Boolean>();
		// Registered after the manual opened, so only completions from this back press are
		// counted.
		handler.addEventListener("EVENT_TYPE_TUTORIALSCREEN_COMPLETE", e -> ends.add(handler.actExplainScreen == null));
		Starling.current().touchProcessor().keyDown(Input.Keys.BACK);
		h.frames(2);
		// Exactly one completion, and the manual was already gone when it fired.
		assertEquals(List.of(true), ends);
	}

	@Test
	void manualPagesInBothLanguagesWithTheFlutePageOnlyWhenEnabled() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFTutorialHandler handler = AFFonkContainer.getTheFonk().actTutorialHandler;
		assertEquals(7, pageThrough(h, handler));
		// German, with the flute page
		AFFonkContainer.getTheFonk().setLanguageTo("DE");
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fluteNoseEnabled", "YES");
		try {
			assertEquals(8, pageThrough(h, handler));
		} finally {
			AFFonkContainer.getTheFonk().setLanguageTo("EN");
		}
	}

	/** Opens the manual, pages forward to its end and back once, closes it; gives its page count. */
	static int pageThrough(GameHarness h, AFTutorialHandler handler) {
		handler.showExplainScreen();
		h.frames(2);
		AFHelpScreen manual = handler.actExplainScreen;
		int pages = manual.maxPages;
		// Starting on page 1, pages − 1 presses reach the last page: 7 pages take 6 presses to
		// page 7.
		for (int i = 1; i < pages; i++) {
			manual.nextButtonPressed();
			h.frames(1);
		}
		assertEquals(pages, manual.pageNumber);
		// The step back is checked at once, with no frame run in between.
		manual.prevButtonPressed();
		assertEquals(pages - 1, manual.pageNumber);
		manual.exitButtonPressed();
		h.frames(2);
		assertNull(handler.actExplainScreen);
		// The count comes from the manual's maxPages, which the callers compare with the expected
		// 7 or 8.
		return pages;
	}
}
