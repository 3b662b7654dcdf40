package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFParticleSprite;

/**
 * Fosfos with a sleeping and an awake animation, built from body, eye and nose ids, whose
 * gfxLayer sways on a sine wave each frame.
 */
public final class CHFosFos extends AFCharacterObject {
	/**
	 * Sends enterFrame events on to animateSine; it is removed again in dispose.
	 */
	private final EventListener animateSineListener = new EventListener() {
		@Override
		public final void listenTo(Event event) {
			CHFosFos.this.animateSine((EnterFrameEvent) event);
		}
	};
	/**
	 * Holds both the particle sprite and the animation handler, so the sway offset moves them
	 * together.
	 */
	private final Sprite gfxLayer;
	/**
	 * Not final so dispose can set it to null, which makes a second dispose skip the particles.
	 */
	private AFParticleSprite particleSprite;
	/**
	 * These ids are spliced into atlas region names; for example, bodyID 3 reads "Body_3_0001" and
	 * eyeID 2 reads "Augen_2_idle".
	 */
	private final int bodyID;
	private final int eyeID;
	private final int noseID;
	private int eyeY;
	private int noseY;
	/**
	 * With the defaults below, the offset stays within plus or minus 10 and one full cycle takes 2
	 * units of accumulated passed time.
	 */
	public float flightAmplitude;
	public float flightFrequency;
	public float currentTime;

	public CHFosFos(int bodyID, int eyeID, int noseID) {
		this(bodyID, eyeID, noseID, "CH_98");
	}

	public CHFosFos(int bodyID, int eyeID, int noseID, String charID) {
		super(charID);
		this.actAnimationHandler = new AFAnimationHandler(12);
		this.gfxLayer = new Sprite();
		this.addChild(this.gfxLayer);
		// The particles are started at once and also added to the current location screen's
		// juggler, so actLS must already be set when this runs.
		this.particleSprite = new AFParticleSprite("PFX_leuchtwesen_v9");
		this.gfxLayer.addChild(this.particleSprite);
		this.particleSprite.start();
		AFGameContainer.getGC().actLS.lsJuggler.add(this.particleSprite);

		// The atlas has to contain every region name built below from the three ids.
		TextureAtlas atlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("CH_98_Atlas");
		this.bodyID = bodyID;
		this.eyeID = eyeID;
		this.noseID = noseID;

		// Bodies 4 and 5 need the eyes and nose shifted by -30.
		if ((this.bodyID == 4) || (this.bodyID == 5)) {
			this.eyeY = -30;
			this.noseY = -30;
		} else {
			this.eyeY = 0;
			this.noseY = 0;
		}

		// Sleep and awake use the same body region; only the layers differ.
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(atlas, "Body_" + this.bodyID + "_0001"), 12.0f);
		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		// "idle_sleep" and "idle_awake" are the keys handleFluteNotes switches between.
		this.actAnimationHandler.addAnimation(tempCA, "idle_sleep");

		// Each tuft gets a name (Z1 to Z4) so its visibility can be changed later; while asleep, all
		// four are shown.
		MovieClip tempMC1 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_1_idle"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC1, "idle_sleep", 0, 0, "Z1_idle");

		MovieClip tempMC2 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_2_idle"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC2, "idle_sleep", 0, 0, "Z2_idle");

		MovieClip tempMC3 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_3_idle"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC3, "idle_sleep", 0, 0, "Z3_idle");

		MovieClip tempMC4 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_4_idle"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC4, "idle_sleep", 0, 0, "Z4_idle");

		this.actAnimationHandler.setLayerOfAnim("idle_sleep", "Z1_idle", true);
		this.actAnimationHandler.setLayerOfAnim("idle_sleep", "Z2_idle", true);
		this.actAnimationHandler.setLayerOfAnim("idle_sleep", "Z3_idle", true);
		this.actAnimationHandler.setLayerOfAnim("idle_sleep", "Z4_idle", true);

		MovieClip tempMC5 = new MovieClip(AtlasUtils.getRegions(atlas, "Augen_" + this.eyeID + "_idle"), 12.0f);
		// Eye and nose are added without names, so they cannot be switched on or off, and they are
		// shifted by eyeY and noseY.
		this.actAnimationHandler.addAnimationLayer(tempMC5, "idle_sleep", 0, this.eyeY);

