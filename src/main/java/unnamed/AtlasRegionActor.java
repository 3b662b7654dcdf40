/*
 * Wraps an atlas region in an initially hidden Image with the given alpha, then installs it
 * through setSprite.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public final class AtlasRegionActor extends Background
{
    public AtlasRegionActor(AtlasRegion region, float alpha)
    {
        visible = false;
        sprite = new Image(region);
        this.alpha = alpha;
        setSprite(this.sprite);
    }
}
