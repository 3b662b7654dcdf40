/*
 * Builds a looping scene object from an XML definition. The constructor wires an animation handler
 * and two listeners, then parseXML loads one state animation plus optional layers from a texture
 * atlas and reads a trigger size and a depth point. Playback is driven by enterFrame events, which
 * advance the handler and, when a delay is set, time the pause before the current state restarts
 * after animationReachedEnd fires. setStateWithKey switches the animation and records the new
 * state, together with the object's position, layer and on-screen flag, in the shared game-state
 * set of the active location screen. dispose undoes the constructor's listener setup.
 */
package com.seldatro.locationscreen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.gdx.AtlasUtils;
import com.seldevan.util.ASUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.TIWAndroidMain;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.animation.AFGeneralAnimation;
import com.seldatro.gameobject.AFGeneralGameObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;

import com.badlogic.gdx.utils.SerializationException;

public final class AFLocationScreenObject extends AFGeneralGameObject
{
    public AFAnimationHandler 	actAnimationHandler;
    private TextureAtlas 		actTextureAtlas;
    private final AFLSAtlasManager actAtlasManager;
    /**
     * In this class only setStateWithKey assigns it; both animationReachedEnd and the delayed
     * restart replay whatever it holds.
     */
    public String 				actStateID;
    private String 				actStateDefinitionID;
    private String 				textAtlasFileName;
    /**
     * Delay state: once an animation ends with hasDelay set, waitingForDelay stays true while
     * currTime counts up toward delayInSeconds.
     */
    private float 				delayInSeconds;
    private float 				currTime;
    private boolean 			hasDelay;
    private boolean 			waitingForDelay;
    private Rectangle 			triggerRect;

    public AFLocationScreenObject(String _fileName, AFLSAtlasManager _atlasMgr)
    {
        // The placeholder ID is replaced by the npcID attribute in parseXML.
        super("na");

        actAtlasManager = _atlasMgr;

        triggerRect = null;
        mTouchable = false;

        actAnimationHandler = new AFAnimationHandler(12);
        actAnimationHandler.addEventListener("animationReachedEnd", animationReachedEndListener);
		addChild(actAnimationHandler);
        // These two registrations are the ones dispose removes; they happen before parsing, so
        // they are in place even if parsing fails.
        addEventListener("enterFrame", onEnterFrameHandlerListener);

        XmlReader reader = new XmlReader();
        try
        {
            // On SerializationException only the stack trace is printed, leaving the object without
            // animations and with a null triggerRect.
            final XmlReader.Element root = reader.parse(TIWAndroidMain.fileAccess.get("media/Data/"+_fileName));
            parseXML(root);
        }
        catch (SerializationException e)
        {
            e.printStackTrace();
        }


        currTime = 0;
    }


    private final EventListener animationReachedEndListener = new EventListener(){

        @Override
        public void listenTo(Event _event)
        {
            animationReachedEnd();
        }

    };


    final void animationReachedEnd()
    {
        // With a delay set, the restart is left to onEnterFrameHandler; otherwise the current
        // state replays at once.
        if(hasDelay)
        {
            waitingForDelay = true;
        } else
        actAnimationHandler.playAnimationWithKey(actStateID, true);	// play the state over and over again
    }

    public final void setDelay(float delay)
    {
        // hasDelay is never set back to false in this class, so every later end of the animation
        // waits. With a delay of 0 the restart comes on the next frame, because any passed time
        // brings currTime to at least 0.
        hasDelay = true;
        delayInSeconds = delay;
    }


    private final EventListener onEnterFrameHandlerListener = new EventListener(){

        @Override
        public void listenTo(Event _event)
        {
            onEnterFrameHandler((EnterFrameEvent)_event);
        }
    };


