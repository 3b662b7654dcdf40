/*
 * Creates a character with the given id whose "idle" clip carries eight named overlay layers from
 * the "LSXX_GFX_iPad" atlas. Layer visibility is kept in the shared game state for the active
 * location screen. The constructor first writes or rewrites the character's record at its current
 * position, then, if the idle layer property is fresh, hides the four "verzottelt" layers and
 * records them as hidden; otherwise it restores every layer from the stored hidden-layer list.
 * Animation-end events are not handled.
 */
package com.seldatro.gameobjects.universal;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;
import com.seldatro.statemachine.gamestateobjects.AFGameStateGeneralObject;

public final class LSXXFosfos extends AFCharacterObject {
    public LSXXFosfos(final AFLSAtlasManager gAtlasMgr, final String gID) {
        super(gID);

        // An LS_GS_UNDEFINED status means no record exists yet, so a new one is written with an
        // empty layer name, "idle" as the playing animation and the on-screen flag true.
        if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_CHAR, gID) == AFGameStateLSSet.LS_GS_UNDEFINED) {
            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(objectID, new Vector2(this.x(), this.y()),"","idle",true);
        } else {
            // An existing record is read back and rewritten with its own layer, animation and
            // on-screen values, so only the position changes.
            AFGSCharObject tempGSCharO = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID);

            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(objectID, new Vector2(this.x(), this.y()), tempGSCharO.currLayer, tempGSCharO.playingAnim, tempGSCharO.onScreen);
        }

        depthPoint = new Vector2(0,0);

        atlasMgr = gAtlasMgr;

        actAnimationHandler = new AFAnimationHandler(12);

        final TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LSXX_GFX_iPad");

        // Base clip for "idle"; the layers below are stacked onto it.
        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Fosfos"), 12.0f);
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0,true);
        actAnimationHandler.addAnimation(tempCA, "idle");

        // Each layer is placed at offset (0, 0) and named after its atlas prefix, so one string
        // both finds the regions and keys the stored visibility.
        MovieClip tempMC1 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z1_glatt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC1, "idle",0,0,"Z1_glatt");
        MovieClip tempMC2 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z1_verzottelt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC2, "idle",0,0,"Z1_verzottelt");
        MovieClip tempMC3 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z2_glatt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC3, "idle",0,0,"Z2_glatt");
        MovieClip tempMC4 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z2_verzottelt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC4, "idle",0,0,"Z2_verzottelt");
        MovieClip tempMC5 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z3_glatt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC5, "idle",0,0,"Z3_glatt");
        MovieClip tempMC6 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z3_verzottelt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC6, "idle",0,0,"Z3_verzottelt");
        MovieClip tempMC7 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z4_glatt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC7, "idle",0,0,"Z4_glatt");
        MovieClip tempMC8 = new MovieClip(AtlasUtils.getRegions(textureAtlas, "Z4_verzottelt"), 12.0f);
        actAnimationHandler.addAnimationLayer(tempMC8, "idle",0,0,"Z4_verzottelt");

        // The fresh check reads the record under the fixed id "LSXX", while the hide and restore
        // calls use the active screen's id.
        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LSXX").getCharObjectWithID(gID).getLayerPropForAnimID("idle").gsState == AFGameStateGeneralObject.LS_GS_FRESH) {
            // Every hide is paired with addHiddenLayerName so a later construction can restore the
            // same look; the four "glatt" layers get no call here and stay as added.
            actAnimationHandler.setLayerOfAnim("idle", "Z1_verzottelt", false);
            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").addHiddenLayerName("Z1_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z2_verzottelt", false);
            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").addHiddenLayerName("Z2_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z3_verzottelt", false);
            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").addHiddenLayerName("Z3_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z4_verzottelt", false);
            AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").addHiddenLayerName("Z4_verzottelt");
        } else {
            // Each layer is shown unless its name is in the hidden list; a list holding only
            // "Z2_verzottelt" shows seven layers and hides that one.
            boolean isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z1_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z1_verzottelt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z2_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z2_verzottelt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z3_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z3_verzottelt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z4_verzottelt");
            actAnimationHandler.setLayerOfAnim("idle", "Z4_verzottelt", !isHidden);
            // The "glatt" layers go through the same lookup, so they can also be hidden if their
            // names were recorded.
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z1_glatt");
            actAnimationHandler.setLayerOfAnim("idle", "Z1_glatt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z2_glatt");
            actAnimationHandler.setLayerOfAnim("idle", "Z2_glatt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z3_glatt");
            actAnimationHandler.setLayerOfAnim("idle", "Z3_glatt", !isHidden);
            isHidden = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(objectID).getLayerPropForAnimID("idle").checkForHiddenLayer("Z4_glatt");
            actAnimationHandler.setLayerOfAnim("idle", "Z4_glatt", !isHidden);
        }

        // The handler is attached only after all layer visibility has been set.
        addChild(actAnimationHandler);

        addEventListener("enterFrame", onEnterFrameHandlerListener);
    }

    /**
     * Empty, and this constructor registers no animation-end listener on the handler.
     */
    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event) {
    }
}
