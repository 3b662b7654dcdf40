/*
 * Tests the chapter 4 screens LS15 to LS20 and LS15B. Each screen is first built at its entry
 * point with one hotspot that must be active and, for some, one that must be inactive. Single
 * screens are then driven through hotspot uses, flute calls and lone CustomCode steps, and the
 * tests wait for the result. One test renders an animation into a Mockito SpriteBatch to check the
 * order of draw calls.
 */
package com.seldatro.locationscreens.chapter4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import static com.seldatro.GameHarness.area;
import static com.seldatro.GameHarness.ls;
import static com.seldatro.GameHarness.until;
import static com.seldatro.GameHarness.use;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.animation.AFGeneralAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.scripttype.AFScriptCustomCode;

class Chapter4ScreensTest {

	/**
	 * Builds a new GameHarness per call; callers keep it to step frames.
	 */
	static GameHarness newGame() {
		GameHarness h = new GameHarness();
		h.newGame();
		return h;
	}

	/**
	 * Starts a new game and goes straight to the screen at the given entry point.
	 */
	static GameHarness at(String lsID, String entry) {
		GameHarness h = newGame();
		h.goTo(lsID, entry);
		return h;
	}

	/**
	 * The cast means an ID naming a non-character object throws ClassCastException. The result is
	 * the key of the animation playing now.
	 */
	static String anim(String id) {
		return ((AFCharacterObject) ls().getCharacterByID(id)).actAnimationHandler.currentPlayingAnimation;
	}

