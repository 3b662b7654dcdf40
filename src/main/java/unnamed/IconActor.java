/*
 * Builds a short-lived feedback icon from frame animations in the primary atlas, choosing the
 * frames by an integer icon type. The three-argument constructor takes one of three paths. The
 * animated path starts each sprite and registers it with the current scene's tweens, the immediate
 * path only adds the sprites, and the type -1 path shows the "Feedback_No" frames growing and
 * fading. Wherever a fade tween is made, its listener is a FeedbackIconListener that calls
 * markKillable to set the "iconCanBeKilled" flag. dispose unregisters every sprite from the
 * scene's tweens before disposing it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class IconActor extends Scene {
    /**
     * With no arguments the icon takes the type -1 path.
     */
    public IconActor() {
        this(-1, false, false);
    }

    /**
     * Uses the animated path with fading on; a type of -1 still takes the -1 path.
     */
    public IconActor(int type) {
        this(type, false, false);
    }

    /**
     * ignoreFade skips the fade tween on the animated path, and immediate selects the static path;
     * the type -1 path ignores both flags.
     */
    public IconActor(int type, boolean ignoreFade, boolean immediate) {
        // The listener is made first so the fader created later in any branch can be given it.
        this.listener = new FeedbackIconListener(this);
        String thirdPath = null;
        boolean moveOffset = false;
        if (type != -1 && !immediate) {
            this.container = new Scene();
            this.addActor(this.container);
            TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
            this.iconType = type;
            this.stage = GameContext.getInstance().scale;
            String movePath;
            String outlinePath;
            switch(this.iconType) {
            case 1:
                // Only type 1 at a GameContext scale of 1 sets moveOffset, which later shrinks the
                // whole icon, not just the container, to 0.7.
                if (GameContext.getInstance().scale == 1) {
                    movePath = null;
                    outlinePath = "Feedback_Walk_";
                    moveOffset = true;
                } else {
                    movePath = null;
                    outlinePath = "Feedback_Walk_";
                }
                break;
            case 2:
                movePath = null;
                outlinePath = "Feedback_Use_";
                break;
            case 3:
                movePath = null;
                outlinePath = "Feedback_Talk_";
                break;
            case 4:
                movePath = null;
                outlinePath = "Feedback_Take_";
                break;
            case 5:
                movePath = null;
                outlinePath = "Feedback_Look_";
                break;
            case 6:
                movePath = null;
                outlinePath = "Feedback_Give_";
                break;
            case 7:
                // Types 7 and 75 add a second frame set to the container after the main one, and
                // type 75 adds a third.
                movePath = "Feedback_Exit_00";
                outlinePath = "Feedback_Exit_Back";
                break;
            case 8:
                movePath = null;
                outlinePath = "Feedback_No";
                break;
            case 75:
                movePath = "Feedback_Exit_00";
                outlinePath = "Feedback_Exit_Back";
                thirdPath = "Feedback_Exit_FF_";
                break;
            // Types not listed fall back to the walk frames with no extra layers.
            default:
                movePath = null;
                outlinePath = "Feedback_Walk_";
            }

            // Each sprite runs at 30 frames per second, and dispose later undoes its registration
            // with the current scene's tweens.
            this.mainSprite = new FrameSprite(AtlasFrames.findRegions(atlas, outlinePath), 30.0F);
            this.container.addActor(this.mainSprite);
            Game.getInstance().currentScene.tweens.add(this.mainSprite);
            this.mainSprite.start();
            if (movePath != null) {
                this.secondSprite = new FrameSprite(AtlasFrames.findRegions(atlas, movePath), 30.0F);
                this.container.addActor(this.secondSprite);
                Game.getInstance().currentScene.tweens.add(this.secondSprite);
                this.secondSprite.start();
            }

            if (thirdPath != null) {
                this.thirdSprite = new FrameSprite(AtlasFrames.findRegions(atlas, thirdPath), 30.0F);
                this.container.addActor(this.thirdSprite);
                Game.getInstance().currentScene.tweens.add(this.thirdSprite);
                this.thirdSprite.start();
            }

            // The container fade has a delay of 0.75 and a duration of 0.25, so alpha reaches 0 at
            // 0.75 + 0.25 = 1.0 after the tween begins.
            if (!ignoreFade) {
                this.fader = new Tween(this.container, 0.25F, "easeOut");
                this.fader.setDelay(0.75F);
                this.fader.setProperty("alpha", 0.0F);
                Game.getInstance().currentScene.tweens.add(this.fader);
                this.fader.listener = this.listener;
            }

            // visible starts false on all three paths, so the icon stays hidden until other code
            // shows it.
            this.visible = false;
            if (moveOffset) {
                this.setScaleX(0.7F);
                this.setScaleY(0.7F);
            }

            this.container.setOriginX(this.container.getWidth() * 0.5F);
            this.container.setOriginY(this.container.getHeight() * 0.5F);
        } else if (type != -1 && immediate) {
            this.container = new Scene();
            this.addActor(this.container);
            TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
            this.iconType = type;
            String parentPath;
            String basePath;
            switch(this.iconType) {
            case 1:
                parentPath = null;
                basePath = "Feedback_Walk_0000";
                break;
            case 2:
                parentPath = null;
                basePath = "Feedback_Use_0000";
                break;
            case 3:
                parentPath = null;
                basePath = "Feedback_Talk_0000";
                break;
            case 4:
                parentPath = null;
                basePath = "Feedback_Take_0000";
                break;
            case 5:
                parentPath = null;
                basePath = "Feedback_Look_0000";
                break;
            case 6:
                parentPath = null;
                basePath = "Feedback_Give_0000";
                break;
            case 7:
                parentPath = "Feedback_Exit_00";
                basePath = "Feedback_Exit_Back";
                break;
            case 8:
                parentPath = null;
                basePath = "Feedback_No";
                break;
            case 75:
                parentPath = "Feedback_Exit_00";
                basePath = "Feedback_Exit_Back";
                thirdPath = "Feedback_Exit_FF_";
                break;
            default:
                parentPath = null;
                basePath = "Feedback_Walk_";
            }

            this.mainSprite = new FrameSprite(AtlasFrames.findRegions(atlas, basePath), 30.0F);
            this.container.addActor(this.mainSprite);
            if (parentPath != null) {
                this.secondSprite = new FrameSprite(AtlasFrames.findRegions(atlas, parentPath), 30.0F);
                this.container.addActor(this.secondSprite);
            }

            if (thirdPath != null) {
                this.thirdSprite = new FrameSprite(AtlasFrames.findRegions(atlas, thirdPath), 30.0F);
                this.container.addActor(this.thirdSprite);
            }

            this.container.setOriginX(this.container.getWidth() * 0.5F);
            this.container.setOriginY(this.container.getHeight() * 0.5F);
            this.visible = false;
        } else if (type == -1) {
            this.container = new Scene();
            this.addActor(this.container);
            TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
            this.iconType = 8;
            this.stage = GameContext.getInstance().scale;
            this.mainSprite = new FrameSprite(AtlasFrames.findRegions(atlas, "Feedback_No"), 30.0F);
            this.container.addActor(this.mainSprite);
            this.container.setAlpha(1.0F);
            Game.getInstance().currentScene.tweens.add(this.mainSprite);
            this.mainSprite.start();
            this.mainSprite.setOriginX(this.mainSprite.getWidth() * 0.5F);
            this.mainSprite.setOriginY(this.mainSprite.getHeight() * 0.5F);
            // Starting the sprite at 0.9 around its centered origin lets the fader below grow it
            // to 1.0 while it fades.
            this.mainSprite.setScaleX(0.9F);
            this.mainSprite.setScaleY(0.9F);
            this.mainSprite.setX(this.mainSprite.getWidth() * 0.5F);
            this.mainSprite.setY(this.mainSprite.getHeight() * 0.5F);
            // Unlike the animated path, this fade acts on the sprite rather than the container,
            // has no delay and lasts 0.5.
            this.fader = new Tween(this.mainSprite, 0.5F, "easeOut");
            this.fader.setProperty("alpha", 0.0F);
            this.fader.setProperty("scaleX", 1.0F);
            this.fader.setProperty("scaleY", 1.0F);
            Game.getInstance().currentScene.tweens.add(this.fader);
            this.fader.listener = this.listener;
            this.container.setOriginX(this.container.getWidth() * 0.5F);
            this.container.setOriginY(this.container.getHeight() * 0.5F);
            this.visible = false;
        }

    }

    /**
     * Null checks on Game.getInstance(), currentScene and tweens let the icon be disposed when no
     * scene or tween list exists; each sprite is still disposed in that case.
     */
    @Override
    public final void dispose() {
        // Actions on both this actor and the container are cleared before the children are
        // released.
        this.clearActions(0, -1, false);
        if (this.container != null) {
            this.container.clearActions(0, -1, false);
            this.container = null;
        }

        if (this.mainSprite != null) {
            if (Game.getInstance() != null && Game.getInstance().currentScene != null && Game.getInstance().currentScene.tweens != null) {
                Game.getInstance().currentScene.tweens.remove(this.mainSprite);
            }

            this.mainSprite.dispose();
            this.mainSprite = null;
        }

        if (this.secondSprite != null) {
            if (Game.getInstance() != null && Game.getInstance().currentScene != null && Game.getInstance().currentScene.tweens != null) {
                Game.getInstance().currentScene.tweens.remove(this.secondSprite);
            }

            this.secondSprite.dispose();
            this.secondSprite = null;
        }

        if (this.thirdSprite != null) {
            if (Game.getInstance() != null && Game.getInstance().currentScene != null && Game.getInstance().currentScene.tweens != null) {
                Game.getInstance().currentScene.tweens.remove(this.thirdSprite);
            }

            this.thirdSprite.dispose();
            this.thirdSprite = null;
        }

        this.mainSprite = null;
        super.dispose();
    }

    /**
     * Only sets the "iconCanBeKilled" flag; the icon is neither removed nor disposed here.
     */
    public final void markKillable() {
        this.setFlag("iconCanBeKilled", true);
    }

    private Scene container;
    /**
     * mainSprite is set on every path, secondSprite only for types 7 and 75, and thirdSprite only
     * for 75, which is why dispose checks each one for null.
     */
    private FrameSprite mainSprite;
    private FrameSprite secondSprite;
    private FrameSprite thirdSprite;
    /**
     * fader exists on the animated path when ignoreFade is false and always on the type -1 path.
     */
    private Tween fader;
    /**
     * stage copies GameContext.scale on the animated and -1 paths.
     */
    private int stage;
    private int iconType;
    private final Callback listener;
}
