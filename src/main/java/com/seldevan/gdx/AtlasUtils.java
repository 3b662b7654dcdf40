package com.seldevan.gdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public final class AtlasUtils {
	/**
	 * Returns the atlas regions whose name starts with prefix, sorted by name. The array is empty
	 * when nothing matches.
	 */
	public static Array<TextureAtlas.AtlasRegion> getRegions(TextureAtlas atlas, String prefix) {
		Array<TextureAtlas.AtlasRegion> array = new Array<TextureAtlas.AtlasRegion>();
		Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
		
		for (int i = 0; i < regions.size; i++) {
			if (regions.get(i).name.startsWith(prefix)) array.add(regions.get(i));
		}
		
		array.sort(new Comparator<TextureAtlas.AtlasRegion>() {
			@Override
			public final int compare(TextureAtlas.AtlasRegion _o1, TextureAtlas.AtlasRegion _o2) {
				// Orders regions by name with String.compareTo, which is case-sensitive.
				return _o1.name.compareTo(_o2.name);
			}
		});
		return array;
	}
	
	/**
	 * Returns the same selection in reverse order. Each call builds a new array, so no shared list
	 * is reordered.
	 */
	public static Array<TextureAtlas.AtlasRegion> getRegionsReverse(TextureAtlas atlas, String prefix) {
		Array<TextureAtlas.AtlasRegion> regions = getRegions(atlas, prefix);
		regions.reverse();
		return regions;
	}
}
