/*
 * Loads seven fixed bitmap fonts into static sFonts and looks them up by name and size. Index i in
 * the parallel arrays fontNames and fontSizes describes sFonts[i]. generateFonts must run before
 * getFont can return a loaded font, and dispose frees these fonts and any fonts held in sFontMap.
 */
package com.prirorio.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public final class FontManager implements Disposable
{
	static Array<FontMapping> sFontMap = new Array<FontMapping>();
	
	public static final String[] fontNames = {"Megano-MediumSC",
		"Megano-MediumSC",
		"MeganoLF-Medium",
		"MeganoLF-Medium",
		"MeganoLF-Medium",
		"MottiFont-Regular",
		"MottiFont-Regular"};
	
	/**
	 * Same order as fontNames; together each index gives the name and size of one loaded font.
	 */
	public static final int[] fontSizes = new int[] {36, 45, 32, 36, 48, 66, 78};
	
	public static BitmapFont[] sFonts = new BitmapFont[7];
	
	public static void generateFonts()
	{ 
		// The true argument flips the glyphs for a y-down coordinate system.
		sFonts[0] = new BitmapFont(Gdx.files.internal("media/fonts/Megano-MediumSC36.fnt"), true);
		sFonts[1] = new BitmapFont(Gdx.files.internal("media/fonts/Megano-MediumSC45.fnt"), true);
		sFonts[2] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium32.fnt"), true);
		sFonts[3] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium36.fnt"), true);
		sFonts[4] = new BitmapFont(Gdx.files.internal("media/fonts/MeganoLF-Medium48.fnt"), true);
		sFonts[5] = new BitmapFont(Gdx.files.internal("media/fonts/MottiFont-Regular66.fnt"), true);
		sFonts[6] = new BitmapFont(Gdx.files.internal("media/fonts/MottiFont-Regular78.fnt"), true);
		
		for(int i = 0; i < sFonts.length; i++)
		{
			// all font textures use linear filtering
			for(TextureRegion tr : sFonts[i].getRegions())
				tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
	
	public static BitmapFont getFont(String _fontName, int _fontSize)
	{
		for(int i = 0; i < sFonts.length; i++)
		{
			// Both name and size must match exactly, for example ("MeganoLF-Medium", 36) returns
			// sFonts[3].
			if(_fontSize == fontSizes[i] && fontNames[i].equals(_fontName))
				return sFonts[i];
		}
		
		// fall back to the first font
		return sFonts[0];
	}

	@Override
	public final void dispose() 
	{
		for(int i = 0; i < sFonts.length; i++ )
			sFonts[i].dispose();
		
		for(FontMapping fmap : sFontMap)
		{
			fmap.bmFont.dispose();
			fmap.bmFont = null;
		}
		
		sFontMap.clear();
		// sFontMap is left null, so the mappings cannot be used after dispose.
		sFontMap = null;
	}
}
