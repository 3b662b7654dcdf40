package com.seldatro.iface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.events.TouchProcessor;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.inventory.AFItemContainer;
import com.seldatro.iface.inventory.AFItemSlot;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.Taps;

class InventoryTest {
	@Test
	void scriptAddsItemsTheyCombineAndTheResultWorksOnTheWorm() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		AFItemContainer bag = AFGameContainer.getGC().actInterface.actItemCont;
		// the block the junk dealer's dialog starts: ModInventory ADD IT_10, IT_20
		ls.actScriptHandler.startScriptBlockWithID("LS01-d10GetItems");
		h.frames(60);
		assertEquals(List.of("IT_10", "IT_20"), ids(bag));
		// drag the seed onto the puppet: IT_10's IT_20 block combines them into IT_30
		drag(h, bag, bag.inventoryItems.get(0), bag.inventoryItems.get(1));
		for (int i = 0; i < 600 && ids(bag).size() != 1; i++)
			h.frames(1);
		assertEquals(List.of("IT_30"), ids(bag));
		// drag the result up onto the worm GO_01.40: its IT_30 block takes it and unlocks an achievement
		drag(h, bag, bag.inventoryItems.get(0), ls.actWalkContainer, 820 * 1.875f, 435 * 1.875f);
		for (int i = 0; i < 600 && !ids(bag).isEmpty(); i++)
			h.frames(1);
		assertEquals(List.of(), ids(bag));
		assertTrue(h.backend.gameServices.calls.contains("unlockAchievementGPGS Achie01"));
	}

	@Test
	void swipeOnTheEmptyBarAfterAnItemWentBackMovesNoItem() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFItemContainer bag = AFGameContainer.getGC().actInterface.actItemCont;
		AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID("LS01-d10GetItems");
		h.frames(60);
		AFItemSlot seed = bag.inventoryItems.get(0);
		// the seed lifted a little and let go on its own slot goes back there
		drag(h, bag, seed, seed, seed.actMiddlePoint.x + 30, seed.actMiddlePoint.y);
		// a finger pressed right of the slots and moved along the bar
		int[] a = Taps.px(seed, 600, seed.actMiddlePoint.y), b = Taps.px(seed, 800, seed.actMiddlePoint.y);
		TouchProcessor tp = Starling.current().touchProcessor();
		tp.touchDown(a[0], a[1], 0, 0);
		h.frames(2);
		tp.touchDragged(b[0], b[1], 0);
		h.frames(2);
		assertEquals(seed.actMiddlePoint.x, seed.actItem.x());
		tp.touchUp(b[0], b[1], 0, 0);
		h.frames(2);
	}

	static List<String> ids(AFItemContainer bag) {
		List<String> l = new ArrayList<String>();
		for (AFItemSlot s : bag.inventoryItems)
			l.add(s.actItem.itemID);
		return l;
	}

	static void drag(GameHarness h, AFItemContainer bag, AFItemSlot from, AFItemSlot to) {
		drag(h, bag, from, to, to.actMiddlePoint.x, to.actMiddlePoint.y);
	}

	/** Presses on a slot, moves in steps to a point of space and lets go there. */
	static void drag(GameHarness h, AFItemContainer bag, AFItemSlot from, DisplayObject space, float x, float y) {
		int[] a = Taps.px(from, from.actMiddlePoint.x, from.actMiddlePoint.y), b = Taps.px(space, x, y);
		TouchProcessor tp = Starling.current().touchProcessor();
		tp.touchDown(a[0], a[1], 0, 0);
		h.frames(2);
		for (int i = 1; i <= 10; i++) {
			tp.touchDragged(a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10, 0);
			h.frames(2);
		}
		tp.touchUp(b[0], b[1], 0, 0);
		h.frames(2);
	}
}
