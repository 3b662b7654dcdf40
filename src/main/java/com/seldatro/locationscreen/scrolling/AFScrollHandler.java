package com.seldatro.locationscreen.scrolling;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFGeneralGameObject;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFLocationScreenObject;
import com.seldatro.locationscreen.AFScrollToPos;
import com.seldatro.locationscreen.AFScrollingEvent;

/**
 * Drives scrolling for a location screen: it keeps the player's draw order against objects and
 * characters, and moves gfxContainer together with the foreground and background layers. It works
 * either in fixed segments (scrollToAreas) or by following the player, on one axis chosen by
 * scrollType.
 */
final public class AFScrollHandler extends Sprite
{
	/** Holds the reference to the original location screen class, so different objects can be accessed */
	private final AFLocationScreen locScreenRef;
	
	/** A collection of all ScrollToPos Items in the scene */
	private final Array<AFScrollToPos> scrollToAreas;
	
	//space ship variables
	/** The border from where on the camera will start scrolling in the direction of the screens left border */
	private final int leftScrollBound;
	/** The border from where on the camera will start scrolling in the direction of the screens right border */
	private final int rightScrollBound;
	
	//camera follow mode variables
	/** Border to left from which on camera starts following the player */
	public int startScrollLeftBorder;
	/** Border to right from which on camera starts following the player */
	public int startScrollRightBorder;
	/** The stages half value */
	private final int screenHalf;
	/** The documents right border */
	public int rightBorder;
	/** If camera has reached the left border */
	public boolean reachedLeftBorder;
	/** If camera has reached right border */
	public boolean reachedRightBorder;
	
	//the camera follow mode variables for the y scrolling
	/** Border to top from which on camera starts following the player */
	public int startScrollUpBorder;
	/** Border to bottom from which on camera starts following the player */
	public int startScrollDownBorder;
	/** 50% of the Y dimension of the stage */
	private final int screenHalfY;
	/** The documents bottom border */
	public int downBorder;
	/** If camera has reached upper border */
	public boolean reachedUpBorder;
	/** If camera has reached down border */
	public boolean reachedDownBorder;
	
	/** If a scrolling call has been made */
	private boolean scrolling;
	/** The game scrolls in segments? */
	public boolean scrollToPositionsEnabled;
	
	//TYPE OF SCROLLING CONSTANTS
	public int scrollType;
	
	/** Horizontal scrolling */
	public static final int HORIZONTAL	= 1001;
	/** Vertical scrolling */
	public static final int VERTICAL	= 2002;
	
	
	
	/** The position the screen is scrolling to */
	public int actScrollToPos;
	/** The screens-GFX following speed */
	public float scrollingSpeed;
	/** The current scroll position index */
	private int actScrollPos;
	/** The screens maximum scroll position */
	private int maxScrollPos;
	private boolean scrollingSwitch;
	
	public AFScrollHandler(AFLocationScreen locScreen)
	{
		//grab the reference to the original scroller class
		locScreenRef = locScreen;
		
		//mount the scroll to points array
		scrollToAreas = new Array<AFScrollToPos>();
		
		//space ship scrolling borders
		leftScrollBound		= 200;
		// In segment mode a player screen x below 200 or above 824 starts a scroll. The vertical
		// branch reuses these same two bounds.
		rightScrollBound	= 824;
		
		//camera following mode scrolling border
		startScrollLeftBorder	= 950;
		// Follow mode leaves a dead zone from 950 to 970 around screenHalf (960). The camera rests
		// the player at startScrollRightBorder - 2 = 968, which lies inside the zone, so a settled
		// camera does not fire the right check again.
		startScrollRightBorder	= 970;
		screenHalf				= 960;
		
		//camera follow mode scrolling borders
		startScrollUpBorder		= 535;
		startScrollDownBorder	= 545;
		// Vertical dead zone is 535 to 545 around 540. The vertical rest point is
		// startScrollUpBorder - 2 = 533.
		screenHalfY				= 540;
		
		//scrolling has been called switch
		scrolling = false;
		
		scrollToPositionsEnabled = false;
		
		//set default scrolling type
		scrollType = HORIZONTAL;
		
		// Keeps this sprite out of touch hit testing.
		mTouchable = false;
	}
	
