/*
 * Holds the texture atlases that interface elements share, behind one lazily created instance.
 * getSharedGameDataInstance creates the instance on its first call, and the public constructor
 * throws if one already exists. Callers fill the public atlas fields. clearData disposes each
 * atlas that is set and nulls its field, so a second call does nothing.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AFInterfaceGlobalData {
	public static AFInterfaceGlobalData sharedGameDataInstance;
	public static AFInterfaceGlobalData getSharedGameDataInstance () {
		if(sharedGameDataInstance == null)
			sharedGameDataInstance = new AFInterfaceGlobalData();
		
		return sharedGameDataInstance;
	}
	
	public TextureAtlas	actTextureAtlas;
	public TextureAtlas	itemTextureAtlas;
	public TextureAtlas	fluteTextureAtlas;
	public TextureAtlas	dialogIconTextureAtlas;
	public TextureAtlas	speechBubbleAtlas;
	
	public AFInterfaceGlobalData () {
		if(sharedGameDataInstance != null)
			throw new RuntimeException("Only one Singleton instance should be instantiated");
	}

	public final void clearData () {
		if(this.speechBubbleAtlas != null) {
			speechBubbleAtlas.dispose();
			this.speechBubbleAtlas = null;
		}
		
		if(this.actTextureAtlas != null) {
			actTextureAtlas.dispose();
			this.actTextureAtlas = null;
		}
		
		if(this.itemTextureAtlas != null) {
			itemTextureAtlas.dispose();
			this.itemTextureAtlas = null;
		}
		
		if(this.fluteTextureAtlas != null) {
			fluteTextureAtlas.dispose();
			this.fluteTextureAtlas = null;
		}
		
		if(this.dialogIconTextureAtlas != null) {
			dialogIconTextureAtlas.dispose();
			this.dialogIconTextureAtlas = null;
		}
	}
}
