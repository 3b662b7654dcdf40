/*
 * Registers itself in the static theGame, adds a gameCanvas child sprite, then creates an
 * AFFonkContainer scaled by Globals.devMultiplier and attaches it to that canvas.
 */
package com.seldatro;

import com.prirorio.display.Sprite;

public class Game extends Sprite {
    public static Game theGame = null;
    public AFFonkContainer actFonk;
    public int nextStep;
    public Sprite gameCanvas;

    public Game() {
        theGame = this;
        this.nextStep = 0;

        this.gameCanvas = new Sprite();
        addChild(this.gameCanvas);

        this.actFonk = new AFFonkContainer();
        actFonk.deviceMultiplier = Globals.devMultiplier;
        this.gameCanvas.addChild(actFonk);

    }
}
