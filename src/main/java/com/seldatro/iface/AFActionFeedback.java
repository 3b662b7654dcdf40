/*
 * Builds the on-screen feedback icon for an action ID from frame sequences in the shared action
 * texture atlas, stacking up to three MovieClips in a container whose pivot is centred. In normal
 * mode the clips play on the current location screen's juggler and, unless looping, the container
 * fades out and the sprite dispatches a bubbling iconCanBeKilled event. Preview mode builds the
 * same layers without playing or fading them, and an ID of -1 builds a growing, fading No icon.
 * dispose detaches everything and unregisters the clips and tween from the juggler.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;

public final class AFActionFeedback extends Sprite{

    private Sprite gfxContainer;

    /**
     * actionIcon is the base layer in every path; iconAdd1 and iconAdd2 are extra layers created
     * only for the exit IDs 7 and 75, and stay null otherwise.
     */
    private MovieClip actionIcon, iconAdd1, iconAdd2;
    private int actionID;
    private int actDevice;

    /**
     * Holds the fade tween, and for -1 also the scale change, so that dispose can unhook and
     * unregister it.
     */
    private Tween alphaTweenDown;

    /**
     * Defaults to -1, which takes the No feedback branch.
     */
    public AFActionFeedback (){
        this ( -1 );
    }

    /**
     * Non-looping and non-preview, so the icon fades out and then asks to be removed.
     */
    public AFActionFeedback (int gID){
        this ( gID, false, false );
    }

    /**
     * Three paths: a normal gID animates, a normal gID with preview shows the preview frames, and
     * -1 shows the No icon. In every path the sprite is made untouchable.
     */
    public AFActionFeedback (int gID, boolean gLoop, boolean preview ){
        super();

        if ( gID != -1 && !preview ){
            gfxContainer = new Sprite ();
            this.addChild( gfxContainer );
            
            // Region names are prefixes passed to AtlasUtils.getRegions, and each MovieClip runs
            // at 30 frames per second.
            TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;

            this.actionID = gID;
            this.actDevice = AFFonkContainer.getTheFonk().actDevice;

            String frameBase ="", frameBase1 = null, frameBase2 = null;
            boolean iphoneFootSwitch = false;

            // Unknown IDs fall back to the walk animation; ID 75 is the exit icon with a third
            // overlay layer.
            switch ( actionID ){
                case 5 : {
                    frameBase = "Feedback_Look_"; 
                }break;
                case 3 : {
                    frameBase = "Feedback_Talk_"; 
                }break;
                case 4 : {
                    frameBase = "Feedback_Take_"; 
                    
                }break;
                // The walk icon is later shrunk to 0.7, but only when actDevice is 1.
                case 1 : {
                    frameBase = "Feedback_Walk_";
                    if ( AFFonkContainer.getTheFonk().actDevice == 1 ){
                        iphoneFootSwitch = true; 
                    }
                }break;
                case 2 : {
                    frameBase = "Feedback_Use_"; 
                }break;
                case 6 : {
                    frameBase = "Feedback_Give_"; 
                }break;

                case 8 : {
                    frameBase = "Feedback_No"; 
                }break;

                case 7 : {
                    frameBase = "Feedback_Exit_Back";
                    frameBase1 = "Feedback_Exit_00";
                }break;

                case 75 : {
                    frameBase = "Feedback_Exit_Back";
                    frameBase1 = "Feedback_Exit_00";
                    frameBase2 = "Feedback_Exit_FF_";
                    
                    
                }break;
                default:{
                    frameBase = "Feedback_Walk_";
                }
            }

            // Registering the clip with the location screen's juggler is what advances its frames;
            // dispose removes it again.
            actionIcon = new MovieClip( AtlasUtils.getRegions(atlas,frameBase), 30 );
            gfxContainer.addChild( actionIcon );

            AFGameContainer.getGC().actLS.lsJuggler.add( actionIcon );
            actionIcon.play();


            // Layers are added in order, so iconAdd1 draws over actionIcon and iconAdd2 draws over
            // both.
            if ( frameBase1 != null ){

                iconAdd1 = new MovieClip( AtlasUtils.getRegions(atlas,frameBase1), 30 );
                gfxContainer.addChild( iconAdd1 );

                AFGameContainer.getGC().actLS.lsJuggler.add( iconAdd1 );
                iconAdd1.play();

            }

            if ( frameBase2 != null ){

                iconAdd2 = new MovieClip ( AtlasUtils.getRegions(atlas, frameBase2), 30 );
                gfxContainer.addChild(iconAdd2);
                
                AFGameContainer.getGC().actLS.lsJuggler.add( iconAdd2 );
                iconAdd2.play();
                
            }



            // With no loop, the whole container holds full opacity for 0.75 s, fades to 0 over
            // 0.25 s, and then calls onCompleteAnimation; a looping icon gets no tween and never
            // dispatches iconCanBeKilled.
            if ( !gLoop ){

                alphaTweenDown = new Tween (gfxContainer, 0.25f, "easeOut");
                alphaTweenDown.delay(0.75f);
                alphaTweenDown.animate("alpha",0.0f);

                AFGameContainer.getGC().actLS.lsJuggler.add( alphaTweenDown );
                // onCompleteAnimationFunction is an instance field initializer, which Java runs
                // right after super() and before this body, so it is already non-null here.
                alphaTweenDown.mOnComplete = onCompleteAnimationFunction;
            }

            this.mTouchable = false;

            // The scale goes on this sprite rather than on gfxContainer, so the pivot below still
            // uses the container's unscaled size.
            if ( iphoneFootSwitch ){
                this.scaleX(0.7f);
                this.scaleY(0.7f);
            }
            
            // This is set after every layer has been added, so the pivot lands at the centre of
            // their combined bounds.
            gfxContainer.pivotX(gfxContainer.width()*0.5f);
            gfxContainer.pivotY(gfxContainer.height()*0.5f);
        }else if ( gID != -1 && preview ){ //This is used when it comes to previewing the action icons.
            
            gfxContainer = new Sprite ();
            this.addChild( gfxContainer );
            
            TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;

            this.actionID = gID;
            
            String frameBase ="", frameBase1 = null, frameBase2 = null;

            // Preview names carry the 0000 suffix, so getRegions gets a longer prefix than in play
            // mode; the No and exit names are unchanged.
            switch ( actionID ){
                case 5 : {
                    frameBase = "Feedback_Look_0000"; 
                }break;
                case 3 : {
                    frameBase = "Feedback_Talk_0000"; 
                }break;
                case 4 : {
                    frameBase = "Feedback_Take_0000"; 
                    
                }break;
                case 1 : {
                    frameBase = "Feedback_Walk_0000";
                    
                }break;
                case 2 : {
                    frameBase = "Feedback_Use_0000"; 
                }break;
                case 6 : {
                    frameBase = "Feedback_Give_0000"; 
                }break;

                case 8 : {
                    frameBase = "Feedback_No"; 
                }break;

                case 7 : {
                    frameBase = "Feedback_Exit_Back";
                    frameBase1 = "Feedback_Exit_00";
                }break;

                case 75 : {
                    frameBase = "Feedback_Exit_Back";
                    frameBase1 = "Feedback_Exit_00";
                    frameBase2 = "Feedback_Exit_FF_";
                    
                    
                }break;
                default:{
                    frameBase = "Feedback_Walk_";
                }
            }

            // Preview clips are neither added to the juggler nor played, and no tween is created,
            // so nothing in this path dispatches iconCanBeKilled.
            actionIcon = new MovieClip( AtlasUtils.getRegions(atlas,frameBase), 30 );
            gfxContainer.addChild( actionIcon );


            if ( frameBase1 != null ){

                iconAdd1 = new MovieClip( AtlasUtils.getRegions(atlas,frameBase1), 30 );
                gfxContainer.addChild( iconAdd1 );
            }

            if ( frameBase2 != null ){

                iconAdd2 = new MovieClip ( AtlasUtils.getRegions(atlas, frameBase2), 30 );
                gfxContainer.addChild(iconAdd2);
            }

            gfxContainer.pivotX(gfxContainer.width()*0.5f);
            gfxContainer.pivotY(gfxContainer.height()*0.5f);

            this.mTouchable = false;

        }else if ( gID == -1 ){

            gfxContainer = new Sprite ();
            this.addChild( gfxContainer );
            
            TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;

            // actionID is stored as 8, the same ID that selects Feedback_No in the switches above.
            this.actionID = 8;
            this.actDevice = AFFonkContainer.getTheFonk().actDevice;

            String frameBase ="";

                frameBase = "Feedback_No"; 

            actionIcon = new MovieClip( AtlasUtils.getRegions(atlas,frameBase), 30 );
            gfxContainer.addChild( actionIcon );
            
            gfxContainer.alpha(1.0f);

            AFGameContainer.getGC().actLS.lsJuggler.add( actionIcon );
            actionIcon.play();
            
            // The clip's pivot is centred and it is offset by half its size, so the 0.9 to 1.0
            // scaling grows it around its middle rather than its top-left corner.
            actionIcon.pivotX(actionIcon.width()*0.5f);
            actionIcon.pivotY(actionIcon.height()*0.5f);
                
            actionIcon.scaleX(0.9f);
            actionIcon.scaleY(0.9f);

            actionIcon.x(actionIcon.width()*0.5f);
            actionIcon.y(actionIcon.height()*0.5f);

            // Over 0.5 s with no delay, the No icon fades to 0 while growing from 0.9 to 1.0, and
            // then calls onCompleteAnimation.
            alphaTweenDown = new Tween ( actionIcon, 0.5f, "easeOut");
            alphaTweenDown.animate("alpha",0.0f);
            
            alphaTweenDown.animate("scaleX",1.0f);
            alphaTweenDown.animate("scaleY",1.0f);

            AFGameContainer.getGC().actLS.lsJuggler.add( alphaTweenDown );
            alphaTweenDown.mOnComplete = onCompleteAnimationFunction;


            gfxContainer.pivotX(gfxContainer.width()*0.5f);
            gfxContainer.pivotY(gfxContainer.height()*0.5f);

            this.mTouchable = false;
        }

    }


    /**Create listeners for functions**/

    private final IFunction onCompleteAnimationFunction = new IFunction(){
          @Override
          public final void apply(Object _thisArg){
            onCompleteAnimation();
          }
    };

    /**
     * Children are detached without being disposed (false flag), and each clip is then disposed
     * here after it leaves the juggler. The juggler chain is null-checked at each step, so
     * disposal still runs when the game container or location screen is gone.
     */
    @Override
    public final void dispose(){



        this.removeChildren(0,-1,false);

        if ( gfxContainer != null ){
            gfxContainer.removeChildren(0,-1,false);
            gfxContainer = null;
        }


        if ( alphaTweenDown != null ){
            // Clearing mOnComplete first means a tween still held by the juggler cannot dispatch
            // iconCanBeKilled on a disposed sprite.
            alphaTweenDown.mOnComplete = null;
            if ( AFGameContainer.getGC() != null && AFGameContainer.getGC().actLS != null && AFGameContainer.getGC().actLS.lsJuggler != null )
                AFGameContainer.getGC().actLS.lsJuggler.remove( alphaTweenDown );
            alphaTweenDown = null;
        }

        if ( actionIcon != null ){
            if ( AFGameContainer.getGC() != null && AFGameContainer.getGC().actLS != null && AFGameContainer.getGC().actLS.lsJuggler != null )
                AFGameContainer.getGC().actLS.lsJuggler.remove( actionIcon );
            actionIcon.dispose();
            actionIcon = null;

        }

        if ( iconAdd1 != null ){
            
            if ( AFGameContainer.getGC() != null ){
                
                if ( AFGameContainer.getGC().actLS != null ){
                    
                    if ( AFGameContainer.getGC().actLS.lsJuggler != null )
                        AFGameContainer.getGC().actLS.lsJuggler.remove( iconAdd1 );
                        
                }
                
            }
            iconAdd1.dispose();
            iconAdd1 = null;

        }
        
        if ( iconAdd2 != null ){
            
            if ( AFGameContainer.getGC() != null ){
                
                if ( AFGameContainer.getGC().actLS != null ){
                    
                    if ( AFGameContainer.getGC().actLS.lsJuggler != null )
                        AFGameContainer.getGC().actLS.lsJuggler.remove( iconAdd2 );
                        
                }
                
            }
                
            iconAdd2.dispose();
            iconAdd2 = null;

        }

        actionIcon = null;

        super.dispose();

    }


    /**
     * Passing true makes the event bubble, so an ancestor of this icon can listen for it.
     */
    public final void onCompleteAnimation(){
        this.dispatchEventWith("iconCanBeKilled", true );
    }
}
