/*
 * Parses a line-based text description into layered puppet animations and registers each layer on
 * the inherited controller. loadAnimation reads the file line by line. '+' lines set the frame
 * rate and '$' lines open a new layer. '#' lines create a clip from atlas regions, and '>'/'<' set
 * or clear the parent clip. Any other line is a property that applyProperty turns into keyframes
 * on the current clip. The parser state (current layer, clip, parent, fps) lives in fields, so the
 * lines must come in order: a layer before its clips, and a clip before its properties. onGlow
 * maps finished move names to follow-up animations.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.util.Collection;

public class PuppetAnimator extends CharacterActor
{
	private int layerOrder;
	private String parentLayerName;
	/**
	 * The layer opened by the most recent '$' line; later clips and keys go into it.
	 */
	private PuppetAnimation currentLayer;
	public PuppetAnimation mainLayer;
	private String layerName;
	/**
	 * Set by a '#' line and cleared when the first property line after it attaches currentClip to
	 * the layer. A clip line with no property lines after it is never added to any layer.
	 */
	private boolean clipPending;
	private PuppetClip currentClip;
	private String atlasName;
	private boolean looping;
	private File sourceFile;
	/**
	 * Keyframes take the value current when their property line is parsed, so a '+' line must come
	 * before the properties it should affect.
	 */
	private int animFps = 30;
	public String originX;
	public String originY;
	
	public PuppetAnimator(GameContext2 atlas, String imageName, String originX, String originY)
	{
		super(imageName);
		
		this.atlas = atlas;
		// The field initializer has already run, so the controller always gets 30 here, whatever a
		// later '+' line sets.
		animHandler = new AnimationController(animFps);
		addChild(animHandler);
		addListener("enterFrame", touchListener);

		// The origin is stored only when both coordinates are given; otherwise both fields stay
		// null.
		if(originX != null && originY != null)
		{
			this.originX = originX;
			this.originY = originY;
		}
		
		animHandler.addListener("animHandlerAnimREnd", glowListener);
	}

	// normal constructor
	public PuppetAnimator(GameContext2 atlas, String imageName)
	{
		this(atlas, imageName, null, null);
	}
	
	/**
	 * First attaches a pending clip to the current layer, then converts the values for one
	 * property key into keyframes on currentClip. Both English and German key names are accepted.
	 */
	private void applyProperty(String key, String[] values)
	{
		PuppetKeyFrame animX = null;
		PuppetKeyFrame animY = null;
		int i;
		
		if(clipPending == true)
		{
			PuppetAnimation layer = currentLayer;
			PuppetClip clip = currentClip;
			String parentName = parentLayerName;
			
			layer.fps = clip.fps;
			// Example: a clip at 24 fps gives a frameDuration of 1/24, about 0.0417 s per frame.
			layer.frameDuration  = 1.0f / (float) layer.fps;
			
			// The layer's frame count only grows, to the longest key count among its clips, and
			// totalDuration is recomputed from it.
			if(clip.keyCount > layer.frameCount)
			{
				layer.frameCount = clip.keyCount;
				layer.totalDuration = layer.frameCount * layer.frameDuration;
				layer.ensureFrames(layer.frameCount);
			}
			
			layer.children.add(clip);
			
			// is this the first clip of the current layer?
			if(layer.active == true)
			{
				// set the new clip as the current one
				layer.clip = clip;
				layer.addChild(layer.clip);
				layer.active = false;
			}
			else
			{
				// The parent is the earliest child of this layer whose clipName matches. The new
				// clip is already in children, so finding only itself, or nothing, throws.
				if(parentName != null)
				{
					PuppetClip findPa = null;
					for(i=0; i<layer.children.size; i++) 
					{
						findPa = (PuppetClip) layer.children.get(i);
						if(findPa.clipName.equals(parentName)==true)
						{
							break;
						}
						findPa = null;
					}

					if((findPa == null) || findPa == clip)
					{
						throw new RuntimeException("AFPuppetAnimation: ERROR! Could not add to " + parentName);
					}

					// add the new clip to the parent clip's group
					findPa.group.addChild(clip);
				}
				else
				{
					layer.addChild(clip);
				}
			}
			
			// Every attached clip starts at time 0 with no offset and does not loop on its own.
			clip.setStartTime(0.0f);
			clip.setTimeOffset(0.0f);
			clip.looping = false;
			clipPending = false;
		}
		
		
		// Each value reads as "x=y", scaled by uiScale into pivot keys. The loop stops at the
		// first value without '=', so later values are dropped.
		if(key.equals("Anchor Point") || key.equals("Ankerpunkt"))
		{
			animX = new PuppetKeyFrame("pivotX", animFps);
			animY = new PuppetKeyFrame("pivotY", animFps);
			for(i=0; i<values.length; i++)
			{
				// we check if there are 2 arguments
				String[] sub = StringHelper.split(values[i], "=");
				if(sub.length < 2)
				{
					break;
				}
				
				animX.addValue(Float.parseFloat(sub[0].replaceAll("(\\r|\\n)", ""))*GameContext.getInstance().uiScale); // x
				animY.addValue(Float.parseFloat(sub[1].replaceAll("(\\r|\\n)", ""))*GameContext.getInstance().uiScale); // y
			}
		}
		else if(key.equals("Rotation") || key.equals("Drehung"))
		{
			// Degrees in the file become radians; for example, 180 becomes π.
			animX = new PuppetKeyFrame("rotation", animFps);
			for(i=0; i<values.length; i++)
			{
				animX.addValue(MathUtil.toRadians(Float.parseFloat(values[i].replaceAll("(\\r|\\n)", ""))));
			}
		}
		else if(key.equals("Opacity")  || key.equals("Deckkraft"))
		{
			// Example: 50 becomes an alpha of 0.5.
			animX = new PuppetKeyFrame("alpha", animFps);
			for(i=0; i<values.length; i++)
			{
				// percentage to [0;1]
				animX.addValue(Float.parseFloat(values[i].replaceAll("(\\r|\\n)", ""))*0.01f);
			}
		}
		else if(key.equals("Position"))
		{
			// Every value must contain '='. With uiScale 2, "10=20" gives an x key of 20 and a y
			// key of 40.
			animX = new PuppetKeyFrame("x", animFps);
			animY = new PuppetKeyFrame("y", animFps);
			for(i=0; i<values.length; i++)
			{
				String[] sub = StringHelper.split(values[i], "=");
				animX.addValue(Float.parseFloat(sub[0].replaceAll("(\\r|\\n)", ""))*GameContext.getInstance().uiScale); // x
				animY.addValue(Float.parseFloat(sub[1].replaceAll("(\\r|\\n)", ""))*GameContext.getInstance().uiScale); // y
			}
		}
		else if(key.equals("Scale") || key.equals("Skalierung"))
		{
			// Example: "150=50" gives scaleX 1.5 and scaleY 0.5.
			animX = new PuppetKeyFrame("scaleX", animFps);
			animY = new PuppetKeyFrame("scaleY", animFps);
			for(i=0; i<values.length; i++)
			{
				// percentage to factor
				String[] sub = StringHelper.split(values[i], "=");
				animX.addValue(Float.parseFloat(sub[0].replaceAll("(\\r|\\n)", ""))/100.0f); // x
				animY.addValue(Float.parseFloat(sub[1].replaceAll("(\\r|\\n)", ""))/100.0f); // y
			}
		}
		
		// A keyframe with no values is not added. Only a non-empty X key calls
		// currentLayer.addClip, while the Y key is added to the clip alone.
		if(animX != null && animX.count != 0)
		{
			currentClip.addKey(animX);
			currentLayer.addClip(currentClip);
		}
		
		if(animY != null && animY.count != 0)
		{
			currentClip.addKey(animY);
		}	
	}
	
	/**
	 * Reparents every animation registered on the controller to the given scene, cast as
	 * PuppetAnimation, and skips null entries.
	 */
	public final void applyToAllLayers(Scene scene)
	{
		for (PuppetAnimation layer : (Collection<PuppetAnimation>) this.animHandler.animations.asMap().values())
		{
			if (layer != null)
			{
				layer.setParent(scene);
			}
		}
	}

	/**
	 * Entry moves that end chain into their resting animation, and exits and actions go to "out".
	 * left_in and right_in also store the side reached under "fosFosPos" in GameState.
	 */
	@Override
	public void onGlow(AnimationEvent event) {
		if (event.animationName.equals("down")) {
			say("out");
		}
		if (event.animationName.equals("up")) {
			say("idle");
		}
		if (event.animationName.equals("move_out")) {
			say("out");
		}
		if (event.animationName.equals("move_in")) {
			say("in");
		}
		if (event.animationName.equals("right_in")) {
			GameState.getInstance().putString("fosFosPos", "right");
			say("right");
		}
		if (event.animationName.equals("right_out")) {
			say("out");
		}
		if (event.animationName.equals("left_in")) {
			GameState.getInstance().putString("fosFosPos", "left");
			say("left");
		}
		if (event.animationName.equals("left_out")) {
			say("out");
		}
		if (event.animationName.equals("action")) {
			say("out");
		}
		// jump actions
		if (event.animationName.equals("JumpUp_1")||event.animationName.equals("JumpUp_2")||event.animationName.equals("JumpUp_3")) {
			say("out");
		}
		if (event.animationName.equals("JumpDown_1")||event.animationName.equals("JumpDown_2")||event.animationName.equals("JumpDown_3")) {
			say("out");
		}
	}

	/**
	 * An unknown layer name leaves everything unchanged.
	 */
	public final void applyToLayer(String layerName, Scene scene)
	{
		PuppetAnimation layer = (PuppetAnimation) this.animHandler.getAnimation(layerName);
		if(layer != null)
		{
			layer.setParent(scene);
		}
	}

	/**
	 * Example input: "+fps:24", "$body:1:yes", "#arm", "Position/10=20:30=40". These set 24 fps,
	 * open a looping layer "body", create clip "arm", and give it two position keys.
	 */
	public final void loadAnimation(String atlasName, String resName)
	{
		String resolved = null;
		
		this.atlasName = atlasName;

		resName = "media/" + resName;
		
		resolved = MediaFileResolver.settings.resolveFile(resName).readString();
		if(resolved == null)
		{
			return;
		}

		// split the multiline string at any linebreak
		String[] lines = StringHelper.split(resolved, "\n");
		String line;
		for(int i=0; i<lines.length; i++)
		{
			line = lines[i];
			
			Gdx.app.log("ANIM", "LINE #"+i+" parsed: "+line);
			
			// A line holding only "\r" is not empty, falls through to the property branch, and is
			// skipped there because it has no '/'.
			if(line.length() == 0)
			{
				// jump empty lines
				continue; 
			}

			if(line.charAt(0) == '+')
			{
				// animation FPS
				String[] sub = StringHelper.split(line.substring(1), ":");
				// The rate is the second ':' field; "+fps:24" gives 24.
				animFps = Integer.parseInt(sub[1].replaceAll("(\\r|\\n)", ""));
				Gdx.app.log("ANIM", "parsed +, animFPS: " + animFps);
				
			}
			else if(line.charAt(0) == '$')
			{
				// name, order and loop
				String[] sub = StringHelper.split(line.substring(1), ":");
				// Expects "name:order:flag"; a line with fewer than three fields throws.
				layerOrder = Integer.parseInt(sub[1].replaceAll("(\\r|\\n)", ""));
				layerName = sub[0];
				String loopFlag = sub[2].replace("\r", "").replace("\n", "");
				// looping is reset to false after every layer, so any flag other than "yes" makes
				// a non-looping layer.
				if(loopFlag.equals("yes") == true)
				{
					looping = true;
				}
				else if(loopFlag.equals("no") == true)
				{
					looping = false;
				}
				
				currentLayer = new PuppetAnimation(looping);
				looping = false;

				// add the layer to the map
				this.animHandler.addAnimation(currentLayer, layerName);
				
				// mainLayer ends up as the last layer parsed, and dispose frees only that layer.
				mainLayer = currentLayer;
				Gdx.app.log("ANIM", "parsed $, loop: " + loopFlag);
			}
			else if(line.charAt(0) == '#')
			{
				// clip
				String[] sub = StringHelper.split(line.substring(1), ":");
				String clipName = sub[0].replace("\r","").replace("\n","");
				Array< TextureAtlas.AtlasRegion > aRegions = AtlasFrames.findRegions(this.atlas.getAtlas(this.atlasName), clipName);
				// More than one region with this name makes an animated FrameSprite at 12;
				// otherwise a single region is used.
				if(aRegions.size > 1)
				{
					FrameSprite frames = new FrameSprite(aRegions, 12.0f);

					currentClip = new PuppetClip(null, animFps, clipName, frames);
				}
				else
				{
					TextureAtlas.AtlasRegion region = this.atlas.getAtlas(this.atlasName).findRegion(clipName);
					if(region == null)
					{
						// A clip name missing from the atlas ends the whole load, so the lines
						// after it are not parsed.
						return;
					}
					
					currentClip = new PuppetClip(region, animFps, clipName);
				}
				
				// applyProperty() naturally follows, needs this
				clipPending = true; 
				
				Gdx.app.log("ANIM", "parsed #, clip_id: " + clipName);
			}
			else if(line.charAt(0) == '>')
			{
				// parent clip the following clips are attached to
				String[] progName = StringHelper.split(line.substring(1), ":");
				// The parent name stays in effect for every following clip until a '<' line clears
				// it.
				parentLayerName = progName[0];
				
				parentLayerName = parentLayerName.replace("\r","");
				parentLayerName = parentLayerName.replace("\n","");

				Gdx.app.log("ANIM", "parsed >, fatherLayer: " + parentLayerName);
			}
			else if(line.charAt(0) == '<')
			{
				// clear the parent clip
				if(parentLayerName != null)
				{
					parentLayerName = null;
				}

				Gdx.app.log("ANIM", "parsed <, fatherLayer: " + parentLayerName);
			}
			else
			{
				// property
				String[] propName = StringHelper.split(line, "/");
				String[] values;
				
				// Lines without '/' carry no property and are ignored.
				if(propName.length != 1)
				{
					values = StringHelper.split(propName[1], ":");
					applyProperty(propName[0], values);
				
					Gdx.app.log("ANIM", "parsed PROP, components: " + propName[0] + ", values: " + values.toString());
				} 
			}
		}
		
		return;
	}
	
	@Override
	public final void resetAnimation()
	{
		// nothing
	}
	
	@Override
	public void dispose()
	{
		// Clears the frame range and frees the main layer before the inherited dispose runs.
		setFrameRange(0, -1, false);

		if(this.mainLayer != null)
		{
			this.mainLayer.dispose();
			this.mainLayer = null;
		}
		
		this.sourceFile = null;
		
		super.dispose();
	}
}
