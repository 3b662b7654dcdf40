/*
 * Text bubble sized to its text, framed by a border built from atlas tiles, and shown for a time
 * based on text length. The constructor measures the text with a throwaway label, sizes the bubble
 * from the label plus two tile widths, builds the frame, adds the label and schedules TickListener
 * to dismiss the bubble. buildFrame adds a filled canvas, then walks the four edges and corners,
 * choosing tile variants at random while a blendMode state limits which family may follow the
 * previous tile; leftover pixels that do not fill a whole tile are covered by fill images placed
 * one pixel apart.
 */
package unnamed;

/**
 * A timed text bubble with a tiled border frame around its text.
 */
public final class TiledBackground extends SpeechBubble
{

    /** Contains a reference to the listener for the tick timer. */
    private final Callback tickListener = new TickListener(this);

    /** The name label stored on this background */
    private LabelWidget nameLabel;

    public TiledBackground(String text)
    {
        super(text, false, false);
        // The atlas must be set before the tile size is read from it; tileWidth and tileHeight
        // then share one value, the width of the upper tile region, so buildFrame can step along
        // either edge with either field.
        this.atlas = AtlasHolder.getInstance().bubbleAtlas;
        
        // cache tile and bounds
        this.tileWidth = this.tileHeight = this.atlas.findRegion("upperTile_a_01").getRegionWidth();

        // create a temporary label to measure the text width
        LabelWidget calculator = new LabelWidget(320, 1000, text, "MeganoLF-Medium", 48, 0);

        // The label's width is the measured text width plus 10 px; the measuring label is disposed
        // once its bounds have been read.
        this.nameLabel = new LabelWidget((int)(calculator.getBounds().width + 10f), 48, text, "MeganoLF-Medium", 48);
        this.nameLabel.setHorizontalAlign(0);
        this.nameLabel.setVerticalAlign(0);
        this.nameLabel.setFontName("MeganoLF-Medium");
        this.nameLabel.setFontSize(48);
        calculator.dispose();

        float contentHeight = this.nameLabel.getBounds().height;

        // calculate width and height of this modal
        this.bubbleWidth = Math.round(nameLabel.getBounds().width + this.tileWidth * 2);
        // Height is the label height alone, while width adds one tile on each side; e.g. a label
        // 200 px wide with 16 px tiles gives bubbleWidth 232.
        this.bubbleHeight = Math.round(contentHeight);
        
        // and build the border frame
        this.buildFrame();
        // The frame is built after both sizes are set because buildFrame reads them, and the label
        // is added after the frame so it comes later in the child order.
        this.addActor(this.nameLabel);

        //
        // align labels to inner tiles
        //
        this.nameLabel.setX(this.tileWidth);
        this.nameLabel.setY(this.tileHeight);

        // E.g. 40 characters give 3 s; 10 characters give 0.75 s, which is raised to the 1 s
        // floor.
        this.displayTime = text.length() * 0.075f;
        if (this.displayTime < 1f)
            this.displayTime = 1f;
       
        GameContext.getInstance().getScheduler().schedule(this.tickListener, this.displayTime);

        // With text display off the bubble is only made transparent; the timer above still
        // dismisses it.
        if (!Settings.getInstance().showText)
            this.setAlpha(0f);
    }

    @Override
    public final void dispose() 
    {
        this.hideBubble(0, -1, false);
        if (this.nameLabel != null)
        {
        	this.nameLabel.dispose();
        	this.nameLabel = null;
        }
        this.atlas = null;
        if (this.frame != null)
        {
        	this.frame.dispose();
        	this.frame = null;
        }
        super.dispose();
    }

