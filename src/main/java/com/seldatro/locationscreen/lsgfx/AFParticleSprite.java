package com.seldatro.locationscreen.lsgfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.prirorio.animation.IAnimatable;
import com.prirorio.display.Sprite;
import com.seldatro.AFFonkContainer;

/**
 * Additional Particle-sprite class to handle particle effects
 * This class is used to implement the given particleeffects into starling.
 *
 */
public final class AFParticleSprite extends Sprite implements IAnimatable {

	// Particle Effect
	public ParticleEffect particleEffect;
	
	/**
	 * Constructor method takes String as parameter: the filename of particle file (*.p)
	 * 
	 * @param _fileName
	 */
	public AFParticleSprite(String _fileName) {
		String pathName = "media/Particles";
		String fileName = pathName + "/" + _fileName;
		particleEffect = new ParticleEffect();
		// The effect file and its images both resolve under media/Particles; for example, "smoke"
		// loads media/Particles/smoke.p and reads its images from media/Particles.
		particleEffect.load(Gdx.files.internal(fileName + ".p"), Gdx.files.internal(pathName));
		for(ParticleEmitter pe : particleEffect.getEmitters()) {
			// Emitter positions from the file are in base units and are scaled to the device; x
			// 100 with multiplier 2 becomes 200.
			pe.setPosition(pe.getX() * AFFonkContainer.getTheFonk().deviceMultiplier, pe.getY() * AFFonkContainer.getTheFonk().deviceMultiplier);			
			// keep the emitter close to its maximum particle count
			pe.setMinParticleCount(pe.getMaxParticleCount() - 1);
		}
	}
	
	// Implementation
	@Override
	public void advanceTime(float time) {
		// Each method checks for null because particleEffect is a public field and can be cleared
		// from outside.
		if(particleEffect != null) particleEffect.update(time);
	}
	
	/**
	 * Start the particle effect
	 */
	public void start() {
		if(particleEffect != null) particleEffect.start();		
	}

	/**
	 * Dispose effects
	 */
	@Override
	public void dispose() {
		if(particleEffect != null) particleEffect.dispose();
		super.dispose();
	}

	
	/**
	 * draws the particle effect into _batch
	 * 
	 * @param _batch
	 */
	@Override
	public void render(SpriteBatch _batch, ShapeRenderer _shapeRenderer, float parentAlpha) {
		if(particleEffect != null) particleEffect.draw(_batch);
		
	}
}
