/*
 * Draws a black quad, GAME_WIDTH by upperInterfaceHeight at 85% opacity, as the upper interface
 * backdrop.
 */
package com.seldatro.iface;

import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.seldatro.Globals;

public final class AFInterfaceUpperContainer extends Sprite {
	
	public AFInterfaceUpperContainer () {
		Quad bg = new Quad(Globals.GAME_WIDTH, Globals.upperInterfaceHeight, 0x000000);
		bg.alpha(0.85f);
		this.addChild(bg);
	}
}
