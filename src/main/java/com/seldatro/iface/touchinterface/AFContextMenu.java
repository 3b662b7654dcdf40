/*
 * Shows a two-option touch menu: two tinted circles from the same atlas region, a feedback icon
 * over each, a tag bubble with a description above, and an animated hotspot centred in the gap
 * between them. The constructor maps rightInt to the left and right interaction types and builds
 * everything at alpha 0; startFadeIn then tweens it to full alpha on actLS's juggler. touchHandler
 * lights the side under the touch on began or hover and, on ended, calls selectedOption. That
 * rebuilds the chosen side's feedback and dispatches a cmCloseEvent whose code depends on the side
 * and on whether the left type is 7. touchOutOfCM resets both sides.
 */
package com.seldatro.iface.touchinterface;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.animation.Tween;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.iface.AFActionFeedback;
import com.seldatro.iface.AFHotspot;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.iface.AFTagBubble;

public final class AFContextMenu extends Sprite
{
	private Sprite bgContainer; 
	private Image leftCircle, rightCircle;
	public AFTagBubble tagBubble;
	private AFHotspot hotspot;
	private AFActionFeedback leftFeedback,rightFeedback;
	
	private int leftInteractionType,rightInteractionType;
	
	public AFContextMenu(String itemDesc,int rightInt)
	{	
		
		// 99999 is replaced by 5. A right type of 7 is then remapped below to left 7 and right 75,
		// so rightInt 7 yields a menu with only its left side shown.
		if(rightInt != 99999)
			rightInteractionType = rightInt;
		else
			rightInteractionType = 5;
		
		leftInteractionType = 5;
		
		tagBubble = new AFTagBubble(itemDesc);
		
		if(rightInteractionType == 7)
		{
			leftInteractionType = 7;
			rightInteractionType = 75;
		}
		
		bgContainer = new Sprite();
		this.addChild(bgContainer);
		
		leftCircle = new Image(AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas.findRegion("Verbcoin_Circle"));
		bgContainer.addChild(leftCircle);
		leftCircle.alpha(0.7f);
		leftCircle.color(0x4E463D);
		// Circles are offset by 55 divided by the device multiplier. With multiplier 1, the left
		// circle starts at -55 and the right one at its width plus 55, leaving a 110 gap centred
		// on x = leftCircle.width.
		leftCircle.x(-55f/AFFonkContainer.getTheFonk().deviceMultiplier);
		
		rightCircle = new Image(AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas.findRegion("Verbcoin_Circle"));
		bgContainer.addChild(rightCircle);
		rightCircle.x(leftCircle.width() + (55f/AFFonkContainer.getTheFonk().deviceMultiplier));
		rightCircle.alpha(0.7f);
		rightCircle.color(0x4E463D);
		
		// The pivot is that gap's centre, and touchHandler splits left from right on the same x
		// value.
		this.pivotX(leftCircle.width());
		this.pivotY(leftCircle.height()*0.5f);
		
		this.addChild(tagBubble);
		tagBubble.x(leftCircle.width()-tagBubble.width()*0.5f);
		tagBubble.y(-42);
		
		leftFeedback = new AFActionFeedback(leftInteractionType,true,true);
		this.addChild(leftFeedback);
		leftFeedback.x(leftCircle.width()*0.5f-(55f/AFFonkContainer.getTheFonk().deviceMultiplier));
		leftFeedback.y(leftCircle.height()*0.5f+1);
		
		rightFeedback = new AFActionFeedback(rightInteractionType,true,true);
		this.addChild(rightFeedback);
		
		rightFeedback.x(rightCircle.x()+rightCircle.width()*0.5f+1);
		rightFeedback.y(leftCircle.height()*0.5f+1);
		
		// Types 75 and 7 hide the right circle and icon, and touchHandler then ignores releases on
		// that side.
		if(rightInteractionType == 75 || rightInteractionType == 7)
		{
			rightCircle.mVisible 	= false;
			rightFeedback.mVisible 	= false;
		}
		
		this.alpha(0);
		
		// Hotspot type 2 is used only when the left type is 7, otherwise type 1.
		int hotspotType = 1;
		if(leftInteractionType == 7)
			hotspotType = 2;
		
		hotspot = new AFHotspot(new Vector2(leftCircle.width(),rightCircle.height()*0.5f),3,hotspotType);
		this.addChild(hotspot);
		hotspot.startAnimation();
		
		this.mTouchable = false;
	}
	