    public final void onEnterFrameHandler(EnterFrameEvent event)
    {
        // While the game is paused, neither the animation nor the delay timer advances.
        if (!AFFonkContainer.getTheFonk().isPaused)
        {
            this.actAnimationHandler.advanceTime(event.passedTime());

            if(waitingForDelay)
            {
            currTime += event.passedTime();
            // Example: with a delay of 1.0 and 0.4 passing per frame, currTime goes 0.4, 0.8, 1.2,
            // so the state restarts on the third frame; the 0.2 overshoot is dropped when currTime
            // is reset to 0.
            if(currTime >= delayInSeconds)
            {
                waitingForDelay = false;
                currTime = 0;
                actAnimationHandler.playAnimationWithKey(actStateID, true);	// play the state over and over again
            }
            }
        }
    }

    public final void addSoundFile(String soundFileName, String animKey)
    {
        // The key must already be registered, such as the stateID added in parseXML; a missing key
        // throws rather than being skipped.
        AFGeneralAnimation anim = this.actAnimationHandler.getAnimByKey(animKey);
        if (anim == null)
        {
            throw new RuntimeException("!---> CRITICAL ERROR!: AFLocationScreenObject anim "+ animKey +" on objectID "+ objectID +" not found!");
        }
        anim.playSoundWithFileName(soundFileName, 1);
    }

