/*
 * Interface button built from one atlas region that also records, at construction, whether it is
 * the left one.
 */
package com.seldatro.iface.inventory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldatro.iface.AFInterfaceButton;

public final class AFItemContainerButton extends AFInterfaceButton
{
	private final boolean isLeft;
	
	public AFItemContainerButton(TextureAtlas.AtlasRegion texture,boolean _isLeft)
	{
		super(texture);
		
		isLeft		= _isLeft;
	}
}
