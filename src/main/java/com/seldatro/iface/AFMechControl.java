/*
 * Runs a full-screen lever-and-wheel control panel that loads its own atlas. Four colour slots
 * each remember a lever step, and the wheel's rotation picks the active slot. Dragging in the
 * lever strip moves the lever, and releasing snaps it to one of seven 112-pixel steps. Releasing
 * on the wheel stores the lever step in the active slot and turns the wheel a quarter;
 * wheelRotated then restores the next slot's lever and moves the breaker limit. Any other release
 * below y 660 asks actLS to play the animation for the current wheel and lever pair.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;
import com.seldatro.gameobject.AFPuppetObject;

public final class AFMechControl extends Sprite {
	public Quad 		bgQuad;
	private Image		ctrlLever;
	private Image		breaker;
	public Image		ctrlWheel;
	private TextureAtlas atlas;
	
	/**
	 * These hold the saved lever step for each colour. A slot is written when the wheel turns away
	 * from that colour and read back when the wheel lands on it.
	 */
	private int	leverGreen;
	private int	leverBlue;
	private int	leverPink;
	private int	leverOrange;
	/**
	 * leverStat is the current lever step, 0 to 6. wheelStat is the truncated wheel rotation that
	 * selects the colour slot.
	 */
	private int leverStat;
	private int wheelStat;

	/**
	 * The last wheel and lever pair sent to handleMechAnim, encoded as wheelStat * 100 +
	 * leverStat. It starts at 0, so the green pair at step 0 triggers nothing until another pair
	 * has been played.
	 */
	private int	oldPos;
	
	public AFMechControl (int wGreen, int wBlue, int wPink, int wOrange) {
		super();
		
		this.leverGreen  = wGreen;
		this.leverBlue   = wBlue;
		this.leverPink   = wPink;
		this.leverOrange = wOrange;
		
		// The lever starts at the green slot's step, because the wheel starts at rotation 0, which
		// selects green.
		this.leverStat   = wGreen;
		
		this.oldPos		= 0;
		
		AFGameContainer.getGC().actLS.actPlayer.mVisible = false;
		AFGameContainer.getGC().actLS.actPlayer.y(AFGameContainer.getGC().actLS.actPlayer.y()+150);
		
		this.atlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/MechCtrl/LS06_MechCtrl_" + Globals.SDHD + "_out" + ".atlas"));
		
		Quad 	 whiter = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT);
		whiter.y(96);
		this.addChild(whiter);
		whiter.color(0xFF0000);
		whiter.alpha(0.0f);
		
		
		// bgQuad is fully transparent but carries the same touch listener as the wheel, so touches
		// over it reach onTouch.
		this.bgQuad		= new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT);
		this.bgQuad.y(96);
		this.addChild(this.bgQuad);
		this.bgQuad.color(0xFF0000);
		this.bgQuad.alpha(0.0f);
		
		Image bgImage = new Image(this.atlas.findRegion("bg1"));
		bgImage.mTouchable = false;
		this.addChild(bgImage);
		
		this.ctrlLever = new Image(this.atlas.findRegion("hebel"));
		this.ctrlLever.mTouchable = false;
		this.addChild(this.ctrlLever);
		// Lever x is always its step times 112, so step 3 sits at x 336.
		this.ctrlLever.x(this.leverStat * 112);
		
		Image fgImage = new Image(this.atlas.findRegion("fg1"));
		fgImage.mTouchable = false;
		this.addChild(fgImage);
		
		this.breaker = new Image(this.atlas.findRegion("metall"));
		this.breaker.x(1315);
		this.breaker.y(970);
		this.addChild(this.breaker);
		
		this.ctrlWheel = new Image(this.atlas.findRegion("scheibe"));
		this.ctrlWheel.x(1560);
		this.ctrlWheel.y(1135);
		// The pivot is centred so that the rotation tweens turn the wheel about its middle.
		this.ctrlWheel.pivotX(this.ctrlWheel.width() / 2);
		this.ctrlWheel.pivotY(this.ctrlWheel.height() / 2);
		this.addChild(this.ctrlWheel);
		
		// The wheel and bgQuad both feed onTouch, and every location is read in this sprite's
		// space, so the coordinate bands in onTouch apply whichever one was hit.
		this.ctrlWheel.addEventListener("touch",this.onTouchListener);
		this.wheelStat = 0;
		
		Image markerImage = new Image(this.atlas.findRegion("marker"));
		markerImage.mTouchable = false;
		this.addChild(markerImage);
		
		AFInterfaceButton exitButton = new AFInterfaceButton(this.atlas.findRegion("Menu_Exit"));
		this.addChild(exitButton);
		exitButton.y(1023);
		exitButton.x(1857);
		exitButton.standardScale(2.0f);
		exitButton.buttonTexture.color(0x999999);
		exitButton.addEventListener("buttonTriggered",this.exitScreenListener);
		
		this.bgQuad.addEventListener("touch",this.onTouchListener);	
	}
	
	final EventListener onTouchListener = new EventListener () { public final void listenTo (Event _event) {
		AFMechControl.this.onTouch((TouchEvent) _event);
	}};
	
	final void onTouch (TouchEvent event) {
		Array<Touch> touchBeganArray = event.getTouches(this, "began");
		Array<Touch> touchMovedArray = event.getTouches(this, "moved");
		Array<Touch> touchEndedArray = event.getTouches(this, "ended");
		
		int i;
		
		for(i = 0; i < touchBeganArray.size; i++) {	
			touchBeganArray.get(i).getLocation(this);
		}
		
		for(i = 0; i < touchMovedArray.size; i++) {	
			Vector2 touchMovedLoc = touchMovedArray.get(i).getLocation(this);
			// Only touches below y 950 move the lever. Between x 590 and 25 pixels short of the
			// breaker, the lever follows the finger offset by 600. At or left of 590 it pins to 0,
			// and near or past the breaker it pins to breaker.x - 642.
			if(touchMovedLoc.y > 950) {
				if(touchMovedLoc.x > 590 && touchMovedLoc.x < this.breaker.x() - 25)
					this.ctrlLever.x(touchMovedLoc.x - 600);
				else if(touchMovedLoc.x <= 590)
					this.ctrlLever.x(0);
				else if(touchMovedLoc.x >= this.breaker.x() - 30)
					this.ctrlLever.x(this.breaker.x() - 642);
			}
		}
		
		for(i = 0; i < touchEndedArray.size; i++) {
			Vector2 touchEndedLoc = touchEndedArray.get(i).getLocation(this);
			// A release below y 950 snaps the lever to a 112-pixel band starting at x 675. For
			// example, a release at 800 falls in 787 to 899, giving step 2 and lever x 224. Steps
			// 4 to 6 also need the release to be left of the breaker. At or past the breaker, the
			// step is read back from where the drag left the lever, rounded down.
			if(touchEndedLoc.y > 950) {
				if(touchEndedLoc.x < 675) {
					this.leverStat = 0;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 675 && touchEndedLoc.x < 787) {
					this.leverStat = 1;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 787 && touchEndedLoc.x < 899) {
					this.leverStat = 2;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 899 && touchEndedLoc.x < 1011) {
					this.leverStat = 3;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 1011 && touchEndedLoc.x < 1123 && touchEndedLoc.x < this.breaker.x()) {
					this.leverStat = 4;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 1123 && touchEndedLoc.x < 1235 && touchEndedLoc.x < this.breaker.x()) {
					this.leverStat = 5;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= 1235 && touchEndedLoc.x < 1347 && touchEndedLoc.x < this.breaker.x()) {
					this.leverStat = 6;
					this.ctrlLever.x(this.leverStat * 112);
				}
				else if (touchEndedLoc.x >= this.breaker.x()) {	
					this.leverStat = (int) (this.ctrlLever.x() / 112);
				}
			}
			
			// A release on the wheel area (x between 1333 and 1700, y over 920) saves the current
			// step into the active colour's slot. It also locks the wheel against touches until
			// the turn ends and starts a 0.6-second quarter turn of -90 degrees.
			if(touchEndedLoc.x > 1333 && touchEndedLoc.y > 920 && touchEndedLoc.x < 1700) {
				this.ctrlWheel.mTouchable = false;
				
				// wheelStat 0 is green, -1 blue, 1 orange and -3 pink, matching the cases in
				// wheelRotated.
				switch (this.wheelStat) {
					case 0:
						this.leverGreen = this.leverStat;
						break;
					case -1:
						this.leverBlue = this.leverStat;
						break;
					case 1:
						this.leverOrange = this.leverStat;
						break;
					case -3:
						this.leverPink = this.leverStat;
						break;
				}
				
				Tween wheelTween = new Tween(this.ctrlWheel, 0.6f, "linear");
				wheelTween.animate("rotation", this.ctrlWheel.mRotation + StarlingUtils.deg2rad(-90));
				wheelTween.mOnComplete = this.wheelRotatedFunction;
				Starling.juggler().add(wheelTween);
			}
			else if (touchEndedLoc.y > 660) {
				if ((this.wheelStat * 100 + this.leverStat) != this.oldPos) {
					String animName = this.wheelStat + "_" + this.leverStat;
					AFGameContainer.getGC().actLS.handleMechAnim(animName);
					this.oldPos = (this.wheelStat * 100 + this.leverStat);
				}
			}
		}
	}
	
	
	/**
	 * This is the tween's completion callback; it runs wheelRotated once the quarter turn has
	 * finished.
	 */
	private final IFunction wheelRotatedFunction = new IFunction () { public final void apply (Object _thisArg) {
		AFMechControl.this.wheelRotated();
	}};
	
	final void wheelRotated () {
		this.ctrlWheel.mTouchable = true;
		// Rotation is in radians and truncated to int, so quarter-turn angles give 0 for 0, -1 for
		// -π/2 and 1 for π/2, while a half turn gives 3 or -3. Folding 3 onto -3 lets both forms
		// of the half turn select pink.
		this.wheelStat = (int) this.ctrlWheel.mRotation;
		int nextRotation = (int) this.ctrlWheel.mRotation;
		
		if(this.wheelStat == 3)
			this.wheelStat = -3;
		
		if(nextRotation == 3)
			nextRotation = -3;
		
		int maxPuppets = 0;
		
		Tween breakerTween, tempTween;
		Array<String> tempArray;
		
		AFPuppetObject tempPuppet;
		
		// Each colour case restores that colour's saved lever step. It then slides the breaker to
		// 640 + 112 × the highest leverPos among the characters whose IDs actLS returns for that
		// colour. For example, a highest leverPos of 3 puts the breaker at 976; if no character is
		// found, the maximum stays 0 and the breaker goes to 640.
		switch (nextRotation) {
			case 0: {
				this.leverStat = this.leverGreen;
				
				tempArray = AFGameContainer.getGC().actLS.getAsposerIDs();
				
				for(int k=0;k<tempArray.size;k++) {
					tempPuppet = (AFPuppetObject) AFGameContainer.getGC().actLS.getCharacterByID(tempArray.get(k));
					if(tempPuppet != null)
						if(maxPuppets < ASUtils.parseInt(tempPuppet.leverPos))
							maxPuppets = ASUtils.parseInt(tempPuppet.leverPos);
				}
				
				breakerTween = new Tween(this.breaker, 0.5f, "linear");
				breakerTween.animate("x", 640 + maxPuppets * 112);
				Starling.juggler().add(breakerTween);
				
				break;
			}
			
			case 1: {
				this.leverStat = this.leverOrange;
				
				tempArray = AFGameContainer.getGC().actLS.getBasylenIDs();
				
				for(int k=0;k<tempArray.size;k++) {
					tempPuppet = (AFPuppetObject) AFGameContainer.getGC().actLS.getCharacterByID(tempArray.get(k));
					
					if(tempPuppet != null)
						if(maxPuppets < ASUtils.parseInt(tempPuppet.leverPos))
							maxPuppets = ASUtils.parseInt(tempPuppet.leverPos);
				}
				
				breakerTween = new Tween(this.breaker, 0.5f, "linear");
				breakerTween.animate("x", 640 + maxPuppets * 112);
				Starling.juggler().add(breakerTween);
				
				break;
			}
				
			case -3: {
				this.leverStat = this.leverPink;
				
				tempArray = AFGameContainer.getGC().actLS.getConroyIDs();
				
				for(int k=0;k<tempArray.size;k++) {
					tempPuppet = (AFPuppetObject) AFGameContainer.getGC().actLS.getCharacterByID(tempArray.get(k));
					
					if(tempPuppet != null)
						if(maxPuppets < ASUtils.parseInt(tempPuppet.leverPos))
							maxPuppets = ASUtils.parseInt(tempPuppet.leverPos);
				}
				
				breakerTween = new Tween(this.breaker, 0.5f, "linear");
				breakerTween.animate("x", 640 + maxPuppets * 112);
				Starling.juggler().add(breakerTween);
				
				break;
			}
			
			case -1: {
				this.leverStat = this.leverBlue;
				
				tempArray = AFGameContainer.getGC().actLS.getBGIDs();
				
				for(int k=0;k<tempArray.size;k++) {
					tempPuppet = (AFPuppetObject) AFGameContainer.getGC().actLS.getCharacterByID(tempArray.get(k));
					
					if(tempPuppet != null)
						if(maxPuppets < ASUtils.parseInt(tempPuppet.leverPos))
							maxPuppets = ASUtils.parseInt(tempPuppet.leverPos);
				}
				
				breakerTween = new Tween(this.breaker, 0.5f, "linear");
				breakerTween.animate("x", 640 + maxPuppets * 112);
				Starling.juggler().add(breakerTween);	
			
				break;
			}
			
			default: break;
		}
		
		// Tweens the lever to step × 112 over 0.3 seconds; a step outside 0 to 6 leaves it where
		// it is.
		switch (this.leverStat) {
			case 0:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 0);
				Starling.juggler().add(tempTween);
				break;
			
			case 1:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 112);
				Starling.juggler().add(tempTween);
				break;
			
			case 2:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 224);
				Starling.juggler().add(tempTween);
				break;
			
			case 3:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 336);
				Starling.juggler().add(tempTween);
				break;
			
			case 4:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 448);
				Starling.juggler().add(tempTween);
				break;
			
			case 5:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 560);
				Starling.juggler().add(tempTween);
				break;
			
			case 6:
				tempTween = new Tween(this.ctrlLever, 0.3f, "linear");
				tempTween.animate("x", 672);
				Starling.juggler().add(tempTween);
				break;
			
			default: break;
		}
	}
	
	/**
	 * The atlas is this screen's own, so it is released with it.
	 */
	@Override
	public final void dispose () {
		super.dispose();
		this.atlas.dispose();
	}
	
	final EventListener exitScreenListener = new EventListener () { public final void listenTo (Event _event) {
		AFMechControl.exitScreen();
	}};
	

	
	/**
	 * Leaves the panel by asking actLS to start script "GO_06.120"; the panel itself is not
	 * disposed here.
	 */
	static void exitScreen () {
		AFGameContainer.getGC().actLS.startScriptWithID("GO_06.120");
	}
}