	/**
	 * Adjusts the depth order and checks if a scrolling event has to be fired.
	 */
	public final void checkForScrolling()
	{
		//check all world objects
		for(int i = 0; i < locScreenRef.objectArray.size; i++)
		{
			// Depth sorting: a larger depth-point y means nearer the viewer. The item with the
			// larger y must sit at the higher child index, which Starling draws on top.
			AFLocationScreenObject obj = locScreenRef.objectArray.get(i);
			
			// The depth point is stored relative to the object, so its position is added to put it
			// in the same space as the player's position.
			Vector2 obj_depth_point = new Vector2(obj.depthPoint.x + obj.x(), obj.depthPoint.y + obj.y());
			Vector2 pos = new Vector2(locScreenRef.actPlayer.x(), locScreenRef.actPlayer.y());
			
			// Indices are read again on every pass because each setChildIndex call can shift the
			// children after it.
			int player_index = locScreenRef.gfxContainer.getChildIndex(locScreenRef.actPlayer);
			int obj_index = locScreenRef.gfxContainer.getChildIndex(obj);
			
			//player place before object
			if(obj_depth_point.y < pos.y && player_index < obj_index)
				locScreenRef.gfxContainer.setChildIndex(locScreenRef.actPlayer, obj_index);
			//player place behind object
			else if(obj_depth_point.y > pos.y && player_index > obj_index)
				locScreenRef.gfxContainer.setChildIndex(obj, player_index);
		}
		
		//check all NPCs
		for(int i = 0; i < locScreenRef.characterArray.size; i++)
		{
			// The cast relies on every entry of characterArray being an AFCharacterObject.
			AFCharacterObject chr = (AFCharacterObject) locScreenRef.characterArray.get(i);
			
			Vector2 obj_depth_point = new Vector2(chr.depthPoint.x + chr.x(), chr.depthPoint.y + chr.y());
			Vector2 pos = new Vector2(locScreenRef.actPlayer.x(), locScreenRef.actPlayer.y());
			
			int player_index = locScreenRef.gfxContainer.getChildIndex(locScreenRef.actPlayer);
			int obj_index = locScreenRef.gfxContainer.getChildIndex(chr);
			
			//player place before object
			if(obj_depth_point.y < pos.y && player_index < obj_index)
				locScreenRef.gfxContainer.setChildIndex(locScreenRef.actPlayer, obj_index);
			//player place behind object
			else if(obj_depth_point.y > pos.y && player_index > obj_index)
				locScreenRef.gfxContainer.setChildIndex(chr, player_index);
		}
		
		switch(scrollType)
		{
			case HORIZONTAL:
				//check if it's time to scroll to the left
				if(locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() < leftScrollBound && !scrolling)
				{
					//check if there is left scroll position
					if(actScrollPos - 1 > 0)
					{
						// Set before dispatching so later calls ignore the bounds until
						// onEnterFrameScroller arrives and clears it.
						this.scrolling = true;
					
						// actScrollPos counts from 1: the previous area is at index actScrollPos -
						// 2 and the next at actScrollPos. For example, actScrollPos 3 gives
						// previous index 1 and next index 3. The guard above means this branch
						// needs actScrollPos >= 2.
						AFScrollToPos target = this.scrollToAreas.get(actScrollPos - 2);
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", target.scrollPosX, true);
						dispatchEvent(scrollEvent);
						
						// The index arithmetic on the next call assumes each area's scrollPosID
						// equals its array index plus one.
						actScrollPos = target.scrollPosID;
					}
				}
				
				//check if it's time to scroll to the right
				if(locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() > rightScrollBound && !scrolling) 
				{
					//if its less than maximum scroll position
					if(actScrollPos + 1 <= maxScrollPos)
					{
						this.scrolling = true;
						
						// The upper guard is actScrollPos + 1 <= maxScrollPos, so maxScrollPos
						// must not exceed scrollToAreas.size.
						AFScrollToPos target = scrollToAreas.get(actScrollPos);
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", target.scrollPosX, true);
						dispatchEvent(scrollEvent);
						
						actScrollPos = target.scrollPosID;
					}
				}
			break;
			
			case VERTICAL:
				//check if it's time to scroll to the previous position
				if(locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() < leftScrollBound && !scrolling)
				{
					//check if there is a previous scroll position
					if(actScrollPos - 1 > 0)
					{
						this.scrolling = true;
					
						AFScrollToPos target = this.scrollToAreas.get(actScrollPos - 2);
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", target.scrollPosX, true);
						dispatchEvent(scrollEvent);
						
						actScrollPos = target.scrollPosID;
					}
				}
				
				//check if it's time to scroll to the right
				if(locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() > rightScrollBound && !scrolling) 
				{
					//if its less than maximum scroll position
					if(actScrollPos + 1 <= maxScrollPos)
					{
						this.scrolling = true;
						
						AFScrollToPos target = scrollToAreas.get(actScrollPos);
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", target.scrollPosX, true);
						dispatchEvent(scrollEvent);
						
						actScrollPos = target.scrollPosID;
					}
				}
			break;
		}
	}
	
