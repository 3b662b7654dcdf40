package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public final class RegionLoader {
	/**
	 * Returns the atlas regions whose name starts with filter, sorted with
	 * TextureRegionNameComparator. The array is empty when nothing matches.
	 */
	public static Array findRegions(TextureAtlas atlas, String filter) {
		Array array = new Array();
		Array regions = atlas.getRegions();
		
		for (int i = 0; i < regions.size; i++) {
			if (((TextureAtlas.AtlasRegion) regions.get(i)).name.startsWith(filter)) array.add((TextureAtlas.AtlasRegion) regions.get(i));
		}
		
		array.sort(new TextureRegionNameComparator());
		return array;
	}
	
	/**
	 * Returns the same selection in reverse order. Each call builds a new array, so no shared list
	 * is reordered.
	 */
	public static Array findRegionsReversed(TextureAtlas atlas, String filter) {
		Array regions = findRegions(atlas, filter);
		regions.reverse();
		return regions;
	}
}
