/*
 * Shows two copies of one named particle effect at fixed offsets inside this character object,
 * next to an empty sprite layer. The constructor creates, places and starts both emitters and adds
 * them to the current location screen's lsJuggler, so that screen must already exist when the
 * object is built.
 */
package com.seldatro.gameobjects.chapter3.LS11;

import com.prirorio.display.Sprite;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFParticleSprite;

/**
 * Fosfos-Animation function: show the particle_effects
 */
public final class LS11_FosfosSymbol extends AFCharacterObject
{
    private final Sprite gfxLayer;
    private final AFParticleSprite particleSprite;
    private final AFParticleSprite particleSprite2;

    //============================================================================================================= INIT
    public LS11_FosfosSymbol(String charID)
    {
        super(charID);

        //- Handler
        actAnimationHandler = new AFAnimationHandler(12);

        //- Layer
        gfxLayer = new Sprite();
        this.addChild(gfxLayer);

        particleSprite = new AFParticleSprite("PFX_Fosfos-Symbol-leuchten");
        this.addChild(particleSprite);
        // The two emitters sit 22 apart in x and 3 apart in y, at (22, 78) and (0, 81).
        particleSprite.x(22);
        particleSprite.y(78);

        particleSprite2 = new AFParticleSprite("PFX_Fosfos-Symbol-leuchten");
        this.addChild(particleSprite2);
        particleSprite2.x(0);
        particleSprite2.y(81);

        // Start Particle
        particleSprite.start();
        particleSprite2.start();
        // Each emitter is started and then handed to lsJuggler.
        AFGameContainer.getGC().actLS.lsJuggler.add(particleSprite);
        AFGameContainer.getGC().actLS.lsJuggler.add(particleSprite2);
    }

}
