package com.prirorio.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.prirorio.animation.Juggler;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.display.Stage;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.TouchProcessor;
import com.seldatro.TIWBackend;

/** The Starling class represents the core of the Starling framework.
 *  
 *  <p>It holds the stage, the global juggler and the touch processor. The game loop calls
 *  nextFrame to advance time and render to draw the stage.</p>
 */
public final class Starling
{
	/**
	 * The most recently constructed instance.
	 */
	private static Starling sCurrent;
	private static final long sStartTime = System.nanoTime();
	
	/** The platform backend passed to the constructor. */
	public TIWBackend mBackend;
	
	private final Stage mStage;
	private final Juggler mJuggler;
	private final TouchProcessor mTouchProcessor;
	private final Rectangle mViewPort;
	
	/**
	 * In seconds, from getTimer.
	 */
	private double mLastFrameTimestamp;
	
	/** Creates a new Starling instance. The instance becomes current before the root object is
	 *  created, because the root's constructor already uses the juggler and the stage. */
	public Starling(TIWBackend backend, Class<? extends DisplayObject> rootClass, Stage stage) throws InstantiationException, IllegalAccessException
	{
		sCurrent = this;
		
		mBackend = backend;
		mStage = stage;
		mJuggler = new Juggler();
		mTouchProcessor = new TouchProcessor(stage);
		mViewPort = new Rectangle(0, 0, stage.stageWidth(), stage.stageHeight());
		
		mStage.addChild(rootClass.newInstance());
	}
	
	/** Starts the clock: the first frame's passed time is measured from here. */
	public void start()
	{
		mLastFrameTimestamp = getTimer() / 1000.0;
	}
	
	/** Calls advanceTime on the touch processor, the stage and the juggler, in that order. 
	 *  Nothing is drawn here. */
	public void nextFrame()
	{
		double now = getTimer() / 1000.0;
		float passedTime = (float) (now - mLastFrameTimestamp);
		mLastFrameTimestamp = now;
		
		// to avoid overloading time-based animations, the maximum delta is truncated.
		if (passedTime > 1.0f) passedTime = 1.0f;
		
		mTouchProcessor.advanceTime(passedTime);
		mStage.advanceTime(passedTime);
		mJuggler.advanceTime(passedTime);
	}
	
	/** Renders the complete display list. The batch is already begun. */
	public void render(SpriteBatch batch, ShapeRenderer shapes)
	{
		mStage.render(batch, shapes, 1.0f);
	}
	
	/** Logs the display tree, one object a line, indented by depth. */
	public void dumpDisplayTree()
	{
		dumpDisplayObject(mStage, "");
	}
	
	private static void dumpDisplayObject(DisplayObject object, String indent)
	{
		Gdx.app.log("Starling", indent + object.getClass().getSimpleName() + " name=" + object.name
				+ " x=" + object.x() + " y=" + object.y() + " visible=" + object.mVisible + " alpha=" + object.alpha());
		
		if (object instanceof DisplayObjectContainer)
		{
			DisplayObjectContainer container = (DisplayObjectContainer) object;
			for (int i = 0; i < container.numChildren(); ++i)
				dumpDisplayObject(container.getChildAt(i), indent + "  ");
		}
	}
	
	/** Key navigators get the key events; null removes the top one. */
	public void addKeyNavigator(CustomKeyNavigator navigator)
	{
		mTouchProcessor.addKeyNavigator(navigator);
	}
	
	/** The instance that was created last. */
	public static Starling current() { return sCurrent; }
	
	/** The default juggler of the current instance. */
	public static Juggler juggler() { return sCurrent.mJuggler; }
	
	/** Milliseconds since the framework was loaded, like AS3's getTimer. */
	public static int getTimer() { return (int) ((System.nanoTime() - sStartTime) / 1000000L); }
	
	/** The stage given to the constructor. */
	public Stage stage() { return mStage; }
	
	/** The touch processor that turns libGDX input into touch events on the stage. */
	public TouchProcessor touchProcessor() { return mTouchProcessor; }
	
	/** The area of the stage; it covers the whole stage. */
	public Rectangle viewPort() { return mViewPort; }
}
