/*
 * Builds a speech-bubble display node. The constructor sizes a text label, works out the bubble's
 * pixel size, calls buildFrame to lay out a tinted background and a tiled border with a pointer
 * spike, and schedules dismiss after a delay based on text length. buildFrame needs atlas,
 * tileWidth, tileHeight, bubbleWidth, bubbleHeight, pointsLeft and spikeIndex set first, and it
 * writes spikeIndex, margin, frame and spikePosition. When the timer fires, dismiss sets
 * displayTime to -1 and dispatches a DismissBubbleEvent.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SpeechBubble extends Scene {
	/**
	 * The short form always runs full construction.
	 */
	public SpeechBubble(String text, boolean pointsLeft) {
		this(text, pointsLeft, true);
	}

	/**
	 * With doFullInit false, none of the setup below runs and nothing is scheduled; only the alpha
	 * rule at the end applies, and label and frame stay null, which dispose checks for.
	 */
	public SpeechBubble(String text, boolean pointsLeft, boolean doFullInit) {
		if (doFullInit) {
			spikePosition = new Vector2(0,0);
			this.pointsLeft = pointsLeft;

			// spikeIndex is a starting bottom-edge tile index; buildFrame lowers it when the
			// bottom edge has too few tiles to hold it.
			if (this.pointsLeft) {
				spikeIndex = 2;
			} else {
				spikeIndex = 8;
			}

			atlas = AtlasHolder.getInstance().atlasFifth;
			tileWidth = atlas.findRegion("upperTile_a_01").getRegionWidth();
			// Vertical steps reuse the width of this region, so the frame math treats tiles as
			// square.
			tileHeight = tileWidth;

			// At uiScale 1.5 the wrap threshold is 480 pixels.
			final int TEXTBOX_WIDTH_PIXELS = (int)(320 * GameContext.getInstance().uiScale);

			// A throwaway widget used only to measure the text; it is disposed once the real label
			// is built.
			LabelWidget labelWidget = new LabelWidget(TEXTBOX_WIDTH_PIXELS, 1000, text, "MeganoLF-Medium", 48, 0);

			labelWidget.setWrap(false);	//Check length first without wrapping
			labelWidget.setFontSize(48);
			int w = (int)(labelWidget.getBounds().width + 18);

			if (w > TEXTBOX_WIDTH_PIXELS) {		//If it's too long, wrap.
				labelWidget.setWrap(true);
				w = (int)(labelWidget.getBounds().width + 18);
			}

			// Height is read after the wrap decision, so wrapped text yields a taller box.
			int h = (int)(labelWidget.getBounds().height + 18);

			if (w < 100) w = 100; if (h < 40) h = 40;	//Min size constraints.

			// The real label uses the padded, clamped size. A 50x15 measurement gives 68x33, which
			// is raised to 100x40.
			label = new LabelWidget(w, h, text, "MeganoLF-Medium", 48);
			label.setHorizontalAlign(0); label.setVerticalAlign(0);
			label.setFontName("MeganoLF-Medium"); label.setFontSize(48);
			labelWidget.dispose();

			// The width and height used for the bubble are floored at 32.
			Rectangle lb = label.getBounds();
			if (lb.width < 32) lb.width = 32; if (lb.height < 32) lb.height = 32;
			float boxHeight = lb.height;

			// bubbleWidth adds one tile on each side of the label, so a 200-wide label with
			// 24-pixel tiles gives 248. bubbleHeight adds nothing, because buildFrame places the
			// lower rows at an extra tileHeight offset.
			bubbleWidth = Math.round(lb.width + 2 * tileWidth);
			bubbleHeight = Math.round(boxHeight);

			// buildFrame must run after the sizes and atlas are set, since it reads all of them.
			// The label is added after it, so the label comes later in the child order than the
			// frame and border.
			buildFrame();
			this.addChild((DisplayElement) label);
			// Offsets the label by one tile in x and in y.
			label.setX((float) tileWidth);
			label.setY((float) tileHeight);

			// 40 characters give 3.0 s. A 10-character text gives 0.75 s, which the check below
			// raises to 1 s.
			displayTime = text.length() * 0.075f;	//75ms per character.

			if (displayTime < 1.0f) {
				displayTime = 1.0f;	//Min display time..
			}

			// dismissCallback is a field initializer, so it is already set when the constructor
			// body reaches this line; when the delay elapses it calls dismiss.
			AppContext.getInstance().schedule(dismissCallback, displayTime);
		}

		// Applies to both construction paths: the bubble keeps its timer and children and is only
		// made transparent.
		if (!Settings.getInstance().showText) {
			this.setAlpha(0.0f);	//Hidden while text display is turned off.
		}
	}

	@Override
	public void dispose() {
		// Children are removed from this node before the label and frame are disposed; the null
		// checks cover bubbles built with doFullInit false.
		this.removeChildren(0, -1, false);
		if (label != null) {
			label.dispose(); label = null;
		}

		atlas = null;
		if (frame != null) {
			frame.dispose(); frame = null;
		}
		super.dispose();
	}

	/**
	 * Lays out the background, then the border in a fixed order: the left column from its first
	 * corner, the lower-left corner, the bottom row with the spike, and the bottom-right corner;
	 * then the top row, the top-right corner and the right column. borderState runs on from the
	 * left column through the bottom, is reset for the top, and the right column ends on the group
	 * saved in highSide.
	 */
	public void buildFrame() {
		// Both operands are int, so this is integer division. bubbleWidth 250 with tileWidth 32
		// gives boxX = 7 - 2 = 5 tiles with modX = 26 left over; bubbleHeight 100 gives boxY = 3
		// and modY = 4.
		int boxX = (int)(Math.floor(bubbleWidth / tileWidth) - 2);
		int boxY = (int)Math.floor(bubbleHeight / tileHeight);
		int modX = bubbleWidth % tileWidth;
		int modY = bubbleHeight % tileHeight;

		// Left-pointing bubbles keep spikeIndex 2 unless the edge is short: boxX 0 or 1 gives 0,
		// and boxX 2 gives 1, the last tile.
		if (pointsLeft) {
			if (boxX < 2) {
				this.spikeIndex = 0;
			} else if (boxX == 2) {
				this.spikeIndex = 1;
			}
		}

		// Right-pointing bubbles move the spike onto the last bottom tile when the starting index
		// 8 does not fit, so boxX 5 gives 4. With boxX 0 the bottom loop never runs, so no spike
		// is placed and spikePosition stays (0,0).
		if (!pointsLeft && boxX <= this.spikeIndex) {
			if (boxX > 0) {
				this.spikeIndex = boxX-1;
			} else {
				this.spikeIndex = 0;
			}
		}
		margin = 32;

		// The background covers the whole tiles, the leftover and the margin. With the numbers
		// above that is 5*32+26+32 = 218 by 3*32+4+32 = 132, offset by 16 on each axis.
		frame = new ScreenHider(boxX * tileWidth + modX + margin, boxY * tileHeight + modY + margin);
		frame.setColor(0xFEFBED);
		frame.setX(margin/2);
		frame.setY(margin/2);
		frame.setAlpha(0.95f);
		this.addChild(frame);

		// borderState falls in two groups: 1 and 3 pick the "High" corners and spikes and the "_a"
		// fills, while 2 and 4 pick the "Low" and "_b" ones. An "a" tile keeps the {1,3} group,
		// "d" moves to {2,4}, "c" returns to {1,3} and "b" stays in {2,4}, so each piece is drawn
		// from the set allowed by the previous piece's end.
		int borderState = 1;

		//Let's make the border pieces...
		StaticImage borderSprite = new StaticImage(atlas.findRegion("cornerHigh_a_01"));
		// This first corner keeps its default position.
		this.addChild(borderSprite);
		for (int x = 0; x < boxY; x++) {
			if (borderState == 1 || borderState == 3) {
				// Math.random()*100 lies in [0,100), so % 2 leaves [0,2) and truncating 1 plus
				// that gives 1 or 2 with about equal odds; the % 3 forms give 1 to 3.
				switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                    case 1:
                        String pieceString = "leftTile_a_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 1;
                        break;
                    case 2:
                        pieceString = "leftTile_d_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 4;
                        break;
				}
			} else if (borderState == 2 || borderState == 4) {
				switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                    case 1:
                        String pieceString = "leftTile_c_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 3;
                        break;
                    case 2:
                        borderSprite =  new StaticImage(atlas.findRegion("leftTile_b_01"));
                        borderState = 4;
                        break;
				}
			}

			// Rows start at margin and step by each piece's own height.
			borderSprite.setY(margin + x*borderSprite.getHeight());

			this.addChild(borderSprite);
		}

		//Add a remainder piece?
		if (modY != 0) {
			for (int m = 0; m <= modY; m++) {
				if (borderState == 1 || borderState == 3) {
					borderSprite = new StaticImage(atlas.findRegion("leftFill_a"));
				} else {
					borderSprite = new StaticImage(atlas.findRegion("leftFill_b"));
				}

				borderSprite.setAlpha(0.8f);
				borderSprite.setY((boxY+1)*tileWidth + m-1);
				this.addChild(borderSprite);
			}
		}

		// The left column's final group decides which lower-left corner closes it.
		if (borderState == 1 || borderState == 3) {
			borderSprite = new StaticImage(atlas.findRegion("cornerHigh_b_01"));
		} else {
			borderSprite = new StaticImage(atlas.findRegion("cornerLow_b_01"));
		}

		borderSprite.setY(bubbleHeight + tileHeight);
		this.addChild(borderSprite);

		for (int y = 0; y < boxX; y++) {
			// The tile at spikeIndex is replaced by a spike that matches the current group, and
			// borderState is not changed, so the next bottom tile continues from the same group.
			int spikeLoc = (y == spikeIndex) ? 1 : 0;

			if (spikeLoc == 1) {
				if (borderState == 1 || borderState == 3) {
					if (pointsLeft) {
						borderSprite = new StaticImage(atlas.findRegion("spikeHigh_bottom_left"));
						// spikePosition takes x at the spike tile's left edge when pointing left,
						// or its right edge ((y+1) tiles in) when pointing right. Its y is one
						// sprite height past the bottom row. With margin 32, a 24-wide spike at
						// index 2 pointing right gives x = 32 + 3*24 = 104.
						this.spikePosition = new Vector2(margin+y*borderSprite.getWidth(), bubbleHeight + tileHeight + borderSprite.getHeight());
					} else {
						borderSprite = new StaticImage(atlas.findRegion("spikeHigh_bottom_right"));
						this.spikePosition = new Vector2(margin+(y+1)*borderSprite.getWidth(), bubbleHeight + tileHeight + borderSprite.getHeight());
					}
				} else {
					if (pointsLeft) {
						borderSprite = new StaticImage(atlas.findRegion("spikeLow_bottom_left"));
						this.spikePosition = new Vector2(margin+y*borderSprite.getWidth(), bubbleHeight + tileHeight + borderSprite.getHeight());
					} else {
						borderSprite = new StaticImage(atlas.findRegion("spikeLow_bottom_right"));
						this.spikePosition = new Vector2(margin+(y+1)*borderSprite.getWidth(), bubbleHeight + tileHeight + borderSprite.getHeight());
					}
				}
			} else {
				if (borderState == 1 || borderState == 3) {
					switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                        case 1:
                            String pieceString = "bottomTile_a_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 1;
                            break;
                        case 2:
                            pieceString = "bottomTile_d_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 4;
                            break;
					}
				} else if (borderState == 2 || borderState == 4) {
					switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                        case 1:
                            String pieceString = "bottomTile_c_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 3;
                            break;
                        case 2:
                            borderSprite = new StaticImage(atlas.findRegion("bottomTile_b_01"));
                            borderState = 2;
                            break;
					}
				}
			}

			// The bottom row starts at margin in x and sits at bubbleHeight + tileHeight.
			borderSprite.setX(margin + y*borderSprite.getWidth());
			borderSprite.setY(bubbleHeight + tileHeight);

			this.addChild(borderSprite);
		}

		//Add a remainder piece?
		if (modX != 0) {
			for (int m = 0; m <= modX; m++) {
				if (borderState == 1 || borderState == 3) {
					borderSprite = new StaticImage(atlas.findRegion("bottomFill_a"));
				} else {
					borderSprite = new StaticImage(atlas.findRegion("bottomFill_b"));
				}

				borderSprite.setAlpha(0.8f);
				borderSprite.setY(bubbleHeight + tileHeight);
				borderSprite.setX((boxX+1)*tileWidth + m-1);
				this.addChild(borderSprite);
			}
		}

		// highSide records the group at the bottom-right corner so the right column, built last,
		// can end on a matching piece.
		int highSide;
		if (borderState == 1 || borderState == 3) {
			borderSprite = new StaticImage(atlas.findRegion("cornerHigh_c_01"));
			highSide = 1;
		} else {
			borderSprite = new StaticImage(atlas.findRegion("cornerLow_c_01"));
			highSide = 2;
		}

		borderSprite.setX(bubbleWidth - tileWidth);
		borderSprite.setY(bubbleHeight + tileHeight);

		this.addChild(borderSprite);

		// The top row starts fresh in the {1,3} group, whatever the bottom ended on.
		borderState = 1;

		for (int x = 0; x < boxX; x++) {
			if (borderState == 1 || borderState == 3) {
				switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                    case 1:
                        String pieceString = "upperTile_a_0" + (int)(1 + ((Math.random() * 100) % 3));	//1..3
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 1;
                        break;
                    case 2:
                        pieceString = "upperTile_d_0" + (int)(1 + ((Math.random() * 100) % 3));	//1..3
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 4;
                        break;
				}
			} else if (borderState == 2 || borderState == 4) {
				switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                    case 1:
                        String pieceString = "upperTile_c_0" + (int)(1 + ((Math.random() * 100) % 3));	//1..3
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 3;
                        break;
                    case 2:
                        borderSprite = new StaticImage(atlas.findRegion("upperTile_b_01"));
                        borderState = 2;
                        break;
				}
			}

			borderSprite.setX(margin + x*borderSprite.getWidth());
			this.addChild(borderSprite);
		}

		//Add a remainder piece?
		if (modX != 0) {
			for (int m = 0; m <= modX; m++) {
				// Unlike the other fills, these set borderState, to 1 or 2 within the same group,
				// which the top-right corner below then reads.
				if (borderState == 1 || borderState == 3) {
					borderSprite = new StaticImage(atlas.findRegion("upperFill_a"));
					borderState = 1;
				} else {
					borderSprite = new StaticImage(atlas.findRegion("upperFill_b"));
					borderState = 2;
				}

				borderSprite.setAlpha(0.8f);
				borderSprite.setX((boxX+1)*tileWidth + m-1);

				this.addChild(borderSprite);
			}
		}

		if (borderState == 1 || borderState == 3) {
			borderSprite = new StaticImage(atlas.findRegion("cornerHigh_d_01"));
		} else {
			borderSprite =  new StaticImage(atlas.findRegion("cornerLow_d_01"));
		}

		borderSprite.setX(bubbleWidth - tileWidth);
		this.addChild(borderSprite);

		// Right-column pieces sit at x = bubbleWidth - tileWidth and step upward from y =
		// tileWidth.
		for (int y = 0; y < boxY; y++) {
			// From {1,3} it picks "a", which stays high, or "d", which goes low. From {2,4} it
			// picks "c", which goes high, or "b", which stays low. Either way the loop ends in
			// highSide's group whenever boxY is at least 1.
			if (y == boxY-1) {	//Last right piece matches the bottom right corner.
				if (borderState == 1 || borderState == 3) {
					if (highSide == 1) {
						String pieceString = "rightTile_a_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
						borderSprite = new StaticImage(atlas.findRegion(pieceString));
						borderState = 1;
					} else {
						String pieceString = "rightTile_d_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
						borderSprite = new StaticImage(atlas.findRegion(pieceString));
						borderState = 4;
					}
				} else  {
					if (highSide == 1) {
						String pieceString = "rightTile_c_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                        borderSprite = new StaticImage(atlas.findRegion(pieceString));
                        borderState = 3;
					} else {
						borderSprite = new StaticImage(atlas.findRegion("rightTile_b_01"));
						borderState = 2;
					}
				}
			} else {
				if (borderState == 1 || borderState == 3) {
					switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                        case 1:
                            String pieceString = "rightTile_a_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 1;
                            break;
                        case 2:
                            pieceString = "rightTile_d_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 4;
                            break;
					}
				} else if (borderState == 2 || borderState == 4) {
					switch ((int)(1 + ((Math.random() * 100) % 2))) {	//1..2
                        case 1:
                            String pieceString = "rightTile_c_0" + (int)(1 + ((Math.random() * 100) % 2));	//1..2
                            borderSprite = new StaticImage(atlas.findRegion(pieceString));
                            borderState = 3;
                            break;
                        case 2:
                            borderSprite = new StaticImage(atlas.findRegion("rightTile_b_01"));
                            borderState = 2;
                            break;
                    }
                }
            }

            borderSprite.setX(bubbleWidth - tileWidth);
            borderSprite.setY(tileWidth + y*borderSprite.getHeight());

            this.addChild(borderSprite);
        }

        //Remainder piece?
        if (modY != 0) {
            for (int m = 0; m <= modY; m++) {
                if (borderState == 1 || borderState == 3) {
                    borderSprite =  new StaticImage(atlas.findRegion("rightFill_a"));
                } else {
                    borderSprite =  new StaticImage(atlas.findRegion("rightFill_b"));
                }

                borderSprite.setAlpha(0.8f);
                borderSprite.setY((boxY+1)*tileWidth + m-1);
                borderSprite.setX(bubbleWidth - tileWidth);

                this.addChild(borderSprite);
            }
        }
    }

    /**
     * displayTime is set to -1 before dispatching, so listeners of the "removeSpeechBubble" event
     * already see the bubble marked as finished. The scheduled BubbleDismisser callback is what
     * calls this.
     */
    public final void dismiss() {
        this.displayTime = -1;
        this.dispatchEvent(DismissBubbleEvent.create(this));
    }

    private boolean pointsLeft;
    public int margin;
	/**
	 * Seconds until automatic dismissal, as computed in the constructor; set to -1 by dismiss.
	 */
	public float displayTime;

	/**
	 * Index of the bottom-row tile that buildFrame replaces with the spike.
	 */
	public int spikeIndex;
	public int bubbleWidth, bubbleHeight;
	/**
	 * tileHeight is always set equal to tileWidth.
	 */
	public int tileWidth, tileHeight;
	/**
	 * Stays (0,0) until buildFrame places a spike.
	 */
	public Vector2 spikePosition;

	private LabelWidget label;
	public TextureAtlas atlas;
	public ScreenHider frame;

	/**
	 * Created during field initialization, before the constructor body runs, and bound to this
	 * bubble.
	 */
	private final Callback dismissCallback = new BubbleDismisser(this);
}
