/*
 * Builds a non-touchable label whose frame stretches to fit its text. A "#" in the text makes it a
 * two-line label, which uses the tag2_ frame pieces instead of tag_. The text is first measured
 * unwrapped in a throwaway field at size 36. That width sizes the shown field and sets how many
 * 38-pixel tiles, 1-pixel fillers and end caps make up the frame. Pieces come from the shared
 * actTextureAtlas, and the whole bubble is scaled by INTERFACE_SCALE.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.seldevan.util.ASUtils;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;

public final class AFTagBubble extends Sprite {
	private TextureAtlas actTextureAtlas;

	private String		 actText;
	public  Sprite		 graphicHolder;
	
	private TextField 	 actTextField;
	private Rectangle 	 actTextBounds;
	private int 		 actTextBoxWidth;
	
	/**
	 * tileWidth is the step between middle tiles, and startWidth is the x where the first tile
	 * starts, after the left cap.
	 */
	private final int	 tileWidth;
	private final int	 startWidth;
	
	private boolean		 twoLines;
	
	public AFTagBubble (String text) {
		super();
		
		this.actText 	 = text;
		this.tileWidth   = 38;
		this.startWidth  = 10;
		
		// Null text becomes empty, so the split and the frame build below still run.
		if(this.actText == null)
			this.actText = "";
		
		String[] twoPart = ASUtils.split(actText,"#");
		// Only the presence of a "#" matters; every "#" becomes a line break, so text with more
		// than two parts still gets the two-line frame.
		if(twoPart.length > 1) {
			this.twoLines = true;
			this.actText = this.actText.replace("#","\n");
		}
		else
			this.twoLines = false;
		
		this.mTouchable = false;
		
		this.actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
			
		// This measuring field has wrapping turned off so that its textBounds give the unwrapped
		// text width; it is disposed at the end of the constructor.
		TextField tempTextField = new TextField(320,100,this.actText,"Megano-MediumSC",24,0x000000);
		tempTextField.setWrap(false);
		tempTextField.fontSize(36);

		this.actTextField = new TextField((int)tempTextField.textBounds().width+10,(int)tempTextField.textBounds().width+10,this.actText,"Megano-MediumSC",24,0x000000);
		this.actTextField.setWrap(true);
		this.actTextField.fontSize(36);
		this.actTextField.x(10);
		this.actTextField.y(4);
		this.actTextField.color(0xFFFFFF);
		this.actTextField.hAlign(1);
		this.actTextField.vAlign(0);

		this.actTextBounds = tempTextField.textBounds();
		
		this.graphicHolder = new Sprite();
		this.addChild(this.graphicHolder);
		
		// This runs before any frame pieces are added, so the offset is taken while graphicHolder
		// is still empty.
		this.graphicHolder.y(4 + (this.graphicHolder.height() - this.actTextField.textField.getPrefHeight())/2/AFFonkContainer.getTheFonk().deviceMultiplier);
		
		if(this.twoLines) {
			this.actTextBoxWidth = (int) this.actTextBounds.width;
			// This is the same layout as buildTagFrame, using the tag2_ pieces.
			int neededHorizontalTiles  = (int) Math.floor(this.actTextBoxWidth / this.tileWidth);
			int neededHorizontalFiller = this.actTextBoxWidth % this.tileWidth;
						
			Image temp = new Image(this.actTextureAtlas.findRegion("tag2_left"));
			this.graphicHolder.addChild(temp);
			
			for(int i = 0; i < neededHorizontalTiles; i++) {
				// Math.random() * 4 lies in [0, 4), so the variant is 1 to 4 and neighbouring
				// tiles vary at random.
				int randomID = (int) (1 + Math.random()*4);	
				String graphicName = "tag2_" + randomID;
				
				Image temp1 = new Image(this.actTextureAtlas.findRegion(graphicName));
				
				temp1.x(this.startWidth + this.tileWidth * i);
				
				this.graphicHolder.addChild(temp1);
			}
			
			if(neededHorizontalFiller != 0) {
				for(int i = 0; i < neededHorizontalFiller; i++) {
					Image temp1 = new Image(this.actTextureAtlas.findRegion("tag2_fill"));
					temp1.x(this.startWidth + this.tileWidth * neededHorizontalTiles + i);
					this.graphicHolder.addChild(temp1);
				}
			}
			
			Image temp1 = new Image(this.actTextureAtlas.findRegion("tag2_right"));
			temp1.x(this.tileWidth * neededHorizontalTiles + this.startWidth + neededHorizontalFiller);
			this.graphicHolder.addChild(temp1);
		}
		else {
			this.buildTagFrame();
		}
		
		this.addChild(this.actTextField);
		
		this.scaleX(Globals.INTERFACE_SCALE);
		this.scaleY(Globals.INTERFACE_SCALE);
		
		tempTextField.dispose();
	}
	
	
	/**
	 * Lays out the one-line frame in graphicHolder: the left cap at 0, then the middle tiles, one
	 * filler image per leftover pixel, and the right cap after the last filler.
	 */
	private void buildTagFrame () {
		
		this.actTextBoxWidth = (int) this.actTextBounds.width;
		// For a 100-pixel text width, 100 / 38 gives 2 tiles at x 10 and 48. 100 % 38 leaves 24
		// fillers at x 86 to 109, and the right cap lands at 110.
		int neededHorizontalTiles  = (int) Math.floor(this.actTextBoxWidth / this.tileWidth);
		int neededHorizontalFiller = this.actTextBoxWidth % this.tileWidth;
					
		Image temp = new Image(this.actTextureAtlas.findRegion("tag_left"));
		this.graphicHolder.addChild(temp);
		
		for(int i = 0; i < neededHorizontalTiles; i++) {
			int randomID = (int) (1 + Math.random()*4);	
			
			String graphicName = "tag_" + randomID;
			
			Image temp1 = new Image(this.actTextureAtlas.findRegion(graphicName));
			
			temp1.x(this.startWidth + this.tileWidth * i);
			
			this.graphicHolder.addChild(temp1);
		}
		
		if(neededHorizontalFiller != 0) {
			for(int i = 0; i < neededHorizontalFiller; i++) {
				Image temp1 = new Image(this.actTextureAtlas.findRegion("tag_fill"));
				temp1.x(this.startWidth + this.tileWidth * neededHorizontalTiles + i);
				this.graphicHolder.addChild(temp1);
			}
		}
		
		Image temp1 = new Image(this.actTextureAtlas.findRegion("tag_right"));
		temp1.x(this.startWidth + this.tileWidth * neededHorizontalTiles + neededHorizontalFiller);

		this.graphicHolder.addChild(temp1);
	
	}

	@Override
	public final void dispose () {
		this.graphicHolder = null;
		
		// Removes and disposes every child, the text field and frame holder alike, before the
		// sprite itself is disposed.
		this.removeChildren(0, this.mChildren.size, true);
		
		super.dispose();
	}
}
