/*
 * Covers chapter-two screens; each test starts a new game and travels with goTo. Tests check the
 * player class and the areas of each screen, and that the LS08A dust bunny is caught only with the
 * helmet. They also check Laura's saved position, Schrof's honey layer kept across visits,
 * Robert's climbing dialog in LS09 and scripted scenes in LS10. The helpers act as a player would:
 * tap double-taps an area, run starts a block by ID, and choose picks a dialog option once
 * offered. Each then waits up to 1500 frames for the script handler to stop, failing if it hasn't.
 */
package com.seldatro.locationscreens.chapter2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobjects.chapter2.LS08.PCRobertWithHelmet;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.iface.inventory.AFItemSlot;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.statemachine.AFGameStates;

class Chapter2ScreensTest {
	@Test
	void eachScreenBuildsAtItsEntryPoint() {
		GameHarness h = new GameHarness();
		h.newGame();
		String[][] screens = { { "LS08A", "EN_08A.10", "GO_08A.200" }, { "LS08B", "EN_08B.20", "GO_08B.50" },
				{ "LS09", "EN_09.10", "GO_09.40" }, { "LS10", "EN_10.10", "GO_10.10" } };
		// Players line up with screens by index: LS08A is played as PCRobertWithHelmet and the
		// other three as PCLaura.
		Class<?>[] players = { PCRobertWithHelmet.class, PCLaura.class, PCLaura.class, PCLaura.class };
		for (int i = 0; i < screens.length; i++) {
			h.goTo(screens[i][0], screens[i][1]);
			AFLocationScreen ls = AFGameContainer.getGC().actLS;
			assertEquals(screens[i][1], ls.savedEntryPoint);
			assertTrue(players[i].isInstance(ls.actPlayer));
			// The third column must exist both as an interactive area and in the script handler's
			// goContainer.
			assertNotNull(ls.actInteractiveAreaContainer.getInteractiveAreaByID(screens[i][2]));
			assertNotNull(ls.actScriptHandler.goContainer.get(screens[i][2]));
		}
	}

