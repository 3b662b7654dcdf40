package com.seldatro.speechbubbles;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.text.TextField;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.savesystem.AFGlobalSettings;

/**
 * Sound bubble text display, specialized from AFSpeechBubble.
 * Takes care of its removal after a time depending on the text length.
 * Estimates the text width and height and builds the matching background for it.
 *
 **/

public final class AFSoundBubble extends AFSpeechBubble {
	private TextField actTextField;
	
	// Constructor
	public AFSoundBubble(String givenText) {
		super(givenText, false, false);
		String fontName = "MeganoLF-Medium";
		
		// Load the given resource
		actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().speechBubbleAtlas;

		// Check the size
		TextureAtlas.AtlasRegion tempTexture = actTextureAtlas.findRegion("upperTile_a_01");
		// Tile width doubles as tile height, so every frame tile is assumed square; later vertical
		// offsets mix the two freely.
		tileWidth = tileHeight = tempTexture.getRegionWidth();

		TextField measureField = new TextField(320, 1000, givenText, fontName,
				48, 0);
		
		// Sized to the measured text width plus 10 so the text fits on one line; the wide 320x1000
		// field is only used to read that width and is disposed right after.
		actTextField = new TextField((int) (measureField.textBounds().width +10), 48, givenText, fontName,
				48);
		actTextField.hAlign(0);
		actTextField.vAlign(0);
		actTextField.fontName(fontName);
		actTextField.fontSize(48);
		measureField.dispose();
				
		// Read from the final field, not the measuring one, so the height matches what is actually
		// shown.
		final float requiredHeight = actTextField.textBounds().height;
				
		// Finally update required size
		actWidth = Math.round(actTextField.textBounds().width + ((float) tileWidth * 2));
		actHeight = Math.round(requiredHeight);

		
		buildBubbleFrame();
		
		addChild(actTextField);
		actTextField.x(tileWidth);
		actTextField.y(tileHeight);

		// Set when this bubble fades away again
		int characterCount = givenText.length();
		// 0.075 s per character with a floor of 1 s, e.g. 40 characters stay 3 s, while 10
		// characters (0.75 s) and empty text stay 1 s.
		killSelfInSeconds = (((float) characterCount) * 0.075f);
		if (killSelfInSeconds < 1.0f)
			killSelfInSeconds = 1.0f;
				
		// Schedule the bubble's removal
		Starling.juggler().delayCall(removeBubbleFromScreenWithDelayFunction, killSelfInSeconds);

		// Update alpha if necessary
		if (!AFGlobalSettings.getSharedSettings().showText)
			alpha(0);
	}

