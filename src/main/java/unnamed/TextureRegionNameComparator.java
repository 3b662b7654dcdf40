package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Comparator;

/**
 * Orders texture atlas regions by their names.
 */
final class TextureRegionNameComparator implements Comparator {
	@Override
	public final int compare(Object _o1, Object _o2) {
		// Both objects must be AtlasRegion; names compare with String.compareTo, which is
		// case-sensitive.
		return ((TextureAtlas.AtlasRegion)_o1).name.compareTo(((TextureAtlas.AtlasRegion)_o2).name);
	}	
}