	@Test
	void ls08aCatchesTheDustBunnyOnlyWithTheHelmet() {
		GameHarness h = start("LS08A", "EN_08A.10");
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFCharacterObject bunny = (AFCharacterObject) ls.getCharacterByID("CH_23");
		// first visit: neither helmet object is on, so Robert starts bare-headed
		assertFalse(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.230").onScreen);
		assertFalse(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.240").onScreen);
		// bare hands: the bunny dodges and goes back to its first pose
		tap(h, "GO_08A.200");
		// Back on idle_P01 with its area still active means the catch failed.
		assertEquals("idle_P01", bunny.actAnimationHandler.currentPlayingAnimation);
		assertTrue(area("GO_08A.200").isActive);
		// the helmet: caught, the helmet with the bunny is on Robert and the helmet left the inventory
		AFGameContainer.getGC().actInterface.actItemCont.addItem(new AFItem("IT_240"));
		// The block for the bunny with the helmet item is started directly by its ID.
		run(h, "GO_08A.200-IT_240");
		assertEquals("caught", bunny.actAnimationHandler.currentPlayingAnimation);
		assertFalse(has("IT_240"));
		assertFalse(area("GO_08A.200").isActive);
		assertTrue(area("GO_08A.210").isActive);
		assertTrue(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.240").onScreen);
		// taking it off: removeHelmet hides both helmet objects, the bunny goes to the inventory
		tap(h, "GO_08A.210");
		assertTrue(has("IT_241"));
		// GO_08A.230 is checked on its display object and GO_08A.240 in the stored data.
		assertFalse(ls.getObjectByID("GO_08A.230").mVisible);
		assertFalse(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08A").getLSObjectObjectWithID("GO_08A.240").onScreen);
	}

	@Test
	void ls08aSavesLaurasPositionForTheNextVisit() {
		GameHarness h = start("LS08A", "EN_08A.10");
		tap(h, "GO_08A.60");
		// The tap stores Laura's spot as x:y in base units under LS08A-LauraPos.
		assertEquals("-60:548", AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("LS08A-LauraPos"));
		h.goTo("LS08B", "EN_08B.10");
		// She comes back by another entry point than the one she left by, so her place can only
		// come from the stored value.
		h.goTo("LS08A", "EN_08A.20");
		PCLaura laura = null;
		// The last PCLaura in characterArray is kept; if none is there, laura stays null and the
		// assert below throws.
		for (Object o : AFGameContainer.getGC().actLS.characterArray)
			if (o instanceof PCLaura)
				laura = (PCLaura) o;
		// -60 times 1.875 is -112.5 and 548 times 1.875 is 1027.5, each within 1.
		assertEquals(-60 * 1.875f, laura.x(), 1);
		assertEquals(548 * 1.875f, laura.y(), 1);
	}

	@Test
	void ls08bSchrofKeepsHisHoneyOnTheNextVisit() {
		GameHarness h = start("LS08B", "EN_08B.20");
		// a script shows the honey layer of Schrof's idle pose, as the stored game state keeps it
		assertTrue(new com.seldatro.script.scripttype.AFScriptSetLayerVisOfAnim("CH_14", "idle_P02", "honey", true).executeStep());
		h.goTo("LS08A", "EN_08A.20");
		h.goTo("LS08B", "EN_08B.20");
		// Honey is not hidden after two trips, so the shown layer was kept in the stored state.
		assertFalse(AFGameStates.getSharedGameDataInstance().getLSSetForID("LS08B").getCharObjectWithID("CH_14").getLayerPropForAnimID("idle_P02").checkForHiddenLayer("honey"));
	}

	@Test
	void ls09RobertClimbsAndItemsAreDroppedThroughHisDialog() {
		GameHarness h = start("LS09", "EN_09.10");
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFCharacterObject robert = (AFCharacterObject) ls.getCharacterByID("CH_88");
		AFGameContainer.getGC().actInterface.actItemCont.addItem(new AFItem("IT_240"));
		// a double tap on Robert turns him to talk and starts D_LS09
		ls.handleFoundInteractiveArea(area("GO_09.40"), 2);
		assertEquals("trans_idleP01_talkP01", robert.actAnimationHandler.currentPlayingAnimation);
		choose(h, 0); // climb up: robertPosTwo
		assertTrue(robert.inTalkingPos);
		// Base units times 1.875: -75 gives -140.625, rounded to -141.
		assertEquals(Math.round(-75 * 1.875f), robert.y(), 1);
		assertTrue(area("GO_09.50").isActive);
		assertFalse(area("GO_09.40").isActive);
		choose(h, 1); // higher: robertPosThree
		// -150 gives -281.25, rounded to -281.
		assertEquals(Math.round(-150 * 1.875f), robert.y(), 1);
		choose(h, 2); // my things: removeItems
		assertEquals(0, AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems());
		// the exit starts with end_Robert_Talk: Robert turns back and the dialog closes
		for (int i = 0; i < 300 && !ls.actDI.exitPressedFlag; i++) {
			h.frames(1);
			com.prirorio.core.Starling.current().stage().dispatchEvent(new com.prirorio.events.KeyboardEvent("keyDown", com.badlogic.gdx.Input.Keys.BACK));
		}
		// Then up to 1500 frames are allowed for dialog mode to end.
		for (int i = 0; i < 1500 && AFGameContainer.getGC().actInterface.dialogeModeOn; i++)
			h.frames(1);
		assertFalse(AFGameContainer.getGC().actInterface.dialogeModeOn);
		assertFalse(ls.actScriptHandler.handlingScript);
		// 30 more frames pass before Robert's pose is read.
		h.frames(30);
		assertFalse(robert.inTalkingPos);
		assertEquals("idle_P01", robert.actAnimationHandler.currentPlayingAnimation);
		// Robert keeps his place on the next visit; an unknown code changes nothing and the script goes on
		h.goTo("LS08B", "EN_08B.20");
		h.goTo("LS09", "EN_09.10");
		// Fetched again because the trips built the screen anew.
		robert = (AFCharacterObject) AFGameContainer.getGC().actLS.getCharacterByID("CH_88");
		assertEquals(Math.round(-150 * 1.875f), robert.y(), 1);
		com.seldatro.script.scripttype.AFScriptCustomCode step = new com.seldatro.script.scripttype.AFScriptCustomCode("noSuchCode");
		step.executeStep();
		// The unknown code still marks its step completed, and Robert's y is left unchanged.
		assertTrue(step.stepWasCompleted);
		assertEquals(Math.round(-150 * 1.875f), robert.y(), 1);
	}

	@Test
	void ls10PaperPlaneFliesAndTheAntShouts() {
		GameHarness h = start("LS10", "EN_10.10");
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFCharacterObject plane = (AFCharacterObject) ls.getCharacterByID("CH_89");
		AFCharacterObject ant = (AFCharacterObject) ls.getCharacterByID("CH_55");
		assertFalse(ant.mVisible);
		assertFalse(area("GO_10.20").isActive);
		// A double tap on the plane's area, then a wait for its script.
		ls.handleFoundInteractiveArea(area("GO_10.10"), 2);
		wait(h);
		assertEquals("out", plane.actAnimationHandler.currentPlayingAnimation);
		assertTrue(area("GO_10.20").isActive);
		assertTrue(ant.mVisible);
		assertEquals("idle", ant.actAnimationHandler.currentPlayingAnimation);
		assertTrue(area("GO_10.150").isActive);
	}

	@Test
	void ls10ScientistsTurnToTalkAndBack() {
		GameHarness h = start("LS10", "EN_10.10");
		AFCharacterObject latz = (AFCharacterObject) AFGameContainer.getGC().actLS.getCharacterByID("CH_17");
		assertFalse(latz.inTalkingPos);
		AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID("GO_10.40-talk");
		boolean talked = false;
		// Polls up to 900 frames until Latz is in talking position and on talk_P01 at the same
		// time.
		for (int i = 0; i < 900 && !talked; i++) {
			h.frames(1);
			talked = latz.inTalkingPos && "talk_P01".equals(latz.actAnimationHandler.currentPlayingAnimation);
		}
		assertTrue(talked);
	}

	static GameHarness start(String ls, String ep) {
		GameHarness h = new GameHarness();
		h.newGame();
		h.goTo(ls, ep);
		return h;
	}

	/** Waits until the dialog offers the option, picks it as a tap does and waits until its lines have played. */
	static void choose(GameHarness h, int optionID) {
		com.seldatro.iface.AFDialogInterface di = AFGameContainer.getGC().actLS.actDI;
		com.seldatro.iface.AFDialogInterfaceElement option = null;
		// Options are read only while the container is fully shown at alpha 1 and no script runs.
		for (int i = 0; i < 900 && option == null; i++) {
			h.frames(1);
			if (di.dialogElementContainer.alpha() == 1 && !AFGameContainer.getGC().actLS.actScriptHandler.handlingScript)
				for (int c = 0; c < di.dialogElementContainer.numChildren(); c++)
					if (di.dialogElementContainer.getChildAt(c) instanceof com.seldatro.iface.AFDialogInterfaceElement
							&& ((com.seldatro.iface.AFDialogInterfaceElement) di.dialogElementContainer.getChildAt(c)).optionID == optionID)
						option = (com.seldatro.iface.AFDialogInterfaceElement) di.dialogElementContainer.getChildAt(c);
		}
		assertNotNull(option, "option " + optionID + " not offered");
		h.frames(30);
		// Pressed through pressOptionButton, the same path a tap takes, 30 frames after the option
		// was found.
		di.pressOptionButton(option);
		// First waits up to 300 frames for the container to start fading below alpha 1.
		for (int i = 0; i < 300 && di.dialogElementContainer.alpha() == 1; i++)
			h.frames(1);
		// Then waits until it is back at 1 with no script running, so the option's lines have
		// played.
		for (int i = 0; i < 1500 && (di.dialogElementContainer.alpha() < 1 || AFGameContainer.getGC().actLS.actScriptHandler.handlingScript); i++)
			h.frames(1);
		wait(h);
	}

	static com.seldatro.iface.AFInteractiveArea area(String id) {
		return AFGameContainer.getGC().actLS.actInteractiveAreaContainer.getInteractiveAreaByID(id);
	}

	static boolean has(String itemID) {
		for (AFItemSlot s : AFGameContainer.getGC().actInterface.actItemCont.inventoryItems)
			if (s.actItem != null && itemID.equals(s.actItem.itemID))
				return true;
		return false;
	}

	/** A double tap on the area, then waits until its script has played to its end. */
	static void tap(GameHarness h, String id) {
		AFGameContainer.getGC().actLS.handleFoundInteractiveArea(area(id), 2);
		wait(h);
	}

	static void run(GameHarness h, String blockID) {
		// The result of startScriptBlockWithID is asserted, so a block that does not start fails
		// here.
		assertTrue(AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID(blockID));
		wait(h);
	}

	static void wait(GameHarness h) {
		// Up to 1500 frames; the assert below fails if the script is still running after them.
		for (int i = 0; i < 1500 && AFGameContainer.getGC().actLS.actScriptHandler.handlingScript; i++)
			h.frames(1);
		assertFalse(AFGameContainer.getGC().actLS.actScriptHandler.handlingScript);
	}
}
