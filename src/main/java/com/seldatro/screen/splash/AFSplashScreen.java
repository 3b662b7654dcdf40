/*
 * Base splash data: an optional movie name, a background quad and a display duration.
 */
package com.seldatro.screen.splash;

import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;

public class AFSplashScreen extends Sprite
{
	public String movieName;
	
	public Quad bgQuad;
	
	public float duration;
}
