package com.seldatro.locationscreen;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.events.TouchProcessor;
import com.prirorio.utils.MatrixUtil;
import com.seldatro.GameHarness;
import com.seldatro.iface.touchinterface.AFContextMenu;

/** Touches as the window sends them: a point of a display object is turned into window pixels (1280x720 for the 1920x1080 game area). */
public final class Taps {
	public static int[] px(DisplayObject space, float x, float y) {
		Matrix3 m = space.getTransformationMatrix(Starling.current().stage(), new Matrix3());
		Vector2 g = MatrixUtil.transformCoords(m, x, y, new Vector2());
		return new int[] { Math.round(g.x / 1.5f), Math.round(g.y / 1.5f) };
	}

	/** Presses at a point of space, holds for the given frames and lets go. */
	public static void press(GameHarness h, DisplayObject space, float x, float y, int holdFrames) {
		int[] p = px(space, x, y);
		TouchProcessor tp = Starling.current().touchProcessor();
		tp.touchDown(p[0], p[1], 0, 0);
		h.frames(holdFrames);
		tp.touchUp(p[0], p[1], 0, 0);
		h.frames(2);
	}

	public static void tap(GameHarness h, DisplayObject space, float x, float y) {
		press(h, space, x, y, 2);
	}

	/** Taps a hotspot (base units) and then one side of the verb coin it opens (0 left, 1 right). */
	public static void verbCoin(GameHarness h, AFLocationScreen ls, float x, float y, int side) {
		Taps.tap(h, ls.actWalkContainer, x * 1.875f, y * 1.875f);
		AFContextMenu cm = GameHarness.find(AFContextMenu.class);
		if (cm == null)
			throw new AssertionError("a tap on the hotspot opens no verb coin");
		h.frames(20);
		DisplayObject circle = ((DisplayObjectContainer) cm.getChildAt(0)).getChildAt(side);
		Taps.tap(h, circle, circle.width() / 2, circle.height() / 2);
	}
}
