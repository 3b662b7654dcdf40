/*
 * A splash screen that shows one image, loaded through the app's file access or from internal
 * files, for 5/3 seconds. The image is pivoted on its centre. dispose releases the sprite and the
 * texture it loaded.
 */
package com.seldatro.screen.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.seldatro.Globals;
import com.seldatro.ScaledTexture;
import com.seldatro.TIWAndroidMain;

public final class AFImageSplashScreen extends AFSplashScreen 
{
	public String imageName;
	public AFImageSplashScreen(String _name)
	{
		this(_name, true);
	}
	
	public AFImageSplashScreen(String _name, boolean _useDataFile)
	{
		super();
		// 5/3 seconds is about 1.67 s; the manager waits this long after adding the screen before
		// fading it out.
		duration = 5.0f / 3.0f;
		imageName = _name;
		
		// The one-argument constructor passes true, so the data-file loader is the default.
		if(_useDataFile)
		{
			imgTex = new ScaledTexture(TIWAndroidMain.fileAccess.get(_name));
		}
		else
		{
			imgTex = new ScaledTexture(Gdx.files.internal(_name));
		}
		
		imgTex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		image = new Sprite(imgTex);
		// Centring the pivot means that setting the sprite's position places the centre of the
		// image there.
		image.pivotX(image.width()/2);
		image.pivotY(image.height()/2);
		addChild(image);
	}

	private Texture imgTex;
	private Sprite image;
	
	private final Quad bgQuad = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT);
	
	@Override
	public final void dispose()
	{
		
		// Children are detached without being disposed, and then the sprite and texture are
		// disposed explicitly; the null checks skip parts that are already released.
		removeChildren(0,-1,false);
		
		if (image != null)
		{
			image.dispose();
			image = null;
		}
		
		if (imgTex != null)
		{
			imgTex.dispose();
			imgTex = null;
		}
		
		super.dispose();
	}
	
}