	public void startFadeIn()
	{
		Tween tweenIn = new Tween(this, 0.3f);
		tweenIn.animate("alpha", 1.0f);
		AFGameContainer.getGC().actLS.lsJuggler.add(tweenIn);
	}
	
	public void touchHandler(TouchEvent _event)
	{
		Touch began,moved,end;
		// When the menu's grandparent is actLS, touches are read against actLS; otherwise they are
		// read against the direct parent. Either way, each location is converted into this menu's
		// space before the split.
		if(this.mParent.mParent == AFGameContainer.getGC().actLS)
		{
			began = _event.getTouch(AFGameContainer.getGC().actLS, "began");
			moved = _event.getTouch(AFGameContainer.getGC().actLS, "hover");
			end   = _event.getTouch(AFGameContainer.getGC().actLS, "ended");
		}
		else
		{
			began = _event.getTouch(this.mParent, "began");
			moved = _event.getTouch(this.mParent, "hover");
			end = _event.getTouch(this.mParent, "ended");
		}
		
		// Each touch call starts the hotspot highlight, and touchOutOfCM ends it.
		hotspot.startHighlight();
		
		if(began != null)
		{
			// An x below leftCircle.width picks the left side. The picked side gets the light tint
			// and its icon shrinks to 0.8, while the other side returns to the base tint and scale
			// 1.
			if(began.getLocation(this).x < leftCircle.width())
			{
				leftCircle.color(0xF4E6C0);
				rightCircle.color(0x4E463D);
				
				if(leftFeedback != null)
				{
					leftFeedback.scaleY(0.80f);
					leftFeedback.scaleX(0.80f);
				}
				if(rightFeedback != null)
				{
					rightFeedback.scaleY(1.0f);
					rightFeedback.scaleX(1.0f);
				}
			}
			else
			{
				rightCircle.color(0xF4E6C0);
				leftCircle.color(0x4E463D);
			
				if(rightFeedback != null)
				{
					rightFeedback.scaleY(0.80f);
					rightFeedback.scaleX(0.80f);
				}
				
				if(leftFeedback != null)
				{
					leftFeedback.scaleY(1.0f);
					leftFeedback.scaleX(1.0f);
				}
			}
		}
		
		// Same handling as for began, so hovering across the split switches the lit side.
		if(moved != null)
		{
			if(moved.getLocation(this).x < leftCircle.width())
			{
				leftCircle.color(0xF4E6C0);
				rightCircle.color(0x4E463D);
				
				if(leftFeedback != null)
				{
					leftFeedback.scaleY(0.80f);
					leftFeedback.scaleX(0.80f);
				}
				if(rightFeedback != null)
				{
					rightFeedback.scaleY(1.0f);
					rightFeedback.scaleX(1.0f);
				}
			}
			else
			{
				rightCircle.color(0xF4E6C0);
				leftCircle.color(0x4E463D);
			
				if(rightFeedback != null)
				{
					rightFeedback.scaleY(0.80f);
					rightFeedback.scaleX(0.80f);
				}
				
				if(leftFeedback != null)
				{
					leftFeedback.scaleY(1.0f);
					leftFeedback.scaleX(1.0f);
				}
			}
		}
		
		// Release chooses an option: left sends event id 1, right sends id 2 only when the right
		// side is visible.
		if(end != null)
		{
			if(end.getLocation(this).x < leftCircle.width())
			{
				leftCircle.color(0xF4E6C0);
				rightCircle.color(0x4E463D);
			
				//EVENTID 1
				selectedOption(1);
			}
			else 
			{
				if(rightInteractionType != 75 && rightInteractionType != 7)
				{
					leftCircle.color(0x4E463D);
					rightCircle.color(0xF4E6C0);
		
					//EVENTID 2
					selectedOption(2);
				}
			}
		}
	}
	
