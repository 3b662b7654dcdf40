/*
 * Builds the animations for the actor with id GO_01.40 from the worm and bubbles regions of the
 * LS01_GFX atlas: two loops, idle and drunkIdle, and three one-shot transitions. When a transition
 * ends, onGlow passes a follow-up name to say.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class WormScene extends CharacterActor {

	public WormScene(LocationAtlasManager atlasManager) {
		super("GO_01.40");
		// A fixed position that is not scaled by uiScale.
		position = new Vector2(816, 538);
		atlas = atlasManager;
		
		animHandler = new AnimationController(12);
		TextureAtlas a = atlas.getAtlas("LS01_GFX");
		
		//animation
		FrameAnimation baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_P01_worm_0022"), 12.0F);
		// Appends frames 0023 through 0080 after whatever regions findRegions returned for 0022.
		// "00" + 23 gives C11_A01_P01_worm_0023, and the bound i < 81 stops at 0080. The name has
		// four digits only because i stays two-digit.
		for(int i = 23; i < 81; i++){
			baseAnimation.addRegion(a.findRegion("C11_A01_P01_worm_00" + i));
		}
		
		CompositeAnimation idle = new CompositeAnimation(baseAnimation,0,0,true);
		animHandler.addAnimation(idle, "idle");
		
		baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_Tp1-p2_worm_"), 12.0F);
		CompositeAnimation tp1p2 = new CompositeAnimation(baseAnimation, 0,0,false);
		animHandler.addAnimation(tp1p2, "trans_away");
		
		tp1p2.setFrameName("CH_11/LS01_C11_A01_Tp1-p2_SD_V02", 1);
		
		baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_Tp2-p1_worm_"), 12.0F);
		CompositeAnimation tp2p1 = new CompositeAnimation(baseAnimation,0,0,false);
		animHandler.addAnimation(tp2p1, "trans_idle");
		
		// The exact frame 0123 of worm and bubbles makes the one-shot lead-in, while the full P03
		// prefix below makes the loop.
		baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_P03_worm_0123"), 12.0F);
		idle = new CompositeAnimation(baseAnimation, 0,0,false);
		animHandler.addAnimation(idle, "trans_drunkIdle");
		
		FrameAnimation bubblesTshortAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_P03_bubbles_0123"), 12.0F);
		animHandler.addClip(bubblesTshortAnimation, "trans_drunkIdle", 0, 0);
		
		baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_P03_worm_"), 12.0F);
		// idle is reused for the drunkIdle composite, so the setFrameName call below applies to
		// drunkIdle, not to the first idle.
		idle = new CompositeAnimation(baseAnimation, 0,0,true);
		animHandler.addAnimation(idle, "drunkIdle");
		
		FrameAnimation bubblesAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C11_A01_P03_bubbles_"), 12.0F);
		animHandler.addClip(bubblesAnimation, "drunkIdle", 0, 0);
		
		idle.setFrameName("CH_11/LS01_C11_A01_P03_SD_V03", 1);
		
		
		animHandler.addListener("animHandlerAnimREnd", glowListener);
		
		/* FIM */
		addActor(animHandler);
		
		addListener("enterFrame", touchListener);
	}

	/**
	 * Each of the three one-shot transitions passes a name to say when it ends, and trans_away
	 * passes foo. The looping idle and drunkIdle have no branch.
	 */
	@Override
	public void onGlow(NamedEvent ev) {
		if (ev.animationName.equals("trans_drunkIdle")){
			say("drunkIdle");
		} else if (ev.animationName.equals("trans_idle")){
			say("idle");
		} else if(ev.animationName.equals("trans_away")){
			say("foo");
		}
	}
}
