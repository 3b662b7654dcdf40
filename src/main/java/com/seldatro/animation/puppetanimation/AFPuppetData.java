/*
 * Records one named property's value per frame. Each addFrame grows length by 1/fps seconds, so
 * twelve frames at 12 fps give a length near 1.0.
 */
package com.seldatro.animation.puppetanimation;

import com.badlogic.gdx.utils.Array;

public final class AFPuppetData {
	
	public String propertyName;
	final Array<Float> dataSet;
	final private int fps;
	public int dataSetLength;
	public float length;
	
	public AFPuppetData(String _property, int _fps) {
		propertyName = _property;
		dataSet = new Array<Float>();
		length = 0;
		fps = _fps;
	}
	
	public final boolean addFrame(float _value) {
		dataSet.add(_value);
		length += 1.0f/fps;
		
		dataSetLength++;
		return true;
	}
}
