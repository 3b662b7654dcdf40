/*
 * Owns the tutorial screen and the help screen as children and turns their end events into a
 * bubbling EVENT_TYPE_TUTORIALSCREEN_COMPLETE event. showExplainScreen builds an AFHelpScreen,
 * fades it in and hooks up its keys, while hideExplainScreen tears down both it and any tutorial
 * screen. mTouchable is switched on only by showExplainScreen and off again by either hide method.
 */
package com.seldatro.screen.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.Globals;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

// Shows and hides the tutorial and help (explain) screens.
public final class AFTutorialHandler extends Sprite {
    /**
     * Not assigned in this class except to null; both hide methods detach and dispose it.
     */
    public AFTutorialScreen actTutorialScreen;
    public AFHelpScreen actExplainScreen;

    public final EventListener hideScreenWithIDListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFTutorialHandler.this.hideScreenWithID();
        }
    };

    public final EventListener showExplainScreenListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFTutorialHandler.this.showExplainScreen();
        }
    };

    private final EventListener hideExplainScreenListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFTutorialHandler.this.hideExplainScreen();
        }
    };

    public TextureAtlas tutorialAtlas;

    public AFTutorialHandler(final String gAtlasName) {
        // Without the shared atlas manager, tutorialAtlas stays null.
        if (AFLSAtlasManager.sharedAtlasMgr != null) {
            tutorialAtlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName(gAtlasName);
        }
        // Full-screen quad at alpha 0 that gives the sprite full-screen bounds without drawing
        // anything visible.
        final Quad bgQuad = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        bgQuad.name = "Tutorial bg";
        bgQuad.alpha(0);
        addChild(bgQuad);
        mTouchable=false;
    }

    //-----------------------------------------------------------------------------

    public final void hideScreenWithID() {
        if (actTutorialScreen != null)
        {
            actTutorialScreen.removeEventListener("EVENT_TYPE_END_TUTORIAL",hideScreenWithIDListener);
            actTutorialScreen.removeEventListener("EVENT_TYPE_START_EXPLAINSCREEN",showExplainScreenListener);
            // Removed without disposal, then disposed explicitly and set to null so a later hide
            // skips it.
            removeChild(actTutorialScreen, false);
            actTutorialScreen.dispose();
            actTutorialScreen = null;
        }
        mTouchable=false;
        final Event event2send = new Event("EVENT_TYPE_TUTORIALSCREEN_COMPLETE", true);
        dispatchEvent(event2send);
    }

    //-----------------------------------------------------------------------------

    // explain screen (anleitungsheft)

    public final void showExplainScreen() {
        // Touch handling on the handler is enabled while the help screen is up.
        this.mTouchable=true;
        actExplainScreen = new AFHelpScreen();
        actExplainScreen.alpha(0.0f);
        addChild(actExplainScreen);

        if (actTutorialScreen != null)
        {
            // Further start events from this tutorial screen no longer reach showExplainScreen.
            actTutorialScreen.removeEventListener("EVENT_TYPE_START_EXPLAINSCREEN",showExplainScreenListener);
        }

        actExplainScreen.addEventListener("EVENT_TYPE_END_EXPLAINSCREEN",hideExplainScreenListener);

        // setup help sequence
        AFHelpScreen exptr = actExplainScreen;

        // The value YES gives 8 pages, adding the page 8 content; any other value gives 7.
        final String entry = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fluteNoseEnabled");
        if (entry.equals("YES")) {
            exptr.maxPages = 8;
        } else {
            exptr.maxPages = 7;
        }
        // maxPages and pageNumber must be set before showPage, which reads them, and showPage must
        // run before HelpKeyNavigator, whose constructor uses exitButton.
        exptr.pageNumber = 1;
        Starling.current().stage().addEventListener("keyDown", exptr.keyDownHandlerListener);
        exptr.showPage();
        Starling.current().addKeyNavigator(exptr.new HelpKeyNavigator());

        // Fades the help screen from alpha 0 to 1 over one second through the juggler.
        Tween tw = new Tween(actExplainScreen, 1.0f);
        tw.animate("alpha", 1.0f);
        Starling.juggler().add(tw);
    }

    //-----------------------------------------------------------------------------

    public final void hideExplainScreen() {
        // hide me
        actExplainScreen.removeEventListener("EVENT_TYPE_END_EXPLAINSCREEN", hideExplainScreenListener);
        removeChild(actExplainScreen, false);
        // AFHelpScreen.dispose also clears the key navigator and the stage keyDown listener that
        // showExplainScreen set up.
        actExplainScreen.dispose();
        actExplainScreen = null;
        this.mTouchable=false;

        if (actTutorialScreen != null) {
            actTutorialScreen.removeEventListener("EVENT_TYPE_END_TUTORIAL",hideScreenWithIDListener);
            removeChild(actTutorialScreen, false);
            actTutorialScreen.dispose();
            actTutorialScreen = null;
        }
        // This also removes the transparent background quad, leaving the handler with no children.
        removeChildren(0, -1, false);

        final Event event2send = new Event("EVENT_TYPE_TUTORIALSCREEN_COMPLETE", true);
        dispatchEvent(event2send);
    }
}
