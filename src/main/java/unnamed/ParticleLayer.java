/*
 * Loads a named particle effect from media/Particles and scales each emitter's position by the
 * game's UI scale. It then serves it as a scene layer: update advances it by the frame time, and
 * draw renders it into the sprite batch, ignoring the shape renderer and alpha. start begins
 * emission, and dispose frees the effect before the base scene; each step skips the effect when it
 * is null.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class ParticleLayer extends Scene implements Drawable {
	public ParticleEffect effect;
	
	public ParticleLayer (String particleFileName)  {
		
		String particleFileDir = "media/Particles";
		String bfn = particleFileDir + "/" + particleFileName;
		effect = new ParticleEffect();         
        // The .p file holds the effect, and the folder passed second is where its images are
        // looked up.
        effect.load (Gdx.files.internal(bfn + ".p"), Gdx.files.internal(particleFileDir));
        for(ParticleEmitter emitter : effect.getEmitters()) {	         	
        	emitter.setPosition(emitter.getX() * MainGame.getInstance().uiScale, emitter.getY() * MainGame.getInstance().uiScale);
        	// Sets the minimum to one below the maximum, so a maximum of 50 gives a minimum of 49.
        	emitter.setMinParticleCount (emitter.getMaxParticleCount() - 1);
        }
	}
	
	@Override
	public final void update (float dt) {
		if (effect != null) {
			effect.update (dt);
		}
	}
	
	@Override
	public final void draw (SpriteBatch spriteBatch, ShapeRenderer shapeRenderer, float alpha) {
		if (effect != null) {
			effect.draw(spriteBatch);
		}
	}
	
	@Override
	public final void dispose() {
		if (effect != null) {
			effect.dispose();
		}		
		super.dispose();
	}
	
	public final void start() {
		if (effect != null) {
			effect.start();
		}
	}	
}
