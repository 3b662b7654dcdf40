/*
 * Drives the in-game flute from the upper bar. Two game data entries enable the flute and a
 * back-key press opens the bars. A tap on the flute button must slide the flute nose interface in.
 * A held touch on the first hole must then start the location's flute block, seen as a speech
 * bubble carrying its line. The texts helper flattens the text of a display tree so that line can
 * be checked.
 */
package com.seldatro.iface.flutenose;

import static com.seldatro.GameHarness.until;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.TouchProcessor;
import com.prirorio.text.TextField;
import com.seldatro.AFGameContainer;
import com.seldatro.GameHarness;
import com.seldatro.iface.AFInterfaceContainer;
import com.seldatro.locationscreen.Taps;
import com.seldatro.speechbubbles.AFSpeechBubble;
import com.seldatro.statemachine.AFGameStates;

class InGameFluteTest {
	GameHarness h;

	@Test
	void theUpperBarFlutePlaysANoteThatStartsTheLocationsFluteBlock() {
		h = new GameHarness();
		h.newGame();
		// the flute enabled as the wishing words do it
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeFluteNoseInterface", "USED");
		// Both entries are written before showFluteNoseButton is called, and the tap below needs
		// iface.fluteButton to exist.
		AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fluteNoseEnabled", "YES");
		AFInterfaceContainer iface = AFGameContainer.getGC().actInterface;
		iface.showFluteNoseButton();
		// the back key (Escape) opens the bars
		Starling.current().touchProcessor().keyDown(Keys.BACK);
		h.frames(2);
		// The bounds are taken in the button's own space, so their centre is passed to Taps.tap
		// with the button itself as the space.
		Rectangle r = iface.fluteButton.getBounds(iface.fluteButton, new Rectangle());
		Taps.tap(h, iface.fluteButton, r.x + r.width / 2, r.y + r.height / 2);
		// The wait needs all three at once: the interface exists, it has slid to x 0, and the
		// flute button has left the display list.
		until(h, () -> iface.actFluteNoseInterface != null && iface.actFluteNoseInterface.x() == 0 && iface.fluteButton.parent() == null, "the nose in");
		// No bubble is up yet, so a bubble found after the hole press can only come from the
		// note's block.
		assertNull(GameHarness.find(AFSpeechBubble.class));

		// hole 1 closed plays note 1000, which starts LS01-FluteNose_1000
		int[] hole1 = Taps.px(Starling.current().stage(), 100, 1000);
		TouchProcessor tp = Starling.current().touchProcessor();
		// Only touchDown is sent here, so the hole stays closed while the block starts; touchUp
		// comes after the check.
		tp.touchDown(hole1[0], hole1[1], 0, 0);
		until(h, () -> GameHarness.find(AFSpeechBubble.class) != null, "the flute block");
		assertTrue(texts(GameHarness.find(AFSpeechBubble.class)).contains("A thin tone echoes off the walls."));
		tp.touchUp(hole1[0], hole1[1], 0, 0);
	}

	static String texts(DisplayObject o) {
		// Text is gathered depth first: a TextField's own text, then each child's text in child
		// order. Any other object adds an empty string.
		String s = o instanceof TextField ? ((TextField) o).textField.getText().toString() : "";
		if (o instanceof DisplayObjectContainer)
			for (int i = 0; i < ((DisplayObjectContainer) o).numChildren(); i++)
				s += texts(((DisplayObjectContainer) o).getChildAt(i));
		return s;
	}
}