	/**
	 * Needs actWidth, actHeight, tileWidth and actTextureAtlas set first; the constructor sets all
	 * of them before calling this.
	 */
	@Override
	public final void buildBubbleFrame() {
		// At last Display the bubble background, note that the methods to do that
		// differ with the type of the bubble (Text, Question, Speech, ...)
		
		// Calculate complete rows and columns
		int neededHorizontalTiles = (int) (Math.floor(actWidth / tileWidth) - 2.0);
		// No corners are subtracted here, because actHeight is only the text height and the
		// corners sit outside it.
		int neededVerticalTiles = (int) Math.floor(actHeight / tileHeight);
		
		// Calculate the rest
		int neededHorizontalFiller = actWidth % tileWidth;
		int neededVerticalFiller = actHeight % tileHeight;

		// Name of the tile variant to load
		String tileStringName;

		Image tile;
		tileUnit = 32;
		bgColor = new Quad(tileWidth * neededHorizontalTiles + neededHorizontalFiller + tileUnit, tileHeight * neededVerticalTiles + neededVerticalFiller + tileUnit, 0xFEFBED);
		bgColor.x(tileUnit / 2);
		bgColor.y(tileUnit / 2);
		bgColor.alpha(0.95f);
		addChild(bgColor);

		// Top left corner
		int prevTileID = 1; // 1 = A, 2 = B, 3 = C and 4 = D
		int colorID;

		// Corner
		tile = new Image(actTextureAtlas.findRegion("cornerHigh_a_01"));
		
        addChild(tile);

        // Vertical column on left side
        for(int i = 0; i < neededVerticalTiles; i++) {
        	// After a B or D tile, 50:50 chance between a random C tile and the B tile
        	if((prevTileID == 2) || (prevTileID == 4)) {
        		// Math.random() * 100 % 2 lies in [0, 2), so this is always 1 or 2 and the switch
        		// always assigns a tile. The same pattern with % 3 yields 1 to 3.
        		colorID = (int) (1.0 + (Math.random() * 100.0)%2);
        		switch(colorID) {
        		case 1: {
        			// If the color is 1 we get a random C tile
        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 C tiles
        			tileStringName = "leftTile_c_0" + numbering;
        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
        			prevTileID = 3;
        			break;
        		}
        		case 2:	{
        			// Add a simple B tile
        			tile = new Image(actTextureAtlas.findRegion("leftTile_b_01"));
        			prevTileID = 4;
                    break;
        		}
        		}
        	} else {
	        	// After an A or C tile, 50:50 chance between a random A and a random D tile
	        	colorID = (int) (1.0 + (((Math.random() * 100.0)*100.0)%2)); // 50:50 chance for next color
	        	switch(colorID) {
	        		case 1: 
	        		{
	        			// If the color is 1 we get a random A tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 A tiles 
	        			tileStringName = "leftTile_a_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 1;
	        			break;
	        		}
	        		case 2:
	        		{
	        			// Add a random D tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)*100.0)%2); // choose between 2 D tiles
	        			tileStringName = "leftTile_d_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 4;
	        			break;
	        		}
	        	}
        	}
        	// Rows start below the corner, one tile height apart, assuming all left tiles share
        	// one height.
        	tile.y(tileUnit + (i * tile.height()));
	    	addChild(tile);
	    }

	    // Add a filler left border stripe if there is any space left
	    if(neededVerticalFiller != 0) {
	        // One image is added per leftover pixel, each shifted down by 1 px, to fill the strip
	        // between the last full tile and the corner.
	        for(int i = 0; i < neededVerticalFiller; i++) {
	        	if((prevTileID == 1) || (prevTileID == 3)) {
	        		tile = new Image(actTextureAtlas.findRegion("leftFill_a"));
	        	} else {
	        		// Has to be a type b tile
	        		tile = new Image(actTextureAtlas.findRegion("leftFill_b"));
	        	}
	        	tile.y((neededVerticalTiles + 1) * tileWidth + i);
		    	addChild(tile);
	        }
	    }
	    
	    // Now we add the lower left corner
	    if((prevTileID == 1) || (prevTileID == 3)) {
	    	tile = new Image(actTextureAtlas.findRegion("cornerHigh_b_01"));
	    } else {
	    	tile = new Image(actTextureAtlas.findRegion("cornerLow_b_01"));
	    }
	 	// The lower left corner is placed below the text height plus one tile row, so it matches
	 	// the lower row and the lower right corner.
	 	tile.y(actHeight + tileHeight);
	    addChild(tile);

	    // Along the lower row we now place the tiles
	    for(int i = 0; i < neededHorizontalTiles; i++) {
	    	if((prevTileID == 1) || (prevTileID == 3)) {
	        	colorID = (int) (1.0 + ((Math.random() * 100.0)%2)); // 50:50 chance for next color
	        	switch(colorID) {
	        		case 1: 
	        		{
	        			// If the color is 1 we get a random A tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 A tiles 
	        			tileStringName = "bottomTile_a_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 1;
	        			break;
	        		}
	        		case 2:
	        		{
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 D tiles 
	        			tileStringName = "bottomTile_d_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 4;
	        			break;
	        		}
	        	}
        	} else {
        		colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
        		switch(colorID) {
        		case 1: {
        			// If the color is 1 we get a random C tile
        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 C tiles 
        			tileStringName = "bottomTile_c_0" + numbering;
        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
        			prevTileID = 3;
        			break;
        			}
        		case 2:	{
        			// Add a simple B tile
        			tile = new Image(actTextureAtlas.findRegion("bottomTile_b_01"));
        			prevTileID = 2;
                    break;
        			}
        		}
        	}
	    	// Steps by the current tile's width, which only lines up if every bottom tile is as
	    	// wide as tileWidth.
	    	tile.x(tileUnit + (i * tile.width()));
	    	tile.y(actHeight + tileHeight);
	    	addChild(tile);
	    }
	    
	    // Place a lower border if we lost more space
	    if(neededHorizontalFiller != 0) {
	    	for(int i = 0; i < neededHorizontalFiller; i++) {
	        	if((prevTileID == 1) || (prevTileID == 3)) {
	        		tile = new Image(actTextureAtlas.findRegion("bottomFill_a"));
	        	} else {
	        		// Has to be a type b tile
	        		tile = new Image(actTextureAtlas.findRegion("bottomFill_b"));
	        	}
	        	tile.y(actHeight + tileHeight);
	        	tile.x(((neededHorizontalTiles + 1) * tileWidth) + i);
		    	addChild(tile);
	        }
	    }
	    // At last, set the lower right corner
	    int prevCornerID;
	    if((prevTileID == 1) || (prevTileID == 3)) {
	    	tile = new Image(actTextureAtlas.findRegion("cornerHigh_c_01"));
	    	prevCornerID = 1;
	    } else {
	    	tile = new Image(actTextureAtlas.findRegion("cornerLow_c_01"));
	    	prevCornerID = 2;
	    }
	    tile.x(actWidth - tileWidth);
	 	tile.y(actHeight + tileHeight);
	    addChild(tile);
	    
	    // Along the upper row we now place the tiles
	    prevTileID = 1;
	    for(int i = 0; i < neededHorizontalTiles; i++) {
	    	if((prevTileID == 1) || (prevTileID == 3)) {
	        	colorID = (int) (1.0 + ((Math.random() * 100.0)%2)); // 50:50 chance for next color
	        	switch(colorID) {
	        		case 1: 
	        		{
	        			// If the color is 1 we get a random A tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%3)); // choose between 3 A tiles 
	        			tileStringName = "upperTile_a_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 1;
	        			break;
	        		}
	        		case 2:
	        		{
	        			// Add a random D tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%3)); // choose between 3 D tiles
	        			tileStringName = "upperTile_d_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 4;
	        			break;
	        		}
	        	}
        	} else {
        		colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
        		switch(colorID) {
        		case 1: {
        			// If the color is 1 we get a random C tile
        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%3)); // choose between 3 C tiles 
        			tileStringName = "upperTile_c_0" + numbering;
        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
        			prevTileID = 3;
        			break;
        			}
        		case 2:	{
        			// Add a simple B tile
        			tile = new Image(actTextureAtlas.findRegion("upperTile_b_01"));
        			prevTileID = 2;
                    break;
        			}
        		}
        	}
	    	tile.x(tileUnit + (i * tile.width()));
	    	addChild(tile);
	    }
	    
	    // Place a upper border if we lost more space
	    if(neededHorizontalFiller != 0) {
	    	for(int i = 0; i < neededHorizontalFiller; i++) {
	        	// Unlike the lower filler, this one updates prevTileID; the upper right corner
	        	// chosen below depends on it.
	        	if((prevTileID == 1) || (prevTileID == 3)) {
	        		tile = new Image(actTextureAtlas.findRegion("upperFill_a"));
	        		prevTileID = 1;
	        	} else {
	        		// Has to be a type b tile
	        		tile = new Image(actTextureAtlas.findRegion("upperFill_b"));
	        		prevTileID = 2;
	        	} 
	        	tile.x(((neededHorizontalTiles + 1) * tileWidth) + i);
		    	addChild(tile);
	        }
	    }
	    // At last, set the upper right corner
	    if((prevTileID == 1) || (prevTileID == 3)) {
	    	tile = new Image(actTextureAtlas.findRegion("cornerHigh_d_01"));
	    } else {
	    	tile = new Image(actTextureAtlas.findRegion("cornerLow_d_01"));
	    }
	    tile.x(actWidth - tileWidth);
	    addChild(tile);

	    // At last, place the right handside column
	    for(int i = 0; i < neededVerticalTiles; i++) {
	    	// At last we check for the best final color
	    	if(i == (neededVerticalTiles - 1)) {
	        	// There are 4 different colors, not 2
	        	// But as this is only the last tile we want to match it against
	        	// the already placed corner, so it doesn't look broken 
	        	if((prevTileID == 1) || (prevTileID == 3)) {
	        		if(prevCornerID == 1) {
	        			// We need a 1
	        			colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
	        			tileStringName = "rightTile_a_0" + colorID;
	        			prevTileID = 1;
	        		} else {
	        			// We need a 4
	        			colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
	        			tileStringName = "rightTile_d_0" + colorID;
	        			prevTileID = 4;
	        		}
	        	} else {
	        		if(prevCornerID == 1) {
	        			// We need a 3
	        			colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
	        			tileStringName = "rightTile_c_0" + colorID;
	        			prevTileID = 3;
	        		} else {
	        			// We need a 2
	        			tileStringName = "rightTile_b_01";
	        			prevTileID = 2;
	        		}
	        	}
	        	tile = new Image(actTextureAtlas.findRegion(tileStringName));
	    	} else {
	        	if((prevTileID == 1) || (prevTileID == 3)) {
		        	colorID = (int) (1.0 + ((Math.random() * 100.0)%2)); // 50:50 chance for next color
		        	switch(colorID) {
		        		case 1: 
		        		{
		        			// If the color is 1 we get a random A tile
		        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 A tiles 
		        			tileStringName = "rightTile_a_0" + numbering;
		        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
		        			prevTileID = 1;		        			
		        			break;
		        		}
		        		case 2:
		        		{
		        			// Add a random D tile
		        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 D tiles
		        			tileStringName = "rightTile_d_0" + numbering;
		        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
		        			prevTileID = 4;
		        			break;
		        		}
		        	}
	        	} else {
	        		colorID = (int) (1.0 + ((Math.random() * 100.0)%2));
	        		switch(colorID) {
	        		case 1: {
	        			// If the color is 1 we get a random C tile
	        			int numbering = (int) (1.0 + ((Math.random() * 100.0)%2)); // choose between 2 C tiles 
	        			tileStringName = "rightTile_c_0" + numbering;
	        			tile = new Image(actTextureAtlas.findRegion(tileStringName));
	        			prevTileID = 3;
	        			break;
	        			}
	        		case 2:	{
	        			// Add a simple B tile
	        			tile = new Image(actTextureAtlas.findRegion("rightTile_b_01"));
	        			prevTileID = 2;
	                    break;
	        			}
	        		}
	        	}
	    	}
	        // OK, we finally got an image. So place it!
	    	tile.x(actWidth - tileWidth);
	    	// Uses tileWidth as the start offset where the left column uses tileUnit; both columns
	    	// only line up when they are equal.
	    	tile.y(tileWidth + (i * tile.height()));
		    addChild(tile);
	    }
	    
	    // Set a filler right border stripe if there is any space left
	    if(neededVerticalFiller != 0) {
	    	for(int i = 0; i < neededVerticalFiller; i++) {
	        	if((prevTileID == 1) || (prevTileID == 3)) {
	        		tile = new Image(actTextureAtlas.findRegion("rightFill_a"));
	        	} else {
	        		// Has to be a type b tile
	        		tile = new Image(actTextureAtlas.findRegion("rightFill_b"));
	        	}
	        	tile.y(((neededVerticalTiles + 1) * tileWidth) + i);
	        	tile.x(actWidth - tileWidth);
		    	addChild(tile);
	        }
	    }
	}

	/**
	 * Wraps removeBubbleFromScreenWithDelay for the juggler's delayCall. It is a field so the
	 * constructor can schedule it once.
	 */
	private final IFunction removeBubbleFromScreenWithDelayFunction = new IFunction() {  	
    	@Override
    	public final void apply(Object thisArg) {
    		AFSoundBubble.this.removeBubbleFromScreenWithDelay();
    	}
    };
    
	@Override
	public final void dispose() {
		// Detaches all children without disposing them; the text field and background are disposed
		// explicitly below, and the tile images are only detached.
		removeChildren(0,-1,false);

		if(actTextField != null) {
			actTextField.dispose();
			actTextField = null;
		}
		actTextureAtlas = null;
		if(bgColor != null) {
			bgColor.dispose();
			bgColor = null;
		}
		super.dispose();
	}
}