		MovieClip tempMC6 = new MovieClip(AtlasUtils.getRegions(atlas, "Nase_" + this.noseID + "_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC6, "idle_sleep", 0, this.noseY);

		MovieClip tempMC7 = new MovieClip(AtlasUtils.getRegions(atlas, "Body_" + this.bodyID + "_0001"), 12.0f);
		AFCharacterAnimation tempCA1 = new AFCharacterAnimation(tempMC7, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA1, "idle_awake");

		// Every tuft has both a smooth layer and a tangled layer in the awake animation; each awake
		// state shows exactly one layer of each pair.
		MovieClip tempMC8 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_1_stop_0050"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC8, "idle_awake", 0, 0, "Z1_glatt");

		MovieClip tempMC9 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_1_zotteln"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC9, "idle_awake", 0, 0, "Z1_verzottelt");

		MovieClip tempMC10 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_2_stop_0050"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC10, "idle_awake", 0, 0, "Z2_glatt");

		MovieClip tempMC11 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_2_zotteln"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC11, "idle_awake", 0, 0, "Z2_verzottelt");

		MovieClip tempMC12 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_3_stop_0050"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC12, "idle_awake", 0, 0, "Z3_glatt");

		MovieClip tempMC13 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_3_zotteln"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC13, "idle_awake", 0, 0, "Z3_verzottelt");

		MovieClip tempMC14 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_4_stop_0050"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC14, "idle_awake", 0, 0, "Z4_glatt");

		MovieClip tempMC15 = new MovieClip(AtlasUtils.getRegions(atlas, "Fussel_4_zotteln"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC15, "idle_awake", 0, 0, "Z4_verzottelt");

		MovieClip tempMC16 = new MovieClip(AtlasUtils.getRegions(atlas, "Augen_" + this.eyeID + "_happy"), 12.0f);
		tempMC16.currentFrame(tempMC16.numFrames() - 1);
		tempMC16.currentFrame(0);
		this.actAnimationHandler.addAnimationLayer(tempMC16, "idle_awake", 0, this.eyeY);

		MovieClip tempMC17 = new MovieClip(AtlasUtils.getRegions(atlas, "Nase_" + this.noseID + "_"), 12.0f);
		this.actAnimationHandler.addAnimationLayer(tempMC17, "idle_awake", 0, this.noseY);

		// Smooth layers start hidden; tangled layers keep the visibility addAnimationLayer gave them
		// until handleFluteNotes picks a combination.
		this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
		this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
		this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
		this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);

		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);
		this.addEventListener("enterFrame", this.animateSineListener);
		// Added after the particles, inside the same swaying layer.
		this.gfxLayer.addChild(this.actAnimationHandler);
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);
		this.actAnimationHandler.x(-85.0f);
		this.actAnimationHandler.y(-135.0f);
		this.flightAmplitude = 10.0f;
		this.flightFrequency = 0.5f;
		// The starting time falls in [0, 0.5), which is up to a quarter of a cycle, so each fosfos
		// starts at a different point in its sway.
		this.currentTime = (float) (Math.random() * this.flightFrequency);
	}

	// Each decimal digit of an awake state flags a tangled tuft:
	// thousands Z1, hundreds Z2, tens Z3, ones Z4.
	@Override
	public final void handleFluteNotes(int _note, boolean _isKeyPressed) {
		// Values outside the listed cases, such as 2, 1112 or negative numbers, match nothing and
		// change nothing. Because 0 means sleep, there is no awake state with all four tufts smooth.
		switch (_note) {
		// Sleeping leaves the awake layer flags as they were; the next awake state overwrites all
		// eight.
		case 0:
			playAnimationWithGivenKey("idle_sleep");

			break;
		case 1:
			playAnimationWithGivenKey("idle_awake");
			// Every awake case sets all eight layers, so no flag from an earlier state carries over. For
			// example, 1 shows Z1 to Z3 smooth and only Z4 tangled.
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 10:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 11:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 100:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 101:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 110:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 111:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 1000:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 1001:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 1010:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 1011:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 1100:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 1101:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);

			break;
		case 1110:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", false);

			break;
		case 1111:
			playAnimationWithGivenKey("idle_awake");
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_glatt", false);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z1_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z2_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z3_verzottelt", true);
			this.actAnimationHandler.setLayerOfAnim("idle_awake", "Z4_verzottelt", true);
		}

	}


	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
	}

	// Sways the whole gfxLayer along a sine wave while the game is not paused.
	public final void animateSine(EnterFrameEvent event) {
		// While paused, the time stops advancing and the layer keeps its last offset.
		if (!AFFonkContainer.getTheFonk().isPaused) {
			// The time wraps once time times frequency passes 1, which is one full period. The check
			// runs before the passed time is added, so it can overshoot by one frame before it
			// resets to 0.
			if (this.currentTime * this.flightFrequency <= 1.0f) {
				this.currentTime += event.passedTime();
			} else {
				this.currentTime = 0.0f;
			}
			// Example: time 0.5 with frequency 0.5 gives an angle of pi/2, so sin is 1 and the
			// offset is 10, the full amplitude.
			float radian = (float) (this.currentTime * this.flightFrequency * 2.0f * Math.PI);
			this.gfxLayer.y((float) (Math.sin(radian) * this.flightAmplitude));
		}
	}

	@Override
	public final void dispose() {
		// Both enterFrame listeners are removed first, so no frame callback reaches animateSine
		// while the parts are being released.
		this.removeEventListener("enterFrame", this.animateSineListener);
		this.removeEventListener("enterFrame", this.onEnterFrameHandlerListener);
		this.removeChildren(0, -1, false);
		if (this.particleSprite != null) {
			this.particleSprite.dispose();
			this.particleSprite = null;
		}
		super.dispose();
	}
}
