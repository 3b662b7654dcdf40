package com.seldatro.screen.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

public final class AFMenuButton extends Sprite {
	public boolean activated;
	private Image buttonTexture;
	
	public AFMenuButton(TextureAtlas.AtlasRegion _texture) {
		buttonTexture = new Image(_texture);
		addChild(buttonTexture);
		
		// Centre pivot makes position and scaling refer to the middle, e.g. a 200x80 image gets
		// pivot (100,40).
		pivotX(buttonTexture.width()*0.5f);
		pivotY(buttonTexture.height()*0.5f);
		
		buttonTexture.addEventListener("touch", onTouchListener);
	}
	
	public final void onTouch(TouchEvent _event) {
		Touch end = _event.getTouch(this, "ended");
		Touch hov = _event.getTouch(this, "hover");
		
		if(end != null) {
			// An ended touch restores full alpha whether or not the button is activated.
			alpha(1f);
			if(activated) {
				AFMenuEvent evt = new AFMenuEvent("buttonTouch", true);
				dispatchEvent(evt);
			}
		}
		else if (hov != null) {
			if (activated) {
				alpha(1f);
			}
		}
		else{
			if (activated) {
				alpha(0.5f);
			}				
		}
	}
	
	@Override
	public final void dispose() {
		
		removeChildren(0, -1, false);
		
		buttonTexture.removeEventListener("touch", onTouchListener);
		buttonTexture.dispose();
		buttonTexture = null;
		
		super.dispose();
	}
	
	final EventListener onTouchListener = new EventListener() {

		@Override
		public final void listenTo(Event _event) {
			onTouch((TouchEvent)_event);
		}
	};
}
