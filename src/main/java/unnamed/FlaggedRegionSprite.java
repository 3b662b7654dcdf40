/*
 * A RegionButton over an atlas region that also records a horizontal-flip flag supplied at
 * construction.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public final class FlaggedRegionSprite extends RegionButton {
   private final boolean flipped;

   public FlaggedRegionSprite(AtlasRegion region, boolean flipHorizontally) {
      super(region);
      this.flipped = flipHorizontally;
   }
}