	public void touchOutOfCM()
	{
		rightCircle.color(0x4E463D);
		leftCircle.color(0x4E463D);
	
		if(leftFeedback != null)
		{
			leftFeedback.scaleY(1.0f);
			leftFeedback.scaleX(1.0f);
		}
		if(rightFeedback != null)
		{
			rightFeedback.scaleY(1.0f);
			rightFeedback.scaleX(1.0f);
		}
		
		hotspot.endHighlight();
	}
	
	public void selectedOption(int index)
	{
		// Both feedbacks are removed and disposed, and only the chosen side is rebuilt. The
		// other side stays null, which the null checks here and in dispose depend on.
		removeChild(leftFeedback,true);
		leftFeedback = null;
		removeChild(rightFeedback,true);
		rightFeedback = null;
		
		switch(index)
		{
			case 1:
				//Reset left circle
				leftFeedback = new AFActionFeedback(leftInteractionType);
				// The rebuilt left icon is placed 8 left of the circle centre, not at the
				// constructor's device-scaled offset.
				leftFeedback.x(leftCircle.width()*0.5f-8);
				leftFeedback.y(leftCircle.height()*0.5f+1);
				this.addChild(leftFeedback);
				
				leftOptionTaken();
			break;
			case 2:
				//Reset right circle
				rightFeedback = new AFActionFeedback(rightInteractionType);
				rightFeedback.x(rightCircle.x()+rightCircle.width()*0.5f+1);
				rightFeedback.y(leftCircle.height()*0.5f+1);
				this.addChild(rightFeedback);
				
				rightOptionTaken();
			break;
		}
	}
	
	/**
	 * Kept as a field so leftOptionTaken can remove this same instance.
	 */
	final EventListener leftOptionTakenListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			leftOptionTaken();			
		}
	};
	
	public void leftOptionTaken()
	{
		// Left sends code 10001, or 10004 when the left type is 7. The listener is removed before
		// dispatch so a later iconCanBeKilled does not run this again.
		int intType = 10001;
		
		if(leftInteractionType == 7)
			intType =10004;
		
		this.removeEventListener("iconCanBeKilled", leftOptionTakenListener);
		AFContextMenuEvent deathEvent = new AFContextMenuEvent("cmCloseEvent",intType);
		this.dispatchEvent(deathEvent);
	}
	
	final EventListener rightOptionTakenListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			rightOptionTaken();			
		}
	};
	
	public void rightOptionTaken()
	{
		// Right sends code 10002, or 10005 when the left type is 7; its listener is removed the
		// same way.
		int intType = 10002;
		
		if(leftInteractionType == 7)
			intType =10005;
		
		this.removeEventListener("iconCanBeKilled", rightOptionTakenListener);
		AFContextMenuEvent deathEvent = new AFContextMenuEvent("cmCloseEvent",intType);
		this.dispatchEvent(deathEvent);
	}
	
	
	@Override
	public void dispose() {
		if(hotspot != null)
		{
			hotspot.dispose();
			hotspot=null;
		}
		
		if(bgContainer != null)
		{
			bgContainer.removeChildren(0, bgContainer.mChildren.size, true);
			bgContainer		= null;
		}
		
		// Children are removed with the true flag before each field is disposed. The null checks
		// also cover a feedback that selectedOption left null.
		this.removeChildren(0,mChildren.size,true);
		
		if(tagBubble != null)
		{
			tagBubble.dispose();
			tagBubble = null;
		}
		if(rightCircle != null)
		{
			rightCircle.dispose();
			rightCircle = null;
		}
		if(leftCircle != null)
		{
			leftCircle.dispose();
			leftCircle = null;
		}
		
		if(leftFeedback != null)
		{
			leftFeedback.dispose();
			leftFeedback = null;
		}
		if(rightFeedback != null)
		{
			rightFeedback.dispose();
			rightFeedback = null;
		}
		
		super.dispose();
	}
}