	/**
	 * Receives scrolling events and starts the enter frame listener
	 * of the active scrolling mode.
	 * @param event Containing the position to scroll to.
	 */
	public final void recieveScrollEvent(AFScrollingEvent event)
	{
		if(!this.scrollingSwitch)
		{
			//store the scroll to position
			actScrollToPos = event.scrollToPos;
			
			scrollingSwitch = true;
			
			//check what kind of scrolling mode we have
			if(scrollToPositionsEnabled)
				addEventListener(Event.ENTER_FRAME, onEnterFrameScrollerListener);
			else
				addEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
		}
	}

	/**
	 * The listener is kept in a field so that removeEventListener gets the same instance that was
	 * added. A fresh anonymous instance would not match and would stay registered.
	 */
	final EventListener onEnterFrameScrollerListener = new EventListener()
	{
		@Override
		public final void listenTo( Event e )
		{
		    onEnterFrameScroller();
		}
	};
	
	/**
	 * The scrollers enter frame listener function.
	 */
	public final void onEnterFrameScroller()
	{
		/** The distance the screen has to scroll */
		int distance = (int) (actScrollToPos - locScreenRef.gfxContainer.x());
		
		
		// Only the size of the gap matters for the stop test below, so the sign is dropped.
		if(distance <= 0)
			distance *= -1;
		
		if(locScreenRef.gfxContainer.x() < actScrollToPos)
		{
			// The container takes a full step of scrollingSpeed per frame toward actScrollToPos.
			locScreenRef.gfxContainer.x(locScreenRef.gfxContainer.x() + this.scrollingSpeed);
			
			if(locScreenRef.fgGfxArray.size != 0)
			{
				for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
				{
					AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
					// Layers get only the part of the step beyond the container's, speed *
					// (scrollFactor - 1). With speed 10, factor 1.5 adds 5, factor 1 adds 0 and
					// factor 0.5 adds -5.
					tempGFX.x(tempGFX.x() + (scrollingSpeed * tempGFX.scrollFactor - scrollingSpeed));
				}
			}
			
			if(locScreenRef.bgGfxArray.size != 0)
			{
				for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
				{
					AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
					tempBGFX.x(tempBGFX.x() + (scrollingSpeed * tempBGFX.scrollFactor - scrollingSpeed));
				}
			}
		}
		else if (locScreenRef.gfxContainer.x() > actScrollToPos)
		{
			locScreenRef.gfxContainer.x(locScreenRef.gfxContainer.x() - scrollingSpeed);
			
			if(locScreenRef.fgGfxArray.size != 0)
			{
				for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
				{
					AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
					tempGFX.x(tempGFX.x() - (scrollingSpeed * tempGFX.scrollFactor - scrollingSpeed));
				}
			}
			
			if(locScreenRef.bgGfxArray.size != 0)
			{
				for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
				{
					AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
					tempBGFX.x(tempBGFX.x() - (scrollingSpeed * tempBGFX.scrollFactor - scrollingSpeed));
				}
			}
		}
		
		//break the recursive ENTER_FRAME jump
		if(actScrollToPos == locScreenRef.gfxContainer.x() || distance < scrollingSpeed)
		{
			// distance is measured before this frame's step, so the container may step past the
			// target and is then set back onto it. Example: x 95, target 100, speed 10 steps to
			// 105, then distance 5 < 10 snaps it to 100. With scrollingSpeed 0 and a nonzero gap
			// this test never holds.
			locScreenRef.gfxContainer.x(actScrollToPos);
			
			this.scrollingSwitch	= false;
			this.scrolling			= false;
			
			this.removeEventListener(Event.ENTER_FRAME, onEnterFrameScrollerListener);
		}
	}
	
