/*
 * Builds an atlas in memory from unsorted regions. It checks that AtlasUtils gives the regions of
 * a name prefix sorted by name, reversed, unchanged on a second call, and empty for an unknown
 * prefix.
 */
package com.seldevan.gdx;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

class AtlasUtilsTest
{
	static String names(Array<TextureAtlas.AtlasRegion> regions)
	{
		StringBuilder names = new StringBuilder();
		for (TextureAtlas.AtlasRegion region : regions) names.append(region.name).append(' ');
		return names.toString().trim();
	}
	
	@Test
	void regionsOfAPrefixComeInNameOrderAndReversed()
	{
		// addRegion reads the texture's width and height to set the region's coordinates, so the
		// mock returns both.
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(64);
		when(texture.getHeight()).thenReturn(64);
		TextureAtlas atlas = new TextureAtlas();
		// xwalk_01 contains walk but does not start with it, so it is left out, as is talk_00.
		for (String name : new String[] {"walk_02", "talk_00", "walk_00", "xwalk_01", "walk_01"})
			atlas.addRegion(name, texture, 0, 0, 8, 8);
		
		assertEquals("walk_00 walk_01 walk_02", names(AtlasUtils.getRegions(atlas, "walk")));
		assertEquals("walk_02 walk_01 walk_00", names(AtlasUtils.getRegionsReverse(atlas, "walk")));
		// The same order again shows that the reversed call left the forward result unchanged.
		assertEquals("walk_00 walk_01 walk_02", names(AtlasUtils.getRegions(atlas, "walk")));
		assertEquals(0, AtlasUtils.getRegions(atlas, "run").size);
	}
}
