/*
 * A marker sprite, centred on a point, that fades in to half alpha and out to zero through tweens
 * in the current scene. fadeIn and fadeOut set the visible flag at once. The sprite's own
 * visibility is turned off only when the fade-out tween's callback reaches onFadeOutFinished,
 * which rechecks the flag so that a fadeIn started in between is not undone. updateAlpha and
 * resetAlpha set the alpha from that flag directly, without a tween.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class HotspotView extends Scene {
   
    private boolean visible;
    private final Callback fadeListener = new HotspotFadeListener(this);
    public Vector2 position;
    private final int id;
    private final int style;
    private FrameSprite sprite;
    public String text;
    public boolean enabled;
    private final float maxAlpha;
   
	public HotspotView(Vector2 pos, int identifier, int hotspotStyle) {
        this.position = pos;
        this.id = identifier;
        this.style = hotspotStyle;
        TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;

        // Style 2 uses the arrow frames; style 1 and any other value use the circle frames, all
        // built with the same 12.0f argument.
        switch (hotspotStyle) {
            case 1:
                this.sprite = new FrameSprite(AtlasFrames.findRegions(atlas, "Hotspot_Circle_"), 12.0f);
                break;
            case 2:
                this.sprite = new FrameSprite(AtlasFrames.findRegions(atlas, "Hotspot_Arrow_"), 12.0f);
                break;
            default:
                this.sprite = new FrameSprite(AtlasFrames.findRegions(atlas, "Hotspot_Circle_"), 12.0f);
                break;
        }
        this.sprite.setAlpha(0);
        this.sprite.visible = false;
        addActor(this.sprite);
        // Subtracts half the sprite's size, so the sprite's centre lands on position.
        this.sprite.setX(this.position.x - (this.sprite.getWidth() / 2.0f));
        this.sprite.setY(this.position.y - (this.sprite.getHeight() / 2.0f));
        this.enabled = true;
        this.touchable = false;
        maxAlpha = 0.5f;
    }

    @Override
    public final void dispose() {
        clearActors(0, -1, false);
        if (this.sprite != null) {
            this.sprite.dispose();
            this.sprite = null;
        }
        super.dispose();
    }

    public final void fadeIn() {
        this.visible = true;
        Tween t1 = new Tween(this.sprite, 0.4f, "easeOut");
        this.sprite.visible = true;
        t1.set("alpha", this.maxAlpha);
        Game.getInstance().currentScene.tweens.add(t1);
        // The sprite itself also goes into the scene's tweens list; onFadeOutFinished takes it out
        // again after a completed fade-out.
        Game.getInstance().currentScene.tweens.add(this.sprite);
    }

    public final void fadeOut() {
        Tween t1 = new Tween(this.sprite, 0.3f, "easeIn");
        t1.set("alpha", 0);
        Game.getInstance().currentScene.tweens.add(t1);
        t1.callback = this.fadeListener;
        this.visible = false;
    }

    /**
     * Sets full alpha, above maxAlpha, and only while marked visible; updateAlpha brings it back
     * to maxAlpha.
     */
    public final void resetAlpha() {
        if (this.visible) {
            this.sprite.setAlpha(1.0f);
        }
    }

    public final void updateAlpha() {
        if (this.sprite != null) {
            if (this.visible) {
                this.sprite.setAlpha(this.maxAlpha);
            } else {
                this.sprite.setAlpha(0);
            }
        }
    }

    final void onFadeOutFinished() {
        // The visible check skips hiding when fadeIn ran after this fade-out began.
        if (this.sprite != null && !this.visible) {
            this.sprite.visible = false;
            Game.getInstance().currentScene.tweens.remove(this.sprite);
        }
    }
 
}
