/*
 * Builds a speech bubble display object that removes itself on a timer: it sizes a text field to
 * the given text, then surrounds it with a pale background quad and a frame of randomly varied
 * atlas tiles, with a spike tile on the bottom edge facing left or right. The constructor measures
 * the text and derives actWidth and actHeight. It then calls buildBubbleFrame, which reads those
 * sizes, the tile size and the preset spikePos. After a delay scaled to the text length, the
 * juggler calls removeBubbleFromScreenWithDelay, which dispatches a remove event for listeners.
 * dispose releases the text field and the background.
 */
package com.seldatro.speechbubbles;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.savesystem.AFGlobalSettings;

public class AFSpeechBubble extends Sprite {

    /**
     * Wraps removeBubbleFromScreenWithDelay in the IFunction form that the juggler's delayCall
     * takes.
     */
    private final IFunction removeBubbleFromScreenWithDelayFunction = new IFunction() {
        @Override
        public final void apply(Object thisArg) {
            removeBubbleFromScreenWithDelay();
        }
    };
    /**
     * Tip of the spike in this sprite's local coordinates, set by buildBubbleFrame when it places
     * the spike tile; stays (0,0) if the bottom edge gets no whole tiles.
     */
    public Vector2 spikePoint;
	/**
	 * Index of the bottom-edge tile that the spike replaces; the constructor presets 2 for a left
	 * spike and 8 for a right one, and buildBubbleFrame pulls it back inside the available tile
	 * count.
	 */
	public int spikePos;
	/**
	 * Display time in seconds; set to -1 once the remove event has been dispatched.
	 */
	public float killSelfInSeconds;
	/**
	 * Fixed 32-pixel offset set in buildBubbleFrame, used for the background inset and the start
	 * of the left, bottom and top tile rows.
	 */
	public int tileUnit;
	/**
	 * Both tile dimensions come from the width of one upper tile region, so tiles are treated as
	 * square.
	 */
	public int tileWidth;
	public int tileHeight;
	/**
	 * Frame size in pixels: the text width plus one tile on each side, and the text height;
	 * buildBubbleFrame splits these into whole tiles and leftover filler pixels.
	 */
	public int actWidth;
	public int actHeight;
	
	public Quad bgColor;

	private TextField actTextField;

    public TextureAtlas actTextureAtlas;
	/**
	 * Chosen at construction; buildBubbleFrame reads it to pick the spike tiles and the range for
	 * spikePos.
	 */
	private boolean actSpikeShowingLeft;
	
	/**
	 * Convenience constructor that always runs the full setup.
	 */
	public AFSpeechBubble (String givenText, boolean spikeShowingLeft) {
		this( givenText, spikeShowingLeft, true);
	}
	
