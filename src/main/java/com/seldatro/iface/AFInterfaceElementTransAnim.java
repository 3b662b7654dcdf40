/*
 * Plays a pinhole transition on two frame-by-frame clips that stay invisible until asked for.
 * playTransUp or playTransDown adds the chosen clip to the juggler, makes it opaque and starts it.
 * Its "complete" event reaches mcReachedEnd, which takes that clip out of the juggler and
 * dispatches "pinholeEnd" so the owner knows the transition has finished. Frames come from the
 * shared actTextureAtlas, so that atlas must be loaded before construction.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.animation.IAnimatable;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;

public final class AFInterfaceElementTransAnim extends Sprite {
	private MovieClip animUp;
	private MovieClip animDown;
	
	public AFInterfaceElementTransAnim () {
		TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
		
		this.animUp = new MovieClip(AtlasUtils.getRegions(atlas, "Pinhole_0"), 12);
		this.addChild(this.animUp);
		
		// animDown starts from the Pinhole_03 regions and then gets Pinhole_02, _01 and _00
		// appended, so it ends on Pinhole_00; both clips run at 12 frames per second.
		this.animDown = new MovieClip(AtlasUtils.getRegions(atlas, "Pinhole_03"), 12);
		
		this.animDown.addFrame(atlas.findRegion("Pinhole_02"));
		this.animDown.addFrame(atlas.findRegion("Pinhole_01"));
		this.animDown.addFrame(atlas.findRegion("Pinhole_00"));
		
		this.addChild(this.animDown);
		
		// Both clips stay in the display list at zero alpha until a play method raises the chosen
		// one to 1.
		this.animUp.alpha(0f);
		this.animDown.alpha(0f);
		
		this.animUp.scaleX(1.4f);
		this.animUp.scaleY(1.4f);
		this.animDown.scaleX(1.4f);
		this.animDown.scaleY(1.4f);
		
		// The pivot sits at half of animDown's size, so positioning this sprite places the
		// animation's centre.
		this.pivotX(this.animDown.width() * 0.5f);
		this.pivotY(this.animDown.height() * 0.5f);
	}
	
	public final void playTransDown () {
		Starling.juggler().add(this.animDown);
		
		this.animDown.addEventListener("complete",this.mcReachedEndListener);
		
		this.animDown.alpha(1f);
		
		this.animDown.play();
	}
	
	private final EventListener mcReachedEndListener = new EventListener () { public final void listenTo (Event _event) {
		AFInterfaceElementTransAnim.this.mcReachedEnd(_event);
	}};
	
	/**
	 * Both clips share this handler; currentTarget is the clip that finished, so only that one
	 * leaves the juggler.
	 */
	public final void mcReachedEnd (Event event) {
		Starling.juggler().remove((IAnimatable) event.currentTarget());

		AFDialogInterfaceEvent	event2send = new AFDialogInterfaceEvent("pinholeEnd", false);
		this.dispatchEvent(event2send);
	}

	public final void playTransUp () {
		Starling.juggler().add(this.animUp);
		
		this.animUp.addEventListener("complete",this.mcReachedEndListener);
		
		this.animUp.alpha(1f);
		
		this.animUp.play();
	}
	
	@Override
	public final void dispose () {
		// Children are detached without being disposed, because each clip is then taken out of the
		// juggler and disposed separately.
		this.removeChildren(0,-1,false);
		
		if(this.animUp != null) {
			Starling.juggler().remove(this.animUp);
			this.animUp.dispose();
			this.animUp = null;
		}
		
		if(this.animDown != null) {
			Starling.juggler().remove(this.animDown);
			this.animDown.dispose();
			this.animDown = null;
		}
		
		super.dispose();
	}
}