    @Override
    public final void buildFrame()
    {
        // blendMode is the state carried from tile to tile: each pick sets it, and both the next
        // pick and the following corner depend on it. A state of 1 or 3 leads to High corners and
        // a fills, 2 or 4 to Low corners and b fills. It starts at 1 to match the High corner
        // placed first.
        int blendMode = 1;
        // Integer division: e.g. bubbleWidth 232 and 16 px tiles give sizeX 232/16 - 2 = 12 and
        // remainX 8; a label height of 60 gives sizeY 3 and remainY 12.
        int sizeX = (int)(Math.floor(this.bubbleWidth / this.tileWidth) - 2);
        int sizeY = (int)Math.floor(this.bubbleHeight / this.tileHeight);

        // leftover pixels that don't fill a whole tile
        int remainX = bubbleWidth % tileWidth;
        int remainY = bubbleHeight % tileHeight; 

        this.margin = 32;

        // create border frame
        this.frame = new Canvas2(this.tileWidth * sizeX + remainX + this.margin, 
                                 this.tileHeight * sizeY + remainY + this.margin,
                                 0xFEFBED);

        // The canvas covers the whole tiles plus the leftover pixels plus the margin, e.g. 16*12 +
        // 8 + 32 = 232 px wide, and is offset by half the margin, 16 px, on both axes.
        this.frame.setX(this.margin / 2);
        this.frame.setY(this.margin / 2);
        this.frame.setAlpha(0.95f);
        this.addActor(this.frame);

        // The first corner sits at the origin and is always the High variant, matching blendMode's
        // starting value of 1.
        Image corner = new Image(atlas.findRegion("cornerHigh_a_01"));
        this.addActor(corner);

        Image tile;

        // left border
        for (int i = 0; i < sizeY; i++)
        {
            switch (blendMode)
            {
                case 1:
                case 3:
                    // The random expression always yields 1 or 2 with about equal chance:
                    // Math.random() * 10000 % 2 lies in [0, 2), then 1 is added and the result
                    // truncated. The same holds for every "* 100 % 2" below, while "% 3" yields 1
                    // to 3.
                    switch ((int)(1 + Math.random() * 100 * 100 % 2))
                    {
                        case 1:
                            // On the left edge, a tiles keep the state at 1 and d tiles move it to
                            // 4; a variant number of 1 or 2 picks _01 or _02.
                            tile = new Image(atlas.findRegion("leftTile_a_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 1;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("leftTile_d_0" + (int)(1 + Math.random() * 100 * 100 % 2)));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                    
                    break;
                
                case 2:
                case 4:
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            // From state 2 or 4, the c family moves the state to 3 and the single
                            // b tile keeps it at 4.
                            tile = new Image(atlas.findRegion("leftTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 3;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("leftTile_b_01"));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                    break;
                default:
                    continue;
            }

            // Left tiles stack from y = margin, one tile height per step.
            tile.setY(this.margin + i * tile.getHeight());
            this.addActor(tile);

        }

        // Each leftover pixel gets its own fill image, one pixel further along; e.g. remainY 12
        // with sizeY 3 and 16 px tiles adds 12 images at y = 64 to 75.
        if (remainY != 0)
        {
            // we have a remainder of Y, so just draw another border at the end
            for (int i = 0; i < remainY; i++)
            {
                if (blendMode == 1 || blendMode == 3)
                {
                    tile = new Image(atlas.findRegion("leftFill_a"));
                }
                else
                {
                    tile = new Image(atlas.findRegion("leftFill_b"));
                }

                tile.setY((sizeY + 1) * this.tileWidth + i);
                this.addActor(tile);
            }
        }

        // The corner closing the left edge follows the final state: 1 or 3 gives the High variant,
        // 2 or 4 the Low one.
        if (blendMode == 1 || blendMode == 3)
        {
            corner = new Image(atlas.findRegion("cornerHigh_b_01"));
        }
        else
        {
            corner = new Image(atlas.findRegion("cornerLow_b_01"));
        }

        // bottom border

        corner.setY(this.bubbleHeight + this.tileHeight);
        this.addActor(corner);

        // The bottom row runs along y = bubbleHeight + tileHeight from x = margin; here c tiles
        // lead to state 1 or 3, d tiles to 4 and b tiles to 2.
        for (int i = 0; i < sizeX; i++)
        {
            switch (blendMode)
            {
                case 1:
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("bottomTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 1;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("bottomTile_d_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 2:
                case 4:
                
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("bottomTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 3;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("bottomTile_b_01"));
                            blendMode = 2;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 3:
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("bottomTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 1;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("bottomTile_d_0" + (int)(1 + Math.random() * 100 % 2)));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                    break;
                default:
                    continue;
                    
            }

            tile.setX(this.margin + i * tile.getWidth());
            tile.setY(this.bubbleHeight + this.tileHeight);

            this.addActor(tile);

        }

        // Bottom fills start one tile past the whole tiles, at x = (sizeX + 1) * tileWidth; they
        // read the state but do not change it.
        if (remainX != 0)
        {
            // we have a remainder of X, so just draw another border at the end
            for (int i = 0; i < remainX; i++)
            {
                if (blendMode == 1 || blendMode == 3)
                {
                    tile = new Image(atlas.findRegion("bottomFill_a"));
                }
                else
                {
                    tile = new Image(atlas.findRegion("bottomFill_b"));
                }

                tile.setY(this.bubbleHeight + this.tileHeight);
                tile.setX((sizeX + 1) * this.tileWidth + i);

                this.addActor(tile);
            }
        }

        // lower right corner; its kind decides the last tile of the right border
        int upperCorner = 1;
        // upperCorner keeps this corner's kind, 1 for High and 2 for Low, since blendMode is reset
        // to 1 before the upper border and would otherwise lose it.
        if (blendMode == 1 || blendMode == 3)
        {
            corner = new Image(atlas.findRegion("cornerHigh_c_01"));
            upperCorner = 1;
        }
        else
        {
            corner = new Image(atlas.findRegion("cornerLow_c_01"));
            upperCorner = 2;
        }

        // Placed at the far end of the bottom row, x = bubbleWidth - tileWidth.
        corner.setX(this.bubbleWidth - this.tileWidth);
        corner.setY(this.bubbleHeight + this.tileHeight);
        this.addActor(corner);

        // upper border
        blendMode = 1;
        // Upper tiles start from a fresh state of 1 and run from x = margin with no y set; the a,
        // c and d families here have three numbered variants each.
        for (int i = 0; i < sizeX; i++)
        {
            switch (blendMode)
            {
                case 1:
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("upperTile_a_0" + (int)(1 + Math.random() * 100 % 3)));
                            blendMode = 1;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("upperTile_d_0" + (int)(1 + Math.random() * 100 % 3)));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 2:
                case 4:
                
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("upperTile_c_0" + (int)(1 + Math.random() * 100 % 3)));
                            blendMode = 3;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("upperTile_b_01"));
                            blendMode = 2;
                            break;
                        default:
                            continue;
                    }
                    break;
                case 3:
                    switch ((int)(1 + Math.random() * 100 % 2))
                    {
                        case 1:
                            tile = new Image(atlas.findRegion("upperTile_a_0" + (int)(1 + Math.random() * 100 % 3)));
                            blendMode = 1;
                            break;
                        case 2:
                            tile = new Image(atlas.findRegion("upperTile_d_0" + (int)(1 + Math.random() * 100 % 3)));
                            blendMode = 4;
                            break;
                        default:
                            continue;
                    }
                        
                    break;
                default:
                    continue;
            }

            tile.setX(this.margin + i * tile.getWidth());

            this.addActor(tile);
        
        }
        if (remainX != 0)
        {
            // we have a remainder of X, so just draw another border at the end
            for (int i = 0; i < remainX; i++)
            {
                // Unlike the other fills, upper fills also set the state, to 1 after a and 2 after
                // b, and that state then decides the upper-right corner and the first right tile.
                if (blendMode == 1 || blendMode == 3)
                {
                    tile = new Image(atlas.findRegion("upperFill_a"));
                    blendMode = 1;
                }
                else
                {
                    tile = new Image(atlas.findRegion("upperFill_b"));
                    blendMode = 2;
                }

                tile.setX((sizeX + 1) * this.tileWidth + i);
                this.addActor(tile);
            }
        }

        if (blendMode == 1 || blendMode == 3)
        {
            corner = new Image(atlas.findRegion("cornerHigh_d_01"));
        } 
        else
        {
            corner = new Image(atlas.findRegion("cornerLow_d_01"));
        }

        // The upper-right corner shares the bottom-right corner's x and keeps the default y.
        corner.setX(this.bubbleWidth - this.tileWidth);

        this.addActor(corner);

        // right border

        for (int i = 0; i < sizeY; i++)
        {
            // The last right tile depends on two things: the previous tile's state picks between
            // the a/d and c/b pairs, and upperCorner picks within the pair, a or c for High and d
            // or b for Low.
            if (i == sizeY - 1)
            {
                // last tile of the right border
                if (blendMode == 1 || blendMode == 3)
                {
                    if (upperCorner == 1)
                    {
                        tile = new Image(atlas.findRegion("rightTile_a_0" + (int)(1 + Math.random() * 100 % 2)));
                        blendMode = 1;
                    }
                    else
                    {
                        tile = new Image(atlas.findRegion("rightTile_d_0" + (int)(1 + Math.random() * 100 % 2)));
                        blendMode = 4;
                    }
                }
                else
                {
                    if (upperCorner == 1)
                    {
                        tile = new Image(atlas.findRegion("rightTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                        blendMode = 3;
                    } 
                    else
                    {
                        tile = new Image(atlas.findRegion("rightTile_b_01"));
                        blendMode = 2;
                    }
                }
            }
            else
            {
                // The other right tiles follow the same transitions as the upper row: a keeps 1, d
                // gives 4, c gives 3 and b gives 2.
                switch (blendMode)
                {
                    case 1:
                        switch ((int)(1 + Math.random() * 100 % 2))
                        {
                            case 1:
                                tile = new Image(atlas.findRegion("rightTile_a_0" + (int)(1 + Math.random() * 100 % 2)));
                                blendMode = 1;
                                break;
                            case 2:
                                tile = new Image(atlas.findRegion("rightTile_d_0" + (int)(1 + Math.random() * 100 % 2)));
                                blendMode = 4;
                                break;
                            default:
                                continue;
                        }
                        break;
                    case 2:
                    case 4:
    
                        switch ((int)(1 + Math.random() * 100 % 2))
                        {
                            case 1:
                                tile = new Image(atlas.findRegion("rightTile_c_0" + (int)(1 + Math.random() * 100 % 2)));
                                blendMode = 3;
                                break;
                            case 2:
                                tile = new Image(atlas.findRegion("rightTile_b_01"));
                                blendMode = 2;
                                break;
                            default:
                                continue;
                        }
                        break;
                    case 3:
                        switch ((int)(1 + Math.random() * 100 % 2))
                        {
                            case 1:
                                tile = new Image(atlas.findRegion("rightTile_a_0" + (int)(1 + Math.random() * 100 % 2)));
                                blendMode = 1;
                                break;
                            case 2:
                                tile = new Image(atlas.findRegion("rightTile_d_0" + (int)(1 + Math.random() * 100 % 2)));
                                blendMode = 4;
                                break;
                            default:
                                continue;
                        }
                            
                        break;
                    default:
                        continue;
                }
            }

            // Right tiles stack from y = tileWidth, at the same x as the right corners.
            tile.setX(this.bubbleWidth - this.tileWidth);
            tile.setY(this.tileWidth + i * tile.getHeight());
            this.addActor(tile);
        }

        // Right fills mirror the left ones, at the same y positions but at the right edge's x.
        if (remainY != 0)
        {
            // we have a remainder of Y, so just draw another border at the end
            for (int i = 0; i < remainY; i++)
            {
                if (blendMode == 1 || blendMode == 3)
                {
                    tile = new Image(atlas.findRegion("rightFill_a"));
                } 
                else
                {
                    tile = new Image(atlas.findRegion("rightFill_b"));
                }

                tile.setY((sizeY + 1) * this.tileWidth + i);
                tile.setX(this.bubbleWidth - this.tileWidth);
                this.addActor(tile);
            }
        }
    }
}
