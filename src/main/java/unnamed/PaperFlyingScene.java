package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A single-layer prop. It starts as "gone", and only the end of idle_P03 brings it back there.
 */
public final class PaperFlyingScene extends CharacterActor {

    public PaperFlyingScene(LocationAtlasManager manager) {
        super("GO_04.181");

        atlas = manager;

        animHandler = new AnimationController(12);

        TextureAtlas gfx = atlas.getAtlas("LS04_GFX");
        FrameSprite fsp = new FrameSprite(RegionLoader.findRegions(gfx, "LS04_Papier_faxt"), 12);

        CompositeAnimation anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "idle_P01");
        // The second argument 1 matches the one used by the other scenes.
        anim.setFrameName("LS04/LS04_Papier_faxt", 1);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "LS04_Papier_flattert"), 12);
        // the flutter frames are appended twice more, in reverse order
        for (int frame = 57; frame > 41; frame--) {
            // Names are built as "LS04_Papier_flattert00" plus the number, so 57 gives
            // "LS04_Papier_flattert0057". Each loop covers 57 down to 42, which is 16 frames.
            // libGDX findRegion yields null for a missing name, so the range must match the atlas.
            fsp.addRegion(gfx.findRegion("LS04_Papier_flattert00" + frame));
        }
        for (int frame = 57; frame > 41; frame--) {
            fsp.addRegion(gfx.findRegion("LS04_Papier_flattert00" + frame));
        }
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "idle_P02");
        anim.setFrameName("LS04/LS04_Papier_flattert", 1);

        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "LS04_Papier_fliegt"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, false);
        animHandler.addAnimation(anim, "idle_P03");
        anim.setFrameName("LS04/LS04_Papier_fliegt", 1);

        // Loops on the regions found for "LS04_Papier_faxt0001". This is the resting state the
        // prop starts and ends in.
        fsp = new FrameSprite(RegionLoader.findRegions(gfx, "LS04_Papier_faxt0001"), 12);
        anim = new CompositeAnimation(fsp, 0, 0, true);
        animHandler.addAnimation(anim, "gone");

        // The actor starts on "gone" rather than idle_P01, so none of the paper animations run
        // until something else plays them.
        animHandler.play("gone", true);

        animHandler.addListener("animHandlerAnimREnd", glowListener);

        addAnimationListener(animHandler);

        this.addListener("enterFrame", touchListener);
    }

    @Override
    public final void onGlow(NamedEvent evt) {
        // idle_P01 loops, and idle_P02 has no follow-up here, so it stops on its last frame.
        if (evt.animationName.equals("idle_P03")) {
            animHandler.play("gone", true);
        }
    }
}
