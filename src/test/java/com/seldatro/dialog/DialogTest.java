package com.seldatro.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Rectangle;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.AFDialogExitButton;
import com.seldatro.iface.AFDialogGoUpButton;
import com.seldatro.iface.AFDialogIcon;
import com.seldatro.iface.AFDialogInterfaceElement;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.Taps;
import com.seldatro.screen.tutorial.AFTutorialScreen;

class DialogTest {
	@Test
	void talkOpensD10TopicRunsItsSentencesExitEndsIt() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		// the junk dealer GO_01.60: the verb coin's right side is his talk block, StartDialogue D10
		Taps.verbCoin(h, ls, 490, 295, 1);
		for (int i = 0; i < 600 && GameHarness.find(AFDialogIcon.class) == null; i++)
			h.frames(1);
		assertNotNull(ls.actDI);
		List<String> said = new ArrayList<String>();
		ls.tempDH.addEventListener("showTextOnScreen", e -> said.add(((AFDialogHandlerEvent) e).givenText));
		// the first dialog shows its tutorial page; its arrow button closes it
		for (int i = 0; i < 300 && GameHarness.find(AFTutorialScreen.class) == null; i++)
			h.frames(1);
		tapWhenReady(h, find(GameHarness.find(AFTutorialScreen.class), Button.class));
		tapWhenReady(h, GameHarness.find(AFDialogIcon.class));
		for (int i = 0; i < 900 && !said.contains("Nice, is it not?"); i++)
			h.frames(1);
		assertEquals(List.of("What is that puppet?", "Hello, I am the puppet!", "Nice, is it not?"), said);
		tapWhenReady(h, GameHarness.find(AFDialogExitButton.class));
		// closing takes the dialog handler and the interface away and brings the bag back (actDI keeps its last value)
		for (int i = 0; i < 900 && ls.checkIfDialogueIsRunning(); i++)
			h.frames(1);
		assertTrue(said.contains("Goodbye."));
		assertNull(AFGameContainer.getGC().actInterface.actDialogInterface);
		assertTrue(AFGameContainer.getGC().actInterface.actItemCont.visible());
	}

	@Test
	void goUpTappedAgainWhileTheOptionsChangeDoesNothing() {
		GameHarness h = new GameHarness();
		h.newGame();
		AFLocationScreen ls = AFGameContainer.getGC().actLS;
		Taps.verbCoin(h, ls, 490, 295, 1);
		for (int i = 0; i < 600 && GameHarness.find(AFDialogIcon.class) == null; i++)
			h.frames(1);
		// D10 has one block; here the puppet topic leads on to a grandchild block, each with one topic
		AFDialogBlock child = new AFDialogBlock(2, true, 1);
		AFDialogBlock grandchild = new AFDialogBlock(3, true, 2);
		child.dialogOptions.add(new AFDialogOption(0, "The seed", 1, true, 0, -1, -1));
		grandchild.dialogOptions.add(new AFDialogOption(0, "The seed", 1, true, 0, -1, -1));
		ls.tempDH.actDialog.dialogBlocks.add(child);
		ls.tempDH.actDialog.dialogBlocks.add(grandchild);
		for (AFDialogOption o : ls.tempDH.actDialogBlock.dialogOptions)
			o.jumpToBlockID = 3;
		for (int i = 0; i < 300 && GameHarness.find(AFTutorialScreen.class) == null; i++)
			h.frames(1);
		tapWhenReady(h, find(GameHarness.find(AFTutorialScreen.class), Button.class));
		tapWhenReady(h, GameHarness.find(AFDialogIcon.class));
		for (int i = 0; i < 900 && ls.tempDH.actDialogBlock != grandchild; i++)
			h.frames(1);
		// the first tap goes up to the child block: the grandchild's topic closes, then the child's opens
		DisplayObject goUp = GameHarness.find(AFDialogGoUpButton.class);
		tapWhenReady(h, goUp);
		Rectangle b = goUp.getBounds(Starling.current().stage(), null);
		Taps.tap(h, Starling.current().stage(), b.x + b.width / 2, b.y + b.height / 2);
		for (int i = 0; i < 300 && !((AFDialogInterfaceElement) ls.actDI.dialogElementContainer.getChildAt(0)).iconID.startsWith("GFX_D_10.20."); i++)
			h.frames(1);
		Taps.tap(h, Starling.current().stage(), b.x + b.width / 2, b.y + b.height / 2);
		h.frames(120);
		assertSame(child, ls.tempDH.actDialogBlock);
	}

	static DisplayObject find(DisplayObject o, Class<?> type) {
		if (type.isInstance(o))
			return o;
		for (int i = 0; o instanceof DisplayObjectContainer && i < ((DisplayObjectContainer) o).numChildren(); i++) {
			DisplayObject f = find(((DisplayObjectContainer) o).getChildAt(i), type);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Taps the middle of a dialog element once the sentences before have ended and it takes touches. */
	static void tapWhenReady(GameHarness h, DisplayObject o) {
		h.frames(120);
		Rectangle b = o.getBounds(Starling.current().stage(), null);
		Taps.tap(h, Starling.current().stage(), b.x + b.width / 2, b.y + b.height / 2);
	}
}
