package com.seldatro.gameobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.util.ASUtils;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.seldatro.statemachine.AFGameStates;

/**
 * Shows one of four images for a symbol, chosen by status.
 */
public final class AFSymbol extends Sprite{

	public int ID;
	public int status  = 0;
	
	private Image inactiveSprite;
	private Image glimmingSprite;
	private Image glowingSprite;
	private Image shiningSprite;
	
	
	// Status can be 0-3
	// 0 = inactive
	// 1 = glimming
	// 2 = glowing
	// 3 = shining
	public AFSymbol(int gId, TextureAtlas gAtlas, String gStatus)
	{
		TextureAtlas Atlas = gAtlas;
		status = ASUtils.parseInt(gStatus);
		ID = gId;
		
		inactiveSprite = new Image(Atlas.findRegion("GFX_14.Robring_0_"+gId));
		addChild(inactiveSprite);
		inactiveSprite.mVisible = false;
		
		glimmingSprite = new Image(Atlas.findRegion("GFX_14.Robring_1_"+gId));
		addChild(glimmingSprite);
		glimmingSprite.mVisible = false;
		
		glowingSprite = new Image(Atlas.findRegion("GFX_14.Robring_2_"+gId));
		addChild(glowingSprite);
		glowingSprite.mVisible = false;
		
		shiningSprite = new Image(Atlas.findRegion("GFX_14.Robring_3_"+gId));
		addChild(shiningSprite);
		shiningSprite.mVisible = false;
		
		
		if(status ==0) {inactiveSprite.mVisible = true;	}
		else if (status ==1) {glimmingSprite.mVisible = true;}
		else if (status ==2) {glowingSprite.mVisible = true;}
		else if (status ==3) {shiningSprite.mVisible = true;}
		
		
	}
	
	public final void setStatus(int gStat)
	{
		// Switches on the current status, not the requested one. Any status outside 0 to 3 matches
		// no case, so nothing changes.
		switch (status) {
		case 0:
			// From 0 or 1, only a request for 2 or 3 changes anything.
			if(gStat==3)
			{
				inactiveSprite.mVisible = false;
				shiningSprite.mVisible = true;
				status = gStat;
			}
			else if(gStat==2)
			{
				inactiveSprite.mVisible = false;
				glowingSprite.mVisible = true;
				status = gStat;
			}
			
			break;
		case 1:
			if(gStat==3)
			{
				glimmingSprite.mVisible = false;
				shiningSprite.mVisible = true;
				status = gStat;
			}
			else if(gStat==2)
			{
				glimmingSprite.mVisible = false;
				glowingSprite.mVisible = true;
				status = gStat;
			}
			break;
		case 2:
			// Any other value shows the glimming image, marks this symbol in shared game data and
			// stores 1 (glimming) as the status, so the status matches the image shown.
			if(gStat!=2)
			{
				glowingSprite.mVisible = false;
				glimmingSprite.mVisible = true;
				AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol"+ID,"1");
				status = 1;
			}
			break;
		case 3:
			// A release (2) shows the glowing image and keeps status 2; any other value shows the
			// glimming image with status 1.
			if(gStat!=3)
			{
				shiningSprite.mVisible = false;
				glimmingSprite.mVisible = gStat!=2;
				glowingSprite.mVisible = gStat==2;
				AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol"+ID,"1");
				status = gStat==2 ? 2 : 1;
			}
			break;
		}					
	}
	
	/**
	 * Called when this symbol is needed no more
	 * by using this we will deallocate 
	 * all the unused dispay objects
	 */
	@Override
	public final void dispose()
	{
				// Children are detached first, and then each image is disposed once and nulled.
				this.removeChildren(0, -1, false);
				
				if(inactiveSprite != null){
					inactiveSprite.dispose();
					inactiveSprite = null;
				}
				
				if(glimmingSprite !=null){
					glimmingSprite.dispose();
					glimmingSprite=null;
				}
				
				if(glowingSprite !=null){
					glowingSprite.dispose();
					glowingSprite=null;
				}
				
				if(shiningSprite !=null){
					shiningSprite.dispose();
					shiningSprite=null;
				}
				
				
				
				super.dispose();
	}
}