	/**
	 * A check to see if the camera has to follow the player.
	 */
	public final void checkForCamFollowScroll()
	{
		//check the godweaver's and the NPC's depth placement
		//check all world objects
		for(int i = 0; i < locScreenRef.objectArray.size; i++)
		{
			final AFLocationScreenObject tempOBJ = locScreenRef.objectArray.get(i);
			
			final Vector2 depthPointInSpace		= new Vector2(tempOBJ.depthPoint.x + tempOBJ.x(), tempOBJ.depthPoint.y + tempOBJ.y());
			final Vector2 actPlayerPosPoint		= new Vector2(locScreenRef.actPlayer.x(), locScreenRef.actPlayer.y());
			
			final int playerActZ	= locScreenRef.gfxContainer.getChildIndex(locScreenRef.actPlayer);
			final int objectZ		= locScreenRef.gfxContainer.getChildIndex(tempOBJ);
			
			//player place before object
			if(depthPointInSpace.y < actPlayerPosPoint.y && playerActZ < objectZ)
			{
				locScreenRef.gfxContainer.setChildIndex(locScreenRef.actPlayer, objectZ);;
			}
			//player place behind object
			else if(depthPointInSpace.y > actPlayerPosPoint.y && playerActZ > objectZ)
			{
				// This moves the object to the player's index, as in the character loop.
				locScreenRef.gfxContainer.setChildIndex(tempOBJ, playerActZ);
			}
		}
		
		//check all NPCs
		for(int i = 0; i < locScreenRef.characterArray.size; i++)
		{
			final AFGeneralGameObject tempNPC = locScreenRef.characterArray.get(i);
			
			final Vector2 depthPointInSpace = new Vector2(tempNPC.depthPoint.x + tempNPC.x(), tempNPC.depthPoint.y + tempNPC.y());
			final Vector2 actPlayerPosPoint = new Vector2(locScreenRef.actPlayer.x(), locScreenRef.actPlayer.y());
			
			int playerActZ			= locScreenRef.gfxContainer.getChildIndex(locScreenRef.actPlayer);
			int objectZ		= locScreenRef.gfxContainer.getChildIndex(tempNPC);
			
			// getChildIndex gives -1 for a character that is not in gfxContainer. Skipping it
			// keeps -1 out of setChildIndex.
			if(objectZ == -1)
				continue;
			
			//player place before object
			if(depthPointInSpace.y < actPlayerPosPoint.y && playerActZ < objectZ)
			{
				locScreenRef.gfxContainer.setChildIndex(locScreenRef.actPlayer, objectZ);;
			}
			//player place behind object
			else if(depthPointInSpace.y > actPlayerPosPoint.y && playerActZ > objectZ)
			{
				locScreenRef.gfxContainer.setChildIndex(tempNPC, playerActZ);
			}
		}
		
		switch(scrollType)
		{
			case HORIZONTAL:
				//check if the left border comes in or has been reached
				if(locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() < startScrollLeftBorder && !reachedLeftBorder)
				{
					if(!scrolling)
					{
						scrolling = true;
						// In follow mode the event carries only a direction, -1 or 1.
						// onEnterFrameCamFollower never reads actScrollToPos, so the value only
						// feeds the field.
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", -1, false);
						dispatchEvent(scrollEvent);
					}
				}
				
				//check if the right border comes in or has been reached
				if(locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() > startScrollRightBorder && !reachedRightBorder)
				{	
					if(!scrolling)
					{
						scrolling = true;
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", 1, false);
						dispatchEvent(scrollEvent);
					}
				}
				
				//adjust the hotspot container position
				locScreenRef.hotspotContainer.x(locScreenRef.gfxContainer.x());
			break;
			
			case VERTICAL:
				//check if the up border comes in or has been reached
				if(locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() < this.startScrollUpBorder && !reachedUpBorder)
				{
					if(!scrolling)
					{
						scrolling = true;
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", -1, false);
						dispatchEvent(scrollEvent);
					}
				}
				
				//check if the down border comes in or has been reached
				if(locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() > startScrollDownBorder && !reachedDownBorder)
				{
					if(!scrolling)
					{
						scrolling = true;
						AFScrollingEvent scrollEvent = new AFScrollingEvent("scrollToCoordinates", 1, false);
						dispatchEvent(scrollEvent);
					}
				}
				
				//adjust the hotspot container position
				locScreenRef.hotspotContainer.y(locScreenRef.gfxContainer.y());
			break;
		}
	}
	
