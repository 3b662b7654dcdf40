/*
 * Holds two public int bounds, min and max, with no validation between them.
 */
package com.seldatro.animation;

public final class AFRestrictedFrameInterval {

	public int min, max;
	public AFRestrictedFrameInterval(){
		
	}
}