    /**
     * setStateWithKey
     * Changes the state (animation) of an Object. The state ID must be the same as the animation ID 
     * 
     * @param  _stateKey The exact name of the animation (case and spelling sensitive).
	* 
	*/			
    public final void setStateWithKey( String _stateKey )
    {
        // The key "remove" is ignored here, leaving the animation and the saved state unchanged.
        if (!_stateKey.equals("remove"))
        {
            this.actAnimationHandler.playAnimationWithKey(_stateKey, false);	// play the animation state with the given ID
            actStateID = _stateKey; // update our local reference
            // The state is stored after actStateID is updated, so the saved entry holds the new
            // state. This needs an active location screen in AFGameContainer with a matching
            // game-state set. If the object is already known, the current x() and y() are saved,
            // while layer and onScreen are copied from the stored entry, so only state and
            // position change.
            if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_GO,objectID) == AFGameStateLSSet.LS_GS_UNDEFINED)
            {
                // First time the object is recorded: position (0,0), an empty layer and false for
                // the last flag are written with the state.
                AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setLSObjectWithID(objectID, new Vector2(0,0), "", actStateID, false);
            } else
                AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setLSObjectWithID(objectID, new Vector2(x(),y()), AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getLSObjectObjectWithID(objectID).currLayer, actStateID, AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getLSObjectObjectWithID(objectID).onScreen);
        }
    }

    private void parseXML(XmlReader.Element givenXML)
    {
        objectID = givenXML.getAttribute("npcID");
        textAtlasFileName = givenXML.getAttribute("textureAtlasFile");
        actTextureAtlas = actAtlasManager.getAtlasByName(textAtlasFileName);
        XmlReader.Element state_elem = givenXML.getChildByName("stateDefinition");
        actStateDefinitionID = state_elem.getAttribute("stateID");
        XmlReader.Element movie_elem = state_elem.getChildByName("movieClipDefinition");
        // Frame names are the suffix followed by "000" and the frame number, with no fixed width:
        // from 3 to 5 with suffix idle_ gives idle_0003, idle_0004, idle_0005, but frame 12 would
        // be idle_00012.
        String frameSuffix = movie_elem.getAttribute("frameSuffix");
        int fromFrame = ASUtils.getIntAttribute(movie_elem, "from");
        int toFrame = ASUtils.getIntAttribute(movie_elem, "to");

        MovieClip tempClip;
        // Three cases by from: 0 or more builds a numbered range, -999 takes the single region
        // named by the bare suffix, and any other negative value takes what AtlasUtils.getRegions
        // returns for the bare suffix.
        if (fromFrame >= 0)
        {
            String frameNr = "000"+fromFrame;
            String finalFrameName = frameSuffix + frameNr;
            tempClip = new MovieClip(AtlasUtils.getRegions(actTextureAtlas, finalFrameName), 12.0F);
            // The first frame comes from getRegions; the loop appends the rest one at a time with
            // findRegion, so a to value not above from leaves only the first frame.
            for (int i = fromFrame+1; i <= toFrame; ++i)
            {
                frameNr = "000"+i;
                finalFrameName = frameSuffix + frameNr;
                tempClip.addFrame(actTextureAtlas.findRegion(finalFrameName));
            }
        }
        else if (fromFrame != -999)
        {
            tempClip = new MovieClip (AtlasUtils.getRegions(actTextureAtlas, frameSuffix), 12.0F);
        }
        else
        {
            // single frame clip
            Array<TextureAtlas.AtlasRegion> vector = new Array<TextureAtlas.AtlasRegion>();
            vector.add(actTextureAtlas.findRegion(frameSuffix));
            tempClip = new MovieClip (vector, 12.0F);
        }
        // The base clip becomes the animation keyed by stateID; the layers below are attached to
        // that same key.
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempClip, 0, 0, false);
        actAnimationHandler.addAnimation(tempCA, actStateDefinitionID);

        if (movie_elem.getChildCount() > 0 )
        {
            int xp = 0;
            while (xp < movie_elem.getChildCount() )
            {
                XmlReader.Element tempXML = movie_elem.getChild(xp);
                // Only children named movieClipLayer are used and other children are skipped. Each
                // layer follows the same three frame-naming cases as the base clip.
                if (tempXML.getName().equals("movieClipLayer"))	// is this a movie clip layer ??
                {
                    frameSuffix = tempXML.getAttribute("frameSuffix");
                    fromFrame = ASUtils.getIntAttribute(tempXML, "from");
                    toFrame = ASUtils.getIntAttribute(tempXML, "to");

                    if (fromFrame >= 0)
                    {
                        String frameNr = "000"+fromFrame;
                        String finalFrameName =frameSuffix + frameNr;
                        tempClip = new MovieClip(AtlasUtils.getRegions(actTextureAtlas, finalFrameName), 12.0F);
                        for (int i = fromFrame+1; i <= toFrame; ++i)
                        {
                            frameNr = "000"+i;
                            finalFrameName = frameSuffix +frameNr;
                            tempClip.addFrame(actTextureAtlas.findRegion(finalFrameName));
                        }
                    }
                    else if (fromFrame != -999)
                    {
                        tempClip = new MovieClip(AtlasUtils.getRegions(actTextureAtlas, frameSuffix), 12.0F);
                    }
                    else
                    {
                        // single frame clip
                        Array<TextureAtlas.AtlasRegion> vector = new Array<TextureAtlas.AtlasRegion>();
                        vector.add(actTextureAtlas.findRegion(frameSuffix));
                        tempClip = new MovieClip (vector, 12.0F);
                    }

                    actAnimationHandler.addAnimationLayer(tempClip,actStateDefinitionID, 0, 0);
                }
                xp++;	// bump
            }
        }

        int rect_width = ASUtils.getIntAttribute(givenXML.getChildByName("triggerRectDefinition"), "width");
        int rect_height = ASUtils.getIntAttribute(givenXML.getChildByName("triggerRectDefinition"), "height");
        // The trigger rectangle sits at the origin; only its size comes from the XML.
        triggerRect = new Rectangle(0, 0, rect_width, rect_height);
        int pointX = ASUtils.getIntAttribute(givenXML.getChildByName("depthPointDefinition"), "x");
        int pointY = ASUtils.getIntAttribute(givenXML.getChildByName("depthPointDefinition"), "y");
        // The depth point is read as integers and is not multiplied by any device factor.
        this.depthPoint = new Vector2(pointX, pointY);
    }

    @Override
    public final void dispose()
    {
        // Children are removed and both listeners unregistered before super.dispose(), reversing
        // what the constructor set up.
        this.removeChildren(0, -1, false);
        this.removeEventListener("enterFrame", onEnterFrameHandlerListener);
        this.actAnimationHandler.removeEventListener("animationReachedEnd", animationReachedEndListener);
        super.dispose();
    }
}