	/**
	 * Depth-first search that tests a node before its children and returns the first match. It
	 * gives null when nothing in the tree carries the name.
	 */
	static DisplayObject named(DisplayObject o, String name) {
		if (name.equals(o.name))
			return o;
		if (o instanceof DisplayObjectContainer)
			for (int i = 0; i < ((DisplayObjectContainer) o).numChildren(); i++) {
				DisplayObject f = named(((DisplayObjectContainer) o).getChildAt(i), name);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Runs one CustomCode step through a script handler, as a script block does. */
	static void customCode(GameHarness h, String codeID) {
		// The step runs through a new AFScriptHandler, not the screen's own handler; two frames
		// are stepped afterwards.
		AFScript s = new AFScript("test");
		s.addScriptStep(new AFScriptCustomCode(codeID));
		new AFScriptHandler().handleCustomScript(s);
		h.frames(2);
	}

	@Test
	void eachScreenBuildsAtItsEntryPoint() {
		GameHarness h = newGame();
		// Columns: screen, entry point, a hotspot that must be active, and one that must be
		// inactive, or null to skip that check. LS15B checks GO_15.40, an ID from LS15.
		String[][] screens = { { "LS15", "EN_15.10", "GO_15.40", "GO_15.50" }, { "LS15A", "EN_15A.10", "GO_15A.20", null },
				{ "LS16", "EN_16.10", "GO_16.20", "GO_16.40" }, { "LS17", "EN_17.10", "GO_17.50", "GO_17.20" },
				{ "LS18", "EN_18.10", "GO_18.80", null }, { "LS19", "EN_19.10", "GO_19.20", null },
				{ "LS20", "EN_20.10", "GO_20.80", "GO_20.10" }, { "LS15B", "EN_15B.10", "GO_15.40", null } };
		for (String[] s : screens) {
			h.goTo(s[0], s[1]);
			assertEquals(s[1], ls().savedEntryPoint);
			assertNotNull(ls().actPlayer, s[0]);
			assertNotNull(ls().actScriptHandler, s[0]);
			assertTrue(area(s[2]).isActive, s[0] + " " + s[2]);
			if (s[3] != null)
				assertFalse(area(s[3]).isActive, s[0] + " " + s[3]);
		}
		// the player of a walking screen stands at its entry point (LS15B: 200,500 base units)
		assertEquals(Math.round(200 * 1.875f), ls().actPlayer.x(), 1);
	}

	@Test
	void ls16GuardBalletFollowsTheFlute() {
		GameHarness h = at("LS16", "EN_16.10");
		// Each puppet must idle at pos4 after the unknown tune and reach pos2_idle once the ballet
		// is over.
		String[] puppets = { "Wache_rv", "Wache_lh", "Wache_lv", "Wache_rh" };
		ls().handleFlute(11, true); // a tune the guards do not know
		h.frames(30);
		for (String p : puppets)
			assertEquals("pos4_idle", anim(p), p);
		assertFalse(area("GO_16.40").isActive);
		// Note 10 starts the ballet that the unknown tune did not.
		ls().handleFlute(10, true);
		// the block goes on only after the screen counted all nine guard scripts
		until(h, () -> area("GO_16.40").isActive, "ballet did not finish");
		// the ninth script ends as the guards start to stop; their puppets then come to rest
		assertEquals("stopdh", anim("CH_29"));
		assertEquals("stopdv", anim("CH_28"));
		for (String p : puppets)
			until(h, () -> "pos2_idle".equals(anim(p)), p + " did not reach pos2_idle");
	}

	@Test
	void ls16GuardIdleDrawsTheFaceOverTheBody() {
		// No frames are stepped: the idle_h animation of CH_28 is rendered once by hand.
		at("LS16", "EN_16.10");
		AFGeneralAnimation idle = (AFGeneralAnimation) ((AFCharacterObject) ls().getCharacterByID("CH_28")).actAnimationHandler.animationsDictionary.get("idle_h");
		TextureAtlas atlas = ls().actAtlasMgr.getAtlasByName("LS16_GFX_02");
		// The mock records draw calls; its transform matrix is stubbed with a real Matrix4 so
		// render gets a non-null value.
		SpriteBatch batch = mock(SpriteBatch.class);
		when(batch.getTransformMatrix()).thenReturn(new Matrix4());
		idle.render(batch, null, 1);
		// InOrder requires the body0040 region to be drawn before the augennase0040 region, both
		// matched by identity with regions of LS16_GFX_02.
		InOrder order = inOrder(batch);
		order.verify(batch).draw(same(atlas.findRegion("CH28_stopdh_body0040")), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		order.verify(batch).draw(same(atlas.findRegion("CH28_stopdh_augennase0040")), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	void ls15MachineUnhidesScreenAndOpensHatch() {
		// Hiding the screen first lets the test see the machine sequence undo it. At the end no
		// object named AFLocationScreen screen hider remains, and GO_15.50 is active and visible.
		GameHarness h = at("LS15", "EN_15.10");
		ls().hideScreen();
		use(h, "GO_15.50"); // inactive: the tap is ignored
		assertFalse(ls().actScriptHandler.handlingScript);
		use(h, "GO_15.40");
		until(h, () -> area("GO_15.50").isActive, "machine sequence did not end");
		assertNull(named(Starling.current().stage(), "AFLocationScreen screen hider"));
		assertTrue(ls().getObjectByID("GO_15.50").mVisible);
	}

	@Test
	void ls15bEscapeEmptiesInventory() {
		// The added item makes the count 1, so the drop to 0 after GO_15.40 shows the escape
		// removed it.
		GameHarness h = at("LS15B", "EN_15B.10");
		AFGameContainer.getGC().actInterface.addItemToInvByItemID("IT_113");
		customCode(h, "unHideScreen"); // not this screen's code: the items stay
		assertEquals(1, AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems());
		use(h, "GO_15.40");
		until(h, () -> AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems() == 0, "items not removed");
	}

	@Test
	void ls18SwitchesMoveRemiAndArmsRestart() {
		GameHarness h = at("LS18", "EN_18.10");
		// Each switch flips mScaleX and moves Remi to a base x times 1.875: 357 gives about 669.4
		// and 512 gives 960.
		AFCharacterObject remi = (AFCharacterObject) ls().getCharacterByID("CH_32B");
		customCode(h, "removeItems"); // not this screen's code: Remi stays put
		assertEquals(1f, remi.mScaleX);
		use(h, "GO_18.80");
		until(h, () -> remi.mScaleX == -1f, "Remi not switched right");
		assertEquals(357 * 1.875f, remi.x(), 1);
		assertTrue(remi.visible());
		use(h, "GO_18.120");
		until(h, () -> remi.mScaleX == 1f, "Remi not switched left");
		assertEquals(512 * 1.875f, remi.x(), 1);
		AFCharacterObject arms = (AFCharacterObject) ls().getCharacterByID("CH_32D");
		// Setting Idle_P02 first gives GO_18.60 something to restart; success shows as action
		// playing again.
		arms.playAnimationWithGivenKey("Idle_P02");
		use(h, "GO_18.60");
		until(h, () -> "action".equals(arms.actAnimationHandler.currentPlayingAnimation), "arms did not restart");
	}
}
