/*
 * Shows a moth sprite that bobs on a sine wave and carries a particle effect whose asset name is
 * kept in GameState under "mothColor". The constructor puts the idle animation inside swayGroup,
 * adds the effect as a direct child and to the scene's effect layer, and registers
 * MothEventListener for enterFrame, which calls updateSway on each of those events. Because the
 * effect sits outside swayGroup, updateSway moves its emitters separately. setMothColor drops the
 * effect or swaps in a brown, green or gold one and stores that choice.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class MothController extends CharacterActor {

	protected final EventListener mothListener = new MothEventListener(this);
	private final ActionGroup swayGroup;
	private ParticleLayer mothEffect;

	public float swayAmplitude;
	public float swayFrequency;
	public float swayPhase;

	public MothController(String mothName) {
		super(mothName);

		animHandler = new AnimationController(12);
		swayGroup = new ActionGroup();
		addActor(swayGroup);

		TextureAtlas atlas;
		atlas = LocationAtlasManager.instance.getAtlas("LS11_GFX");

		FrameAnimation frameHandler = new FrameAnimation(RegionLoader.findRegions(atlas,
				"Farbmotte_stand_"), 12f);
		CompositeAnimation composite = new CompositeAnimation(frameHandler,0,0, true);
		animHandler.addAnimation(composite, "idle");
		composite.setFrameName("LS11/LS11_Farbmotten_SD", 1);
		animHandler.play("idle", true);

		animHandler.addEventListener("animHandlerAnimREnd", glowListener);
		
		addEventListener("enterFrame",mothListener);

		swayGroup.addActor(animHandler);
		addEventListener("enterFrame",touchListener);

		String mothColor;
		// The stored value "EMPTY" counts as unset: the brown effect is used and written back, so
		// later reads get a real effect name.
		if (GameState.getInstance().getString("mothColor").equals("EMPTY")) {
			mothColor = "PFX_LS11_Motte_braun";
			GameState.getInstance().putString("mothColor", "PFX_LS11_Motte_braun");
		} else {
			mothColor = GameState.getInstance().getString("mothColor");
		}

		mothEffect = new ParticleLayer(mothColor);
		addActor(mothEffect);

		mothEffect.setX(60f);
		mothEffect.setY(45f);
		mothEffect.start();
		GameController.getInstance().currentScene.effectLayer.addEffect(mothEffect);

		swayAmplitude = 10f;
		// With frequency 0.5 a full sine cycle spans 2 units of phase, and the random start below
		// lies in [0, 0.5), at most a quarter of that cycle.
		swayFrequency = 0.5f;
		// random start phase
		swayPhase = (float) (Math.random() * swayFrequency);

	}

	// moves the moth and its particle effect up and down along a sine wave
	public final void updateSway(FrameEvent evt) {
		if (!MainGame.getInstance().ingameOpen) {
			// Phase grows until phase * frequency exceeds 1, then restarts at 0; with 0.5 that
			// happens once phase passes 2. Example: phase 0.5 gives angle 0.5 * 0.5 * 2π = π/2, so
			// swayGroup Y = sin(π/2) * 10 = 10.
			if (swayPhase * swayFrequency <= 1f) {
				swayPhase = swayPhase + evt.getDelta();
			} else {
				swayPhase = 0f;
			}
			float angle = (float) (swayPhase * swayFrequency * 2f * Math.PI);
			swayGroup.setY((float) (Math.sin(angle) * swayAmplitude));
			double sway = Math.sin(angle) * swayAmplitude;

			// Each emitter keeps its x; its y gets the same offset scaled by uiScale, e.g. 10 *
			// 1.5 = 15.
			for (ParticleEmitter emitter: mothEffect.effect.getEmitters())
				emitter.setPosition(emitter.getX(),(float) (MainGame.getInstance().uiScale * sway));
		}

	}

	public final void setMothColor(String mColor, boolean active) {
		// Deactivating detaches the effect from this actor and from the scene's effect layer but
		// leaves the stored color unchanged; a name other than brown, green or gold changes
		// nothing.
		if (!active) {
			removeActor(mothEffect, false);
			GameController.getInstance().currentScene.effectLayer.removeEffect(mothEffect);
			return;
		}
		if (mColor.equals("brown")) {
			GameState.getInstance().putString("mothColor",
					"PFX_LS11_Motte_braun");

			mothEffect = new ParticleLayer("PFX_LS11_Motte_braun");
			addActor(mothEffect);
			mothEffect.setX(60f);
			mothEffect.setY(45f);
			mothEffect.start();
			GameController.getInstance().currentScene.effectLayer.addEffect(mothEffect);
		} else if (mColor.equals("green")) {
			GameState.getInstance().putString("mothColor",
					"PFX_LS11_Motte_gruen");

			mothEffect = new ParticleLayer("PFX_LS11_Motte_gruen");
			addActor(mothEffect);
			mothEffect.setX(60f);
			mothEffect.setY(45f);
			mothEffect.start();
			GameController.getInstance().currentScene.effectLayer.addEffect(mothEffect);
		} else if (mColor.equals("gold")) {
			GameState.getInstance().putString("mothColor",
					"PFX_LS11_Motte_gold");

			mothEffect = new ParticleLayer("PFX_LS11_Motte_gold");
			addActor(mothEffect);
			mothEffect.setX(60f);
			mothEffect.setY(45f);
			mothEffect.start();
			GameController.getInstance().currentScene.effectLayer.addEffect(mothEffect);
		}

	}


	@Override
	public final void onGlow(NamedEvent evt) {
	}
}
