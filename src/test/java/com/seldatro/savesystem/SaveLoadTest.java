/*
 * Drives whole games through a harness to check saving and loading. One test takes an item,
 * changes a hotspot, a custom flag and the player's position, saves with the script save step,
 * leaves to the main menu and loads the slot back from the save-slot screen. Another deletes a
 * slot through its popup and starts a new game from it. A third writes a location data set holding
 * a number. The helpers poll frames until a condition holds and search the display tree for a slot
 * by its ID.
 */
package com.seldatro.savesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.Event;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.screen.save.AFSaveMenuContainer;
import com.seldatro.screen.save.AFSaveMenuObject;
import com.seldatro.screen.save.AFSavingIcon;
import com.seldatro.screen.menu.AFMenuContainer;
import com.seldatro.screen.menu.AFMenuEvent;
import com.seldatro.script.scripttype.AFScriptSaveGame;
import com.seldatro.statemachine.AFGameStateSpecificSet;
import com.seldatro.statemachine.AFGameStates;

import flash.utils.IDataOutput;

class SaveLoadTest {

	static AFGameContainer gc() {
		return AFGameContainer.getGC();
	}

	/**
	 * Checks the condition before each frame, up to 600 frames, and fails with the given message
	 * if it never held.
	 */
	static void until(GameHarness h, BooleanSupplier c, String what) {
		for (int i = 0; i < 600; i++) {
			if (c.getAsBoolean())
				return;
			h.frames(1);
		}
		throw new AssertionError(what);
	}

	/**
	 * Looks up an interactive area of the current location by UID; an unknown UID fails the test
	 * instead of reading as inactive.
	 */
	static boolean active(String id) {
		for (AFInteractiveArea a : gc().actLS.interactiveZoneArray)
			if (id.equals(a.UID))
				return a.isActive;
		throw new AssertionError("no area " + id);
	}

	/** The slot of the main menu's save-slot screen, opened as its start button does. */
	static AFSaveMenuObject slot(GameHarness h, String id) {
		// Opens the save-slot screen only when none is shown yet, so a second call reuses the
		// screen already open.
		if (GameHarness.find(AFSaveMenuContainer.class) == null) {
			h.waitForMainMenu();
			// the main menu's new-game button
			GameHarness.find(AFMenuContainer.class).dispatchEvent(new AFMenuEvent("startGame", true));
		}
		return slotIn(GameHarness.find(AFSaveMenuContainer.class), id);
	}

	/**
	 * Depth-first search through nested containers; gives null when no AFSaveMenuObject with that
	 * slot ID is found.
	 */
	static AFSaveMenuObject slotIn(DisplayObjectContainer c, String id) {
		for (int i = 0; i < c.numChildren(); i++) {
			DisplayObject o = c.getChildAt(i);
			if (o instanceof AFSaveMenuObject && id.equals(((AFSaveMenuObject) o).saveSlotID))
				return (AFSaveMenuObject) o;
			if (o instanceof DisplayObjectContainer && slotIn((DisplayObjectContainer) o, id) != null)
				return slotIn((DisplayObjectContainer) o, id);
		}
		return null;
	}

	@Test
	void saveStepWritesAndTheSlotMenuLoadsItBack() {
		GameHarness h = new GameHarness();
		h.newGame();
		// entering the location autosaved into the current slot
		assertTrue(Gdx.files.local("TheInnerWorld/savegames/saveFile-1.tiw").exists());
		// take the bottle: IT_40 into the inventory, GO_01.100C becomes active
		gc().actLS.actScriptHandler.startScriptBlockWithID("GO_01.100A-take");
		// The take script runs over several frames, so the test waits until both of its results
		// hold.
		until(h, () -> gc().actInterface.actItemCont.numInventoryItems() == 1 && active("GO_01.100C"), "bottle not taken");
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
		gc().actLS.actPlayer.x(900);
		gc().actLS.actPlayer.y(960);
		// Saves with the player moved to (900, 960), which the load later has to restore.
		new AFScriptSaveGame().executeStep();
		h.frames(2);
		assertNotNull(GameHarness.find(AFSavingIcon.class), "no save icon");
		// the autosave's second, delayed save (0.2 s)
		h.frames(20);

		// in-game menu -> main menu
		gc().actInterface.rvcShowSettings$4e8e0891();
		// Leaving from the in-game menu tears the game down, so gc() is null two frames later.
		gc().actInterface.closeIngameBack$4e8e0891();
		h.frames(2);
		assertEquals(null, gc());

		AFSaveMenuObject slot = slot(h, "1");
		slot.startGame();
		h.frames(1);
		// Loading takes frames, and actLS can be null or still loading in between, so each part is
		// checked in that order.
		until(h, () -> gc() != null && gc().actLS != null && !gc().isLoading && "LS01".equals(gc().actLS.lsID), "saved location not loaded");
		assertEquals(900, gc().actLS.actPlayer.x(), 1);
		assertEquals(960, gc().actLS.actPlayer.y(), 1);
		assertEquals(1, gc().actInterface.actItemCont.numInventoryItems());
		assertTrue(active("GO_01.100C"));
		assertFalse(active("GO_01.100A"));
		assertEquals("USED", AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("firstTimeDialogInterface"));
	}

	@Test
	void locationSetWithANonTextValueIsWritten() {
		AFGameStateSpecificSet set = new AFGameStateSpecificSet("LS01");
		set.dataSet.set("count", 3);
		// An empty implementation of IDataOutput is enough, since the test only checks that
		// writing a set holding an int throws nothing.
		set.writeExternal(new IDataOutput() {
		});
	}

	@Test
	void deletingASlotRemovesItsFile() {
		GameHarness h = new GameHarness();
		h.newGame();
		gc().actInterface.rvcShowSettings$4e8e0891();
		gc().actInterface.closeIngameBack$4e8e0891();
		AFSaveMenuObject slot = slot(h, "1");
		assertTrue(Gdx.files.local("TheInnerWorld/savegames/saveFile-1.tiw").exists());
		// the slot's delete button, then "yes" in the popup (its second button)
		slot.dispatchEvent(new Event("delete"));
		AFSaveMenuContainer menu = GameHarness.find(AFSaveMenuContainer.class);
		// The confirmation popup is the menu's child at index 1, and its "yes" button is that
		// popup's child at index 4.
		DisplayObjectContainer popup = (DisplayObjectContainer) menu.getChildAt(1);
		assertTrue(popup.visible());
		popup.getChildAt(4).dispatchEvent(new Event("buttonTouch"));
		assertFalse(Gdx.files.local("TheInnerWorld/savegames/saveFile-1.tiw").exists());
		assertFalse(popup.visible());
		// the emptied slot now starts a new game
		slot.startGame();
		until(h, () -> gc() != null && gc().actLS != null && !gc().isLoading && "LS01".equals(gc().actLS.lsID), "new game not started");
		// The deleted slot holds no saved state, so the location is entered at its new-game entry
		// point.
		assertEquals("EN_01.10", gc().actLS.savedEntryPoint);
	}
}
