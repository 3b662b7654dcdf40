/*
 * Turns libGDX input callbacks into touch and keyboard events for a display tree. The touch
 * callbacks unproject screen coordinates through camRef, give each press an id and queue a record,
 * and advanceTime later drains that queue in arrival order. While draining it updates the Touch
 * objects in mCurrentTouches, counts multi-taps, hit-tests began and hover touches against mRoot,
 * and dispatches a TouchEvent through each updated touch. Key callbacks send KeyboardEvents to
 * mRoot and to the newest key navigator, and the stage's key events feed back into onKey to track
 * shift and ctrl. camRef must be set before the first touch arrives, and all static state is
 * shared by every instance.
 */
package com.prirorio.events;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Stage;

import java.util.Stack;

public final class TouchProcessor extends InputAdapter
{
	public static Camera camRef;		//used to convert screen coordinates into gameplay coordinates based on the game's virtual resolution.
	
	static boolean sLongTapCheck;		//a long press is pending while this is true
	static int sStartLongTapTimer;	//time at which the pending long press fires
	
	private static Array<Touch> sUpdatedTouches = new Array<Touch>();	//touches updated in the current pass
	private static Array<Object> sHoveringTouchData = new Array<Object>();	//data of hovering touches that already had a target
	private static Vector2 sHelperPoint = new Vector2();
	
	protected Array<Touch> mCurrentTouches;	//stores touches that haven't registered as 'ended'
	
	private final Stage mStage;					//the stage this processor listens to
	private float mElapsedTime;
	private DisplayObject mRoot;				//the current root that's processing touches
	private TouchMarker mTouchMarker;			//marker shown while ctrl is held
	private boolean mShiftDown = false;			//is shift down? Keep track of this for further modifications to a touch
	private boolean mCtrlDown = false;			//is ctrl down? Keep track of this for further modifications to a touch
	/**
	 * Compared against mElapsedTime differences, so it uses the same unit as the passedTime given
	 * to advanceTime.
	 */
	private float mMultitapTime = 0.3f;
	/**
	 * Distance in unprojected gameplay coordinates, compared as a square in advanceTime.
	 */
	private float mMultitapDistance = 25;
	
	final EventListener onKeyListener = new EventListener() 
	{
		@Override
		public final void listenTo(Event _event) 
		{
			onKey((KeyboardEvent) _event);
		}
	};
	
	private final Stack<CustomKeyNavigator> keyNavigators = new Stack<CustomKeyNavigator>();
	
	public interface TouchInputAdapter
	{
		void touchDown(int screenX, int screenY);
		void touchUp(int screenX, int screenY);
	}
	
	public TouchInputAdapter inputAdapter;
	
	/**
	 * Recent taps used to count multi-taps; entries older than mMultitapTime are dropped at the
	 * start of each advanceTime.
	 */
	private final Array<Touch> mLastTaps;
	
	/**
	 * New records are inserted at index 0 and read from the end, so the oldest input is processed
	 * first.
	 */
	Array<TPQElem> mQueue;
	
	/**
	 * Incremented on every press, so each press gets an id no earlier press in this run has used.
	 */
	static int sID = 0;
	
	private final IntIntMap mPointerIDs = new IntIntMap();	//touch id given to each pointer on press
	
	final class TPQElem
	{
		int touchID;
		String phase;
		float globalX;
		float globalY;
		float pressure;
		float width;
		float height;
		
		public TPQElem(int _touchID, String _phase, float _globalX, float _globalY)
		{
			touchID = _touchID;
			phase = _phase;
			globalX = _globalX;
			globalY = _globalY; 
			pressure = 1;
			width = 1;
			height = 1;
		}
	}
	
	final class HoverTouchData
	{
		Touch touch;
		DisplayObject target;
		Array<EventDispatcher> bubbleChain;
		
		public HoverTouchData(Touch _touch, DisplayObject _target, Array<EventDispatcher> _bubbleChain)
		{
			touch = _touch;
			target = _target;
			bubbleChain = _bubbleChain;
		}
	}
	
	/**
	 * One instance is reused for every long press.
	 */
	GestureEvent longPressEvent = new GestureEvent("longpress");
	
	/**
	 * A null navigator pops the top navigator instead of pushing, and does nothing when the stack
	 * is empty.
	 */
	public final void addKeyNavigator(CustomKeyNavigator _navigator)
	{
		if(_navigator == null)
		{
			if(keyNavigators.size() > 0)
				keyNavigators.pop();
		}
		else
			keyNavigators.push(_navigator);
	}
	
