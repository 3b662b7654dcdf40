/*
 * A splash screen that shows a full-screen black quad at half opacity for a given number of
 * seconds.
 */
package com.seldatro.screen.splash;

import com.prirorio.display.Quad;
import com.seldatro.Globals;

public final class AFQuadSplashScreen extends AFSplashScreen 
{
	public AFQuadSplashScreen(float _duration)
	{
		super();
		bgQuad = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT);
		duration = _duration;
		
		bgQuad.color(0);
		bgQuad.alpha(0.5f);
		
		addChild(bgQuad);
	}
	
}
