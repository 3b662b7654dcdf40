package com.seldatro.locationscreen.lsgfx;

import com.prirorio.display.Image;
import com.seldatro.gameobject.AFGeneralGameObject;

/**
 * extends AFGeneralGameObject, base for bg/mg/fg graphics objects
 */
public class AFLocationScreenBackgroundGFX extends AFGeneralGameObject {
	
	// Image object holding the graphic
	public Image gfx;
	
	/**
	 * constructor of AFLocationScreenBackgroundGFX
	 * only a single parameter for super constructor is given
	 */
	public AFLocationScreenBackgroundGFX() {
		// Every subclass passes the same ID "bgID", so the ID does not tell one layer from
		// another.
		super("bgID");			
	}	
}