	/**
	 * Held in a field for the same reason as onEnterFrameScrollerListener: the remove calls must
	 * get the added instance.
	 */
	final EventListener onEnterFrameCamFollowerListener = new EventListener() 
	{
        @Override
        public final void listenTo( Event e )
        {
            onEnterFrameCamFollower();
        }
    };
    
	/**
	 * Moves the document or the camera respectively to follow the player
	 * with a speed based on the player's actual speed.
	 */
	public final void onEnterFrameCamFollower()
	{
		switch(scrollType)
		{
			case HORIZONTAL:
				//get the actual speed
				this.scrollingSpeed = Math.round(locScreenRef.actPlayer.actXSpeed * 1.25);
				
				if(scrollingSpeed <= 0)
					scrollingSpeed *= -1;
				
				// Signed gap between the player's screen x and the rest point 968. Example:
				// container -500 and player 1500 put the player at 1000 on screen, giving -32 and
				// distanceInt 32.
				final int distance = (int) (startScrollRightBorder - 2 - (locScreenRef.gfxContainer.x() + locScreenRef.actPlayer.x()));
				
				int distanceInt;
				
				if(distance <= 0)
					distanceInt = distance * -1;
				else
					distanceInt = distance;
				
				// Moving toward the left border raises container x toward 0. Any right-border lock
				// is dropped because the camera is moving away from it.
				if(locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() < this.startScrollLeftBorder && !reachedLeftBorder)
				{
					if(reachedRightBorder)
						reachedRightBorder = false;
					
					//if the scrolling goes to the left border, stop exactly on it
					if(locScreenRef.gfxContainer.x() + this.scrollingSpeed > 0)
					{
						reachedLeftBorder = true;
						
						if(locScreenRef.gfxContainer.x() != 0)
						{
							if(locScreenRef.fgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
								{
									AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
									tempGFX.x(tempGFX.x() + (scrollingSpeed + locScreenRef.gfxContainer.x()) * tempGFX.scrollFactor);
								}
							}
							
							if(locScreenRef.bgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
								{
									AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
									tempBGFX.x(tempBGFX.x() + (scrollingSpeed + locScreenRef.gfxContainer.x()) * tempBGFX.scrollFactor);
								}
							}
						}
							
						locScreenRef.gfxContainer.x(0);
					
					}
					else if(
							locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() == this.startScrollRightBorder - 2 || 
							distanceInt < this.scrollingSpeed || 
							reachedLeftBorder || 
							reachedRightBorder
						)
					{
						// At a border the container is pinned to 0 or rightBorder, so the snap to
						// the rest point is skipped.
						if(!reachedLeftBorder && !reachedRightBorder)
							locScreenRef.gfxContainer.x(startScrollRightBorder - 2 - locScreenRef.actPlayer.x());
						
						this.scrollingSwitch	= false;
						this.scrolling			= false;
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
					}
					else
					{
						// In this mode layers move by speed * scrollFactor. In segment mode they
						// move by speed * (scrollFactor - 1).
						locScreenRef.gfxContainer.x(locScreenRef.gfxContainer.x() + this.scrollingSpeed);
						
						if(locScreenRef.fgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
							{
								AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
								tempGFX.x(tempGFX.x() + this.scrollingSpeed * tempGFX.scrollFactor);
							}
						}
						
						if(locScreenRef.bgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
							{
								AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
								tempBGFX.x(tempBGFX.x() + this.scrollingSpeed * tempBGFX.scrollFactor);
							}
						}
					}
				}
				else if (locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() > this.startScrollRightBorder - 2 && !reachedRightBorder)
				{
					if(this.reachedLeftBorder)
						this.reachedLeftBorder = false;
					
					// rightBorder is the most negative container x allowed. A step that would go
					// below it clamps to it and sets reachedRightBorder.
					if(locScreenRef.gfxContainer.x() - this.scrollingSpeed < this.rightBorder)
					{
						//break on right border
						this.reachedRightBorder = true;
						
						if(locScreenRef.gfxContainer.x() != this.rightBorder)
						{
							if(locScreenRef.fgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
								{
									AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
									tempGFX.x(tempGFX.x() + (locScreenRef.gfxContainer.x() - this.scrollingSpeed - this.rightBorder) * tempGFX.scrollFactor);
								}
							}
							
							if(locScreenRef.bgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
								{
									AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
									tempBGFX.x(tempBGFX.x() + (locScreenRef.gfxContainer.x() - this.rightBorder - this.scrollingSpeed) * tempBGFX.scrollFactor);
								}
							}
						}
						
						locScreenRef.gfxContainer.x(this.rightBorder);
					}
					else if(
							locScreenRef.actPlayer.x() + locScreenRef.gfxContainer.x() == this.startScrollRightBorder - 2 || 
							distanceInt < this.scrollingSpeed ||
							this.reachedLeftBorder ||
							reachedRightBorder
						)
					{
						if(!reachedLeftBorder && !reachedRightBorder)
							locScreenRef.gfxContainer.x(startScrollRightBorder - 2 - locScreenRef.actPlayer.x());
						
						this.scrollingSwitch	= false;
						this.scrolling			= false;
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
					}
					else
					{
						// Moving toward the right border lowers container x.
						locScreenRef.gfxContainer.x(locScreenRef.gfxContainer.x() - scrollingSpeed);
						
						if(locScreenRef.fgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
							{
								AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
								tempGFX.x(tempGFX.x() - this.scrollingSpeed * tempGFX.scrollFactor);
							}
						}
						
						if(locScreenRef.bgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
							{
								AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
								tempBGFX.x(tempBGFX.x() - this.scrollingSpeed * tempBGFX.scrollFactor);
							}
						}
					}
				}
				
				//adjust the hotspot container position
				locScreenRef.hotspotContainer.x(locScreenRef.gfxContainer.x());
			break;
			
			case VERTICAL:
				//get the actual speed
				this.scrollingSpeed = Math.round(locScreenRef.actPlayer.actYSpeed * 1.25);
				
				if(scrollingSpeed <= 0)
					scrollingSpeed *= -1;
				
				// Vertical follow uses startScrollUpBorder - 2 = 533 as the rest point in both
				// directions.
				final int distanceY = (int) (this.startScrollUpBorder - 2 - (locScreenRef.gfxContainer.y() + locScreenRef.actPlayer.y()));
				
				int distanceYInt;
				
				if(distanceY <= 0)
					distanceYInt = distanceY * -1;
				else
					distanceYInt = distanceY;
				
				// Unlike the horizontal branch, this test does not check reachedUpBorder.
				if(locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() < this.startScrollUpBorder)
				{
					if(reachedDownBorder)
						reachedDownBorder = false;
					
					//if the scrolling goes to the upper border, stop exactly on it
					if(locScreenRef.gfxContainer.y() + this.scrollingSpeed > 0)
					{
						reachedUpBorder = true;
						
						if(locScreenRef.gfxContainer.y() != 0)
						{
							if(locScreenRef.fgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
								{
									AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
									tempGFX.y(tempGFX.y() + (scrollingSpeed + locScreenRef.gfxContainer.y()) * tempGFX.scrollFactor);
								}
							}
							
							if(locScreenRef.bgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
								{
									AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
									tempBGFX.y(tempBGFX.y() + (scrollingSpeed + locScreenRef.gfxContainer.y()) * tempBGFX.scrollFactor);
								}
							}
						}
						
						locScreenRef.gfxContainer.y(0);
					}
					else if(
							locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() == this.startScrollUpBorder - 2 || 
							distanceYInt < this.scrollingSpeed || reachedUpBorder ||
							reachedDownBorder
						)
					{
						if(!reachedUpBorder && !reachedDownBorder)
							locScreenRef.gfxContainer.y(startScrollUpBorder - 2 - locScreenRef.actPlayer.y());
						
						this.scrollingSwitch	= false;
						this.scrolling			= false;
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
					}
					else
					{
						locScreenRef.gfxContainer.y(locScreenRef.gfxContainer.y() + this.scrollingSpeed);
						
						if(locScreenRef.fgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
							{
								AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
								tempGFX.y(tempGFX.y() + this.scrollingSpeed * tempGFX.scrollFactor);
							}
						}
						
						if(locScreenRef.bgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
							{
								AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
								tempBGFX.y(tempBGFX.y() + this.scrollingSpeed * tempBGFX.scrollFactor);
							}
						}
					}
				}
				else if (locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() > this.startScrollUpBorder - 2)
				{
					if(reachedUpBorder)
						reachedUpBorder = false;
					
					// Clamps to downBorder, the most negative container y allowed.
					if(locScreenRef.gfxContainer.y() - this.scrollingSpeed < this.downBorder)
					{
						//break on bottom border
						this.reachedDownBorder = true;
						
						if(locScreenRef.gfxContainer.y() != this.downBorder)
						{
							if(locScreenRef.fgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
								{
									AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
									tempGFX.y(tempGFX.y() + (locScreenRef.gfxContainer.y() - this.downBorder - this.scrollingSpeed) * tempGFX.scrollFactor);
								}
							}
							
							if(locScreenRef.bgGfxArray.size != 0)
							{
								for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
								{
									AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
									tempBGFX.y(tempBGFX.y() + (locScreenRef.gfxContainer.y() - this.downBorder - this.scrollingSpeed) * tempBGFX.scrollFactor);
								}
							}
						}
						
						locScreenRef.gfxContainer.y(this.downBorder);
					}
					else if(
							locScreenRef.actPlayer.y() + locScreenRef.gfxContainer.y() == this.startScrollUpBorder - 2 || 
							distanceYInt < this.scrollingSpeed ||
							reachedUpBorder ||
							reachedDownBorder
						)
					{
						if(!reachedUpBorder && !reachedDownBorder)
							locScreenRef.gfxContainer.y(startScrollUpBorder - 2 - locScreenRef.actPlayer.y());
						
						this.scrollingSwitch	= false;
						this.scrolling			= false;
						
						this.removeEventListener(Event.ENTER_FRAME, onEnterFrameCamFollowerListener);
					}
					else
					{
						locScreenRef.gfxContainer.y(locScreenRef.gfxContainer.y() - scrollingSpeed);
						
						if(locScreenRef.fgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
							{
								AFGeneralGameObject tempGFX = locScreenRef.fgGfxArray.get(i);
								tempGFX.y(tempGFX.y() - this.scrollingSpeed * tempGFX.scrollFactor);
							}
						}
						
						if(locScreenRef.bgGfxArray.size != 0)
						{
							for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
							{
								AFGeneralGameObject tempBGFX = locScreenRef.bgGfxArray.get(i);
								tempBGFX.y(tempBGFX.y() - this.scrollingSpeed * tempBGFX.scrollFactor);
							}
						}
					}
				}
				
				//adjust the hotspot container position
				locScreenRef.hotspotContainer.y(locScreenRef.gfxContainer.y());
			break;
		}
	}
	