	/**
	 * With setup false only the showText alpha rule runs: no text, frame or timer is created, and
	 * the fields keep their defaults.
	 */
	public AFSpeechBubble (String givenText, boolean spikeShowingLeft, boolean setup) {

		super();

		if( setup)
		{	
			spikePoint = new Vector2(0,0);
			actSpikeShowingLeft = spikeShowingLeft;
			
			if (actSpikeShowingLeft)
			{	spikePos = 2;}
			else{	spikePos = 8;}
			
			String fontName = "MeganoLF-Medium";
			
			actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().speechBubbleAtlas;
			
			TextureAtlas.AtlasRegion tempTexture = actTextureAtlas.findRegion("upperTile_a_01");
			tileWidth = tileHeight = tempTexture.getRegionWidth();
			
			// The maximum width scales with the device multiplier, so at multiplier 1 only text
			// wider than 320 minus padding gets wrapped.
			int maxBubbleWidth = (int) (320 * AFFonkContainer.getTheFonk().deviceMultiplier);
			
			// Measure the text unwrapped first; wrap only if it exceeds the maximum width
			TextField measureField = new TextField(maxBubbleWidth,1000,  givenText, fontName, 48, 0);
			
			measureField.setWrap(false);
			measureField.fontSize(48);

			// 18 pixels of padding are added to the measured bounds; e.g. text measuring 250 wide
			// gives minWidth 268, which stays unwrapped under a 320 maximum.
			int minWidth = (int) (measureField.textBounds().width + 18);
			
			if (minWidth > maxBubbleWidth)
			{       measureField.setWrap(true);

                minWidth = (int) (measureField.textBounds().width + 18);}
			
			int minHeight = (int) (measureField.textBounds().height + 18);
			
			// Lower bounds keep very short text from giving a field narrower than 100 or lower
			// than 40 pixels.
			if (minWidth < 100){            minWidth = 100;}
			if (minHeight <40){            minHeight = 40; }

			// The display field gets the padded, clamped size, and its own text bounds then set
			// the frame size.
			actTextField = new TextField(minWidth, minHeight,  givenText, fontName, 48);
			actTextField.hAlign(0);
			actTextField.vAlign(0);
			
			actTextField.fontName(fontName);
			actTextField.fontSize(48);
			
			// The measuring field is only needed for sizing, so it is disposed before the frame is
			// built.
			measureField.dispose();

            Rectangle requiredSize = actTextField.textBounds();

            // Clamping to 32 keeps the frame from collapsing when the text bounds are empty or
            // tiny.
            if (requiredSize.width < 32)
			{   	requiredSize.width = 32;}
			if (requiredSize.height < 32)
			{   	requiredSize.height = 32;}


            float requiredHeight = requiredSize.height;
			// Example: text bounds 200 wide with 32-pixel tiles give actWidth 264; the height
			// stays at the text height because the top and bottom tile rows are placed outside it.
			this.actWidth = Math.round(requiredSize.width+(tileWidth*2));

            this.actHeight = Math.round(requiredHeight);
			
			// The frame needs actWidth and actHeight first, and it must be added before the text
			// field so that the text is drawn over the background.
			buildBubbleFrame();
			
			addChild(actTextField);
			// Offsetting by one tile puts the text just inside the top-left corner tile.
			actTextField.x(tileWidth);
			actTextField.y(tileHeight);

			// Display time scales with text length, at least one second
			int characterCount = givenText.length();
			
			// Example: 40 characters give 3 seconds; 10 characters give 0.75, which is raised to
			// the 1-second minimum.
			killSelfInSeconds = characterCount * 0.075f;
			
			if (killSelfInSeconds < 1){
			killSelfInSeconds = 1;}
			
			Starling.juggler().delayCall(removeBubbleFromScreenWithDelayFunction, killSelfInSeconds);
		}
		
		// When the showText setting is off, the bubble is still built but made fully transparent;
		// this also applies when setup is false.
		if( !AFGlobalSettings.getSharedSettings().showText)
		{	this.alpha(0);}
		
	}
	
	
	/**
	 * Lays out, in order, the top-left corner, the left side, the bottom-left corner, the bottom
	 * side with the spike, the bottom-right corner, the top side, the top-right corner and the
	 * right side. Tile choice is a random walk over a high/low edge state in prevTileID, so each
	 * tile starts where the previous one ended, and each corner matches the edge that runs into
	 * it. Requires tileWidth, tileHeight, actWidth, actHeight, actTextureAtlas and spikePos to be
	 * set first; every call adds new children without removing old ones.
	 */
	public void buildBubbleFrame()
	{
		// Integer division, so floor changes nothing; two tiles are reserved for the corners.
		// Example: actWidth 264 with 32-pixel tiles gives 8 - 2 = 6 tiles and 8 filler pixels;
		// actHeight 70 gives 2 vertical tiles and 6 filler pixels.
		int neededHorizontalTiles = (int) (Math.floor(actWidth/tileWidth) -2);
		int neededVerticalTiles = (int) (Math.floor(actHeight/tileHeight) );
		int neededHorizontalFiller = actWidth % tileWidth;
		int neededVerticalFiller = actHeight % tileHeight;
		
		// Left spike: index 2 is kept when there are at least 3 tiles; with exactly 2 it moves to
		// 1, and with fewer it moves to 0.
		if (actSpikeShowingLeft)
		{
			if (neededHorizontalTiles < 2){ spikePos = 0;}
			else if (neededHorizontalTiles == 2){ spikePos = 1;}
		}
		
		// Right spike: the preset index is kept only if it lies inside the tile row; otherwise it
		// moves to the last tile, or to 0 when there are none. Example: 6 tiles with preset 8 give
		// spikePos 5.
		if (actSpikeShowingLeft == false)
		{
			if (neededHorizontalTiles > spikePos)
			{}else {
				if (neededHorizontalTiles > 0){ spikePos = neededHorizontalTiles-1;}
				else {	spikePos = 0;}			
			}
		}
		
		tileUnit = 32;
		
		// Example: 6 tiles, 8 filler pixels and 2 rows with 6 filler give a 232 by 102 quad at
		// (16,16).
		bgColor = new Quad(tileWidth * neededHorizontalTiles + neededHorizontalFiller + tileUnit, tileHeight * neededVerticalTiles + neededVerticalFiller + tileUnit);
		bgColor.color(0xFEFBED);
		
		bgColor.x(tileUnit/2);
		bgColor.y(tileUnit/2);
		
		bgColor.alpha(0.95f);
		// Added before any tile, so every tile is drawn on top of it.
		addChild(bgColor);
		
		// The top-left corner sits at the origin and is a high corner, which is why prevTileID
		// starts at 1.
		Image tileImage = new Image(actTextureAtlas.findRegion("cornerHigh_a_01"));
		
		addChild(tileImage);
		
		// 1/3: high edge tiles, 2/4: low edge tiles
		int prevTileID = 1;
		
		int i;
		// Random picks below yield 1 or 2 (1 to 3 for the upper tiles)
		//Add left side
		for (i = 0; i < neededVerticalTiles; i++)
		{
			// From a high end, a tile either stays high (_a, id 1) or steps down (_d, id 4); from
			// a low end it steps back up (_c, id 3) or stays low (_b).
			if ( (prevTileID == 1) || (prevTileID == 3) )
			{
				switch ( (int) (1 + Math.random() * 100 % 2) )
				{
					case 1:
						String tileStringName = "leftTile_a_0" + (int) (1 + Math.random() * 100 % 2);
						tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
						prevTileID = 1;
					break;
					case 2:
						tileStringName = "leftTile_d_0" + (int) (1 + Math.random() * 100 % 2);
						tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
						prevTileID = 4;
					break;
				}
			}
			else if( (prevTileID == 2) || (prevTileID == 4) )
			{
				switch ( (int) (1 + Math.random() * 100 % 2) )
				{
					case 1:
                    {
                        String tileStringName = "leftTile_c_0" + (int) (1 + Math.random() * 100 % 2);
                        tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                        prevTileID = 3;
                        break;
                    }
					case 2:
						tileImage = new Image(actTextureAtlas.findRegion("leftTile_b_01"));
						prevTileID = 4;
					break;
				}
			}

			tileImage.y( tileUnit + i*(tileImage.height()) );
			
			addChild(tileImage);
		}
		
		if (neededVerticalFiller != 0)
		{
			Image leftFillImage;
			// Runs filler+1 times, placing one strip per pixel step so the strips overlap across
			// the leftover height, each in the variant for the current state. Example: 2 tiles, 6
			// filler pixels and 32-pixel tiles put strips at y 95 to 101.
			for (i = 0; i <=neededVerticalFiller; i++)
			{
				if( (prevTileID == 1) || (prevTileID == 3) ){
				leftFillImage = new Image(actTextureAtlas.findRegion("leftFill_a"));}
				else{	leftFillImage = new Image(actTextureAtlas.findRegion("leftFill_b"));}
				leftFillImage.alpha(0.8f);
				
				leftFillImage.y( (neededVerticalTiles+1)*tileWidth + i-1);
				addChild(leftFillImage);
			}
		}
		
		
		// The bottom-left corner matches the height at which the left edge ended.
		if( (prevTileID == 1) || (prevTileID == 3) ){
		tileImage = new Image(actTextureAtlas.findRegion("cornerHigh_b_01"));}
		else{	tileImage = new Image(actTextureAtlas.findRegion("cornerLow_b_01"));}
		
		
		tileImage.y(actHeight + tileHeight);
		
		addChild(tileImage);
		
		
		//BottomSide
		for (i = 0; i < neededHorizontalTiles; i++)
		{
			// The spike variant follows the current high/low state, and prevTileID is left
			// unchanged, so the next tile continues from the edge before the spike.
			if (i == spikePos) // Spikes 
			{
				if ( (prevTileID == 1) || (prevTileID == 3) )
				{
					if (actSpikeShowingLeft)
					{
						tileImage = new Image(actTextureAtlas.findRegion("spikeHigh_bottom_left"));
						
						// spikePoint is the bottom of the spike tile, at its left edge for a left
						// spike and its right edge for a right spike; e.g. i = 2 with 32-pixel
						// tiles gives x 96 or 128.
						spikePoint = new Vector2(tileUnit + (i)*tileImage.width(), actHeight + tileHeight + tileImage.height() );
					}
					else
					{
						tileImage = new Image(actTextureAtlas.findRegion("spikeHigh_bottom_right"));
						
						spikePoint = new Vector2( tileUnit+ (i+1)*tileImage.width(), actHeight + tileHeight + tileImage.height() );
					}
				}
				else
				{
					if (actSpikeShowingLeft)
					{
						tileImage = new Image(actTextureAtlas.findRegion("spikeLow_bottom_left"));
						spikePoint = new Vector2( tileUnit+ (i)*tileImage.width(), actHeight + tileHeight + tileImage.height() );
					}
					else
					{
						tileImage = new Image(actTextureAtlas.findRegion("spikeLow_bottom_right"));
						spikePoint = new Vector2( tileUnit+ (i+1)*tileImage.width(), actHeight + tileHeight + tileImage.height() );
					}
				}
			
			}
			else
			{
			
				if( (prevTileID == 1) || (prevTileID == 3) )
				{
					switch ( (int) (1 + Math.random() * 100 % 2) )
					{
						case 1:
							String tileStringName = "bottomTile_a_0" + (int) (1 + Math.random() * 100 % 2);
							tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
							prevTileID = 1;
						break;
						case 2:
							tileStringName = "bottomTile_d_0" + (int) (1 + Math.random() * 100 % 2);
							tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
							prevTileID = 4;
							break;
					}
				}
				else if( (prevTileID == 2) || (prevTileID == 4) )
				{
					
					switch ( (int) (1 + Math.random() * 100 % 2) )
					{
						case 1:
							String tileStringName = "bottomTile_c_0" + (int) (1 + Math.random() * 100 % 2);
							tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
							prevTileID = 3;
							break;
						case 2:
							tileImage = new Image(actTextureAtlas.findRegion("bottomTile_b_01"));
							prevTileID = 2;
							break;
					}
				}
			}
			
			tileImage.x(tileUnit + i*tileImage.width());
			tileImage.y(actHeight +tileHeight);
			
			addChild(tileImage);
		}
		
		if (neededHorizontalFiller != 0)
		{
			Image bottomFillImage;
			for (i = 0; i <=neededHorizontalFiller; i++)
			{
				if( (prevTileID == 1) || (prevTileID == 3) ){
				bottomFillImage = new Image(actTextureAtlas.findRegion("bottomFill_a"));}
				else{	bottomFillImage = new Image(actTextureAtlas.findRegion("bottomFill_b"));}
				bottomFillImage.alpha(0.8f);
				
				bottomFillImage.y(actHeight +tileHeight);
				
				// The same overlapping one-pixel-step strips as on the left, extending the bottom
				// edge past its last whole tile.
				bottomFillImage.x( (neededHorizontalTiles+1)*tileWidth + i-1);
				
				addChild(bottomFillImage);
			}
		}
		
		
		// Records whether the bottom-right corner is high (1) or low (2), so the right side can
		// end on a matching tile.
		int prevCornerID;
		if( (prevTileID == 1) || (prevTileID == 3)  ){
		tileImage = new Image(actTextureAtlas.findRegion("cornerHigh_c_01"));
		prevCornerID = 1;}
		else
		{
			tileImage = new Image(actTextureAtlas.findRegion("cornerLow_c_01"));
			prevCornerID = 2;
		}
		
		tileImage.x(actWidth - tileWidth );
		tileImage.y(actHeight +tileHeight);
		
		addChild(tileImage);
		
		
		// The top edge restarts from the high top-left corner, not from where the bottom edge
		// ended.
		prevTileID = 1;
		//UpperSide
		for (i = 0; i < neededHorizontalTiles; i++)
		{
			if ( (prevTileID == 1) || (prevTileID == 3) )
			{
				switch ( (int) (1 + Math.random() * 100 % 2) )
				{
					case 1:
						// Upper tiles pick from three numbered variants, while the other edges
						// pick from two.
						String tileStringName = "upperTile_a_0" + (int) (1 + Math.random() * 100 % 3);
						tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
						prevTileID = 1;
						break;
					case 2:
						tileStringName = "upperTile_d_0" + (int) (1 + Math.random() * 100 % 3);
						tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
						prevTileID = 4;
						break;
				}
				
			}
			else if( (prevTileID == 2) || (prevTileID == 4) )
			{
				switch ( (int) (1 + Math.random() * 100 % 2) )
				{
					case 1:
                    {
                        String tileStringName = "upperTile_c_0" + (int) (1 + Math.random() * 100 % 3);
                        tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                        prevTileID = 3;
                        break;
                    }
					case 2:
						tileImage = new Image(actTextureAtlas.findRegion("upperTile_b_01"));
						prevTileID = 2;
						break;
				}
			}
			
			tileImage.x( tileUnit + i*tileImage.width());
			
			addChild(tileImage);
		}
		
		if (neededHorizontalFiller != 0)
		{
			Image topFillImage;
			for (i = 0; i <= neededHorizontalFiller; i++)
			{
				// Unlike the other fillers, this one writes prevTileID back, so the top-right
				// corner and the right side start from the filler's final state.
				if( (prevTileID == 1) || (prevTileID == 3) )
				{
					topFillImage = new Image(actTextureAtlas.findRegion("upperFill_a"));
					prevTileID = 1;
				}
				else{	
				topFillImage = new Image(actTextureAtlas.findRegion("upperFill_b"));
				prevTileID = 2;}
				topFillImage.alpha(0.8f);
				
				topFillImage.x( (neededHorizontalTiles+1)*tileWidth + i-1);
				
				addChild(topFillImage);
			}
			
		}
		
		if( (prevTileID == 1) || (prevTileID == 3) ){
		tileImage = new Image(actTextureAtlas.findRegion("cornerHigh_d_01"));}
		else{	tileImage = new Image(actTextureAtlas.findRegion("cornerLow_d_01"));}
		
		tileImage.x(actWidth -tileWidth);
		
		addChild(tileImage);
		
		//RightSide
		for (i = 0; i < neededVerticalTiles; i++)
		{
			// Makes a forced choice using the same four transitions as the random walk, but picked
			// from prevCornerID, so the last tile ends at the bottom-right corner's height.
			if (i == (neededVerticalTiles-1)) //last run
			{
				// The last tile has to match the lower right corner
				if ( (prevTileID == 1) || (prevTileID == 3) )
				{
					if (prevCornerID == 1)
					{
                        String tileStringName = "rightTile_a_0" + (int) (1 + Math.random() * 100 % 2);
                        tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                        prevTileID = 1;
                    }
					else
					{
                        String tileStringName = "rightTile_d_0" + (int) (1 + Math.random() * 100 % 2);
                        tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                        prevTileID = 4;
                    }
				}
				else if( (prevTileID == 2) || (prevTileID == 4) )
				{
					if (prevCornerID == 1)
					{
                        String tileStringName = "rightTile_c_0" + (int) (1 + Math.random() * 100 % 2);
                        tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                        prevTileID = 3;
                    }
					else
					{
						tileImage = new Image(actTextureAtlas.findRegion("rightTile_b_01"));
						prevTileID = 2;
					}
				}
			}
			else
			{
				
				if ( (prevTileID == 1) || (prevTileID == 3) )
				{
					switch ( (int) (1 + Math.random() * 100 % 2) )
					{
						case 1:
							String tileStringName = "rightTile_a_0" + (int) (1 + Math.random() * 100 % 2);
							tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
							prevTileID = 1;
						break;
						case 2:
							tileStringName = "rightTile_d_0" + (int) (1 + Math.random() * 100 % 2);
							tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
							prevTileID = 4;
						break;
					}
					
				}
				else if( (prevTileID == 2) || (prevTileID == 4) )
				{
					switch ( (int) (1 + Math.random() * 100 % 2) )
					{
						case 1:
                        {
                            String tileStringName = "rightTile_c_0" + (int) (1 + Math.random() * 100 % 2);
                            tileImage = new Image(actTextureAtlas.findRegion(tileStringName));
                            prevTileID = 3;
                            break;
                        }
						case 2:
							tileImage = new Image(actTextureAtlas.findRegion("rightTile_b_01"));
							prevTileID = 2;
						break;
					}
				}
			}
		
			tileImage.x(actWidth - tileWidth);
			
			tileImage.y( tileWidth + i*tileImage.height());
			
			addChild(tileImage);
		}
		
		if (neededVerticalFiller != 0)
		{
			Image rightFillImage;
			// The right filler follows the state left by the forced last tile, so it matches the
			// bottom-right corner.
			for (i = 0; i <=neededVerticalFiller; i++)
			{
				if( (prevTileID == 1) || (prevTileID == 3) ){
				rightFillImage = new Image(actTextureAtlas.findRegion("rightFill_a"));}
				else{	rightFillImage = new Image(actTextureAtlas.findRegion("rightFill_b"));}
				
				rightFillImage.alpha(0.8f);
				
				rightFillImage.y( (neededVerticalTiles+1)*tileWidth + i-1);
				
				rightFillImage.x(actWidth -tileWidth);
				
				addChild(rightFillImage);
			}
		}
	}
    /**
     * Marks the bubble as expired and dispatches a bubbling remove event carrying this bubble; it
     * does not take the bubble off its parent itself.
     */
    public final void removeBubbleFromScreenWithDelay()
	{
		killSelfInSeconds = -1;
	
		AFSpeechBubbleEvent removeEvent = AFSpeechBubbleEvent.createRemoveEvent(this);
		dispatchEvent(removeEvent);
	}

    @Override
    public void dispose()
	{
		// Children are detached without being disposed; only the text field and the background
		// quad are disposed here, and the atlas reference, taken from shared game data, is just
		// dropped.
		removeChildren(0, -1, false);
	 	
		if(actTextField != null)
		{
			actTextField.dispose();
			actTextField = null;
		}
		
		actTextureAtlas = null;
		
		if (bgColor != null)
		{
			bgColor.dispose();
			bgColor = null;
		}
		
		super.dispose();
		
	}

}