	public final void advanceTime(float passedTime)
	{
		//LONG PRESS CHECK
		{
			if(sLongTapCheck && Starling.getTimer() >= sStartLongTapTimer)
			{
				sLongTapCheck = false;
				sStartLongTapTimer = 0;
				mRoot.dispatchEvent(longPressEvent);
			}
		}
		
		mElapsedTime += passedTime;
		
		if(mLastTaps.size > 0)
		{
			// remove old taps
			for(int i = mLastTaps.size - 1; i >= 0; i--)
			{
				// Iterates backwards so removeIndex does not shift entries that have not been
				// checked yet.
				if(mElapsedTime - mLastTaps.get(i).timestamp() > mMultitapTime)
					mLastTaps.removeIndex(i);
			}
		}
		
		// Each pass of this loop dispatches one TouchEvent; more passes run when several queued
		// records share an id.
		while(mQueue.size > 0)
		{
			// set touches that were new or moving to stationary
			for(Touch touch : mCurrentTouches)
			{
				if(touch.phase() == "began" || touch.phase() == "moved")
					touch.phase("stationary");
			}
			
			// process new touches, but each ID only once
			while(mQueue.size > 0)
			{
				// Stops at the first record whose touch was already updated in this pass, so a
				// began followed by a moved for the same id in one frame arrive as two separate
				// events.
				int nextID = mQueue.get(mQueue.size - 1).touchID;
				boolean alreadyUpdated = false;
				for(Touch updated : sUpdatedTouches)
				{
					if(updated.id() == nextID)
					{
						alreadyUpdated = true;
						break;
					}
				}
				if(alreadyUpdated)
					break;
				
				TPQElem queued = mQueue.pop();
				
				int touch_id = queued.touchID; 
				String phase= queued.phase;
				float globalX= queued.globalX;
				float globalY= queued.globalY; 
				float pressure= queued.pressure;
				float width= queued.width; 
				float height= queued.height;
				
				Touch touch = getCurrentTouch(touch_id);
				
				if(touch == null)
				{
					// create new touch object
					touch = new Touch(touch_id);
					for(int i = mCurrentTouches.size - 1; i >= 0; i--)
					{
						if(mCurrentTouches.get(i).id() == touch.id())
							mCurrentTouches.removeIndex(i);
					}
					mCurrentTouches.add(touch);
				}
				
				touch.globalX(globalX);
				touch.globalY(globalY);
				touch.phase(phase);
				touch.timestamp(mElapsedTime);
				touch.pressure(pressure);
				touch.width(width);
				touch.height(height);
				
				if(phase == "began")
				{
					// Example: with the 25 unit distance the limit is 625, so a tap 15 units right
					// and 20 units down (225 + 400 = 625) still counts.
					float distSq = mMultitapDistance * mMultitapDistance;
					Touch lastTap = null;
				
				
					for(Touch tap : mLastTaps)
					{
						float sqDist = (float) (Math.pow(tap.globalX() - touch.globalX(), 2) + Math.pow(tap.globalY() - touch.globalY(), 2));
						if(sqDist <= distSq) 
						{
							lastTap = tap;
							break;
						}
					}
					
					// The first nearby tap wins; its record is replaced by the new touch so a
					// third tap continues the chain to 3.
					if(lastTap != null)
					{
						touch.tapCount(lastTap.tapCount() + 1);
						mLastTaps.removeIndex(mLastTaps.indexOf(lastTap,  true));
					}
					else touch.tapCount(1);
					
					mLastTaps.add(touch.clone());
				}
				
				sUpdatedTouches.add(touch);
			}
			
			sHoveringTouchData.clear();
			
			TouchEvent touchEvent = new TouchEvent("touch", mCurrentTouches, mShiftDown, mCtrlDown);
			
			for(Touch touch : sUpdatedTouches)
			{
				// Keeps the old target and bubble chain before the hit test below can replace
				// them.
				if(touch.phase() == "hover" && touch.target() != null)
					sHoveringTouchData.add(new HoverTouchData(touch, touch.target(), touch.bubbleChain()));
				
				// Only began and hover touches are hit-tested; moved and ended touches keep the
				// target found when they began.
				if(touch.phase() == "hover" || touch.phase() == "began")
				{
					sHelperPoint.set(touch.globalX(), touch.globalY());
					touch.target(mRoot.hitTest(sHelperPoint, true));
				}
			}
			
			for(HoverTouchData hoverData : (Array<HoverTouchData>) (Array)sHoveringTouchData)
			{
				// When a hover touch moves onto another target, the event also bubbles through the
				// previous target's chain so that object sees it.
				if(hoverData.touch.target() != hoverData.target)
					touchEvent.dispatch(hoverData.bubbleChain);
			}
			
			for(Touch touch : sUpdatedTouches)
				touch.dispatchEvent(touchEvent);
			
			// Ended touches are removed only after dispatch, so listeners still receive them in
			// the ended phase.
			for(int i = mCurrentTouches.size - 1; i >= 0; i--)
			{
				if(mCurrentTouches.get(i).phase() == "ended")
				{
					mCurrentTouches.removeIndex(i);
				}
			}
			
			// Emptied so the duplicate-id check in the next pass starts fresh.
			sUpdatedTouches.clear();
		}
	}
	
	private void enqueue(int touchID, String phase, float globalX, float globalY)
	{
		mQueue.insert(0, new TPQElem( touchID, phase, globalX, globalY ));
	}
	