	/**
	 * Adjusts the scroll position according to the players x or y coordinate.
	 */
	public final void initScrollPos()
	{
		switch(scrollType)
		{
			case HORIZONTAL:
				// The player's coordinate is cast to int before centering.
				scrollToPos((int) locScreenRef.actPlayer.x());
			break;
			
			case VERTICAL:
				scrollToPos((int) locScreenRef.actPlayer.y());
			break;
			
			default:break;
		}
	}
	/**
	 * Scroll to position.</br>
	 * <code>2002</code> for vertical scrolling, and
	 * <code>1001</code> for horizontal scrolling</br>
	 * (uses the coordinate answer to the document position)
	 * @param pos Defines the position according to the scrollType to where the document should scroll to.
	 */
	private void scrollToPos(int pos)
	{
		switch(scrollType)
		{
			case HORIZONTAL:
				// Container x that puts pos at screenHalf 960. Example: container 0 and pos 1500
				// give 960 - 1500 = -540. The result is then clamped into [rightBorder, 0].
				final float x = screenHalf - (locScreenRef.gfxContainer.x() + pos);
				
				float newX;
				
				// Clamping sets the matching reached flag, so follow mode starts out already
				// locked at that border.
				if(x < rightBorder)
				{
					newX = rightBorder;
					reachedRightBorder = true;
				}
				else if(x > 0)
				{
					newX = 0;
					reachedLeftBorder = true;
				}
				else
					newX = x;
				
				locScreenRef.gfxContainer.x(newX);
				locScreenRef.hotspotContainer.x(locScreenRef.gfxContainer.x());
				
				if(locScreenRef.fgGfxArray.size != 0)
				{
					for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
					{
						AFGeneralGameObject gfx = locScreenRef.fgGfxArray.get(i);
						// Layers are offset by newX * scrollFactor on top of their current x.
						// Example: newX -540 and factor 0.5 move a layer 270 to the left.
						gfx.x(gfx.x() + newX * gfx.scrollFactor);
					}
				}
				
				if(locScreenRef.bgGfxArray.size != 0)
				{
					for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
					{
						AFGeneralGameObject gfx = locScreenRef.bgGfxArray.get(i);
						gfx.x(gfx.x() + newX * gfx.scrollFactor);
					}
				}
			break;
			
			case VERTICAL:
				// Vertical counterpart: centers pos at 540 and clamps into [downBorder, 0].
				final float y = screenHalfY - (locScreenRef.gfxContainer.y() + pos);
				
				float newY;
				
				if(y < this.downBorder)
				{
					newY = this.downBorder;
					reachedDownBorder = true;
				}
				else if(y > 0)
				{
					newY = 0;
					reachedUpBorder = true;
				}
				else
					newY = y;
				
				locScreenRef.gfxContainer.y(newY);
				locScreenRef.hotspotContainer.y(locScreenRef.gfxContainer.y());
				
				if(locScreenRef.fgGfxArray.size != 0)
				{
					for(int i = 0; i < locScreenRef.fgGfxArray.size; i++)
					{
						AFGeneralGameObject gfx = locScreenRef.fgGfxArray.get(i);
						gfx.y(gfx.y() + newY * gfx.scrollFactor);
					}
				}
				
				if(locScreenRef.bgGfxArray.size != 0)
				{
					for(int i = 0; i < locScreenRef.bgGfxArray.size; i++)
					{
						AFGeneralGameObject gfx = locScreenRef.bgGfxArray.get(i);
						gfx.y(gfx.y() + newY * gfx.scrollFactor);
					}
				}
			break;
			
			default:break;
		}
	}
}