	private Touch getCurrentTouch(int touchId)
	{
		for(Touch touch : mCurrentTouches)
		{
			if(touch.id() == touchId)
				return touch;
		}
		
		return null;
	}
	
	public TouchProcessor(Stage stage)
	{
		mRoot = stage;
		mStage = stage;
		mElapsedTime = 0;
		mCurrentTouches = new Array<Touch>();
		
		mQueue = new Array<TPQElem>();
		mLastTaps = new Array<Touch>();
			
		mStage.addEventListener("keyDown", onKeyListener);
		mStage.addEventListener("keyUp", onKeyListener);
	}
	
	final void onKey(KeyboardEvent event)
	{
		// left and right control keys are ctrl, left and right shift keys are shift
		if(event.keyCode == Input.Keys.CONTROL_LEFT || event.keyCode == Input.Keys.CONTROL_RIGHT)
		{
			boolean wasCtrlDown = mCtrlDown;
			// Ctrl is down after a keyDown and up after a keyUp for either control key.
			mCtrlDown = event.type() == "keyDown";
			
			if(mTouchMarker != null && wasCtrlDown != mCtrlDown)
			{
				mTouchMarker.visible(mCtrlDown);
				
				Touch mouseTouch = getCurrentTouch(0);
				Touch mockedTouch = getCurrentTouch(1);
				
				if(mouseTouch != null)
					TouchMarker.moveMarker();
				
				if(wasCtrlDown && mockedTouch != null && mockedTouch.phase() != "ended" || mCtrlDown) {}
			}
		}
		else if(event.keyCode == Input.Keys.SHIFT_LEFT || event.keyCode == Input.Keys.SHIFT_RIGHT)
			mShiftDown = event.type() == "keyDown";
	}
	
	static Vector3 unprojTouch = new Vector3();//unproject touches by default
	
	static boolean sInitialDragCheck = false;
	static Vector2 sDragStartVector = new Vector2();
	static Vector2 sDragCurVector = new Vector2();
	static Vector2 sDragCheckVector = new Vector2();
	
	@Override public final boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		camRef.unproject(unprojTouch.set(screenX, screenY, 0));		//unproject the touch into gameplay coordinates
		// Every press gets a new id. Up and drag events reuse the id their pointer got on press.
		sID++;
		// Maps the libGDX pointer index to this press's id, so touchUp and touchDragged report the
		// same touch.
		mPointerIDs.put(pointer, sID);
		enqueue(sID, "began", unprojTouch.x, unprojTouch.y);
		
		// a long press fires one second after the touch began
		sStartLongTapTimer = Starling.getTimer() + 1000;
		sLongTapCheck = true;
		sInitialDragCheck = true;
		sDragStartVector.x = screenX;
		sDragStartVector.y = screenY;
		
		if(inputAdapter != null)
			inputAdapter.touchDown((int) unprojTouch.x, (int) unprojTouch.y);
		
		return true;
	}
	
	@Override public final boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		camRef.unproject(unprojTouch.set(screenX, screenY, 0));

		// remove both returns and clears the pointer's id, falling back to the latest id if the
		// pointer had none.
		enqueue(mPointerIDs.remove(pointer, sID), "ended", unprojTouch.x, unprojTouch.y);
		
		// Lifting before the timer expires cancels the pending long press.
		sStartLongTapTimer = 0;
		sLongTapCheck = false;
		sInitialDragCheck = true;
		
		if(inputAdapter != null)
			inputAdapter.touchUp((int) unprojTouch.x, (int) unprojTouch.y);
		
		return true;
	}
	
	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer)
	{
		camRef.unproject(unprojTouch.set(screenX, screenY, 0));
		
		// ignore tiny movements right after the touch began
		if(sInitialDragCheck)
		{
			sDragCurVector.x = screenX;
			sDragCurVector.y = screenY;
			// Compares squared screen distance: from (100,100), a drag to (101,101) gives 2 and is
			// ignored, while (102,100) gives 4 and ends the check until the next press or release.
			if(sDragStartVector.dst2(sDragCurVector) < 4.0f)
				return true;
			
			sInitialDragCheck = false;
		}
		
		enqueue(mPointerIDs.get(pointer, sID), "moved", unprojTouch.x, unprojTouch.y);
		
		return true;
	}
	
	@Override
	public final boolean keyDown(int keycode) 
	{
		Gdx.app.log("KEY", "keycode = "+keycode);
		KeyboardEvent evt = new KeyboardEvent("keyDown", keycode);
		// Only the top navigator on the stack gets the key after the root has dispatched it.
		mRoot.dispatchEvent(evt);
		if(keyNavigators.size() > 0)
			keyNavigators.peek().keyDownHandler(evt);
		
		return true;
	}
	
	@Override
	public final boolean keyUp(int keycode) 
	{
		KeyboardEvent evt = new KeyboardEvent("keyUp", keycode);
		mRoot.dispatchEvent(evt);
		if(keyNavigators.size() > 0)
			keyNavigators.peek().keyUpHandler(evt);
		
		return true;
  }
}
