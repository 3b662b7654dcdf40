/*
 * Builds a square inventory slot around one item. A background sprite holds a filled quad and four
 * corner tiles from one of seven randomly chosen tile sets, and the item is centred on the quad's
 * middle. Each background piece is also kept in composeObjects so highlighting can retint them all
 * together. A tag bubble with the item description is shown only while the slot is highlighted.
 * The highlighted flag makes repeated highlight or un-highlight calls do nothing.
 */
package com.seldatro.iface.inventory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IFunction;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.iface.AFTagBubble;

public final class AFItemSlot extends Sprite {
	public AFItem actItem;
	private AFTagBubble actTag;

	public boolean dragged, highlighted;
	private Array<DisplayObject> composeObjects;
	private int tileWidth;
	private int rightTileStartX;

	public Sprite bgSprite;

	public Vector2 actMiddlePoint;

	private final int actDevice;

	public AFItemSlot(AFItem gItem) {
		actDevice = AFFonkContainer.getTheFonk().actDevice;

		bgSprite = new Sprite();
		this.addChild(bgSprite);

		actItem = gItem;

		composeObjects = new Array<DisplayObject>();

		TextureAtlas itemTA = AFInterfaceGlobalData
				.getSharedGameDataInstance().actTextureAtlas;
		// Math.random() is in [0,1), so this gives 1 to 7. For example, 0.5 gives (int)4.5 = 4, so
		// all four corners use tile set 4.
		int random = (int) (1 + (Math.random() * 7));

		Quad backgroundFiller = new Quad(82, 82);
		backgroundFiller.x(4);
		backgroundFiller.y(4);

		tileWidth = 4;
		rightTileStartX = 86;

		bgSprite.addChild(backgroundFiller);
		composeObjects.add(backgroundFiller);
		backgroundFiller.color(0x4E463D);

		// Lisame kastikesse valmis tahutud kantnurgad
		for (int i = 1; i < 5; i++) {
			String tileName = "Slot_Square_0" + random + "_" + i;

			Image tile = new Image(itemTA.findRegion(tileName));
			bgSprite.addChild(tile);

			composeObjects.add(tile);

			// Tile 1 stays at 0,0, tile 2 moves down 4, and tile 3 goes to 86,4. Tile 4 goes to y
			// 86, or to 85 unless the device value is 3.
			if (i == 2) {
				tile.y(tileWidth);
			} else if (i == 3) {
				tile.x(rightTileStartX);
				tile.y(tileWidth);
			} else if (i == 4) {
				tile.y(rightTileStartX);
				if (AFFonkContainer.getTheFonk().actDevice != 3)
					tile.y(rightTileStartX - 1);
			}

			tile.color(0x4E463D);
		}

		// This is 4 + 82*0.5 = 45 on both axes, where the item's centre pivot is placed.
		actMiddlePoint = new Vector2(backgroundFiller.x()
				+ backgroundFiller.width() * 0.5f, backgroundFiller.y()
				+ backgroundFiller.height() * 0.5f);

		this.addChild(actItem);
		actItem.scaleX(1);
		actItem.scaleY(1);
		actItem.x(actMiddlePoint.x);
		actItem.y(actMiddlePoint.y);

		// Pivot and position both move by half the size, so the background stays where it was
		// while its scale, reset by buttonUp, works about its centre.
		bgSprite.pivotX(bgSprite.width() * 0.5f);
		bgSprite.pivotY(bgSprite.height() * 0.5f);
		bgSprite.x(bgSprite.width() * 0.5f);
		bgSprite.y(bgSprite.height() * 0.5f);

		actTag = new AFTagBubble(actItem.itemDesc);
		this.addChild(actTag);

		// The tag is centred on the slot's middle, 50 above its top, and hidden until highlighted.
		actTag.x(actMiddlePoint.x - actTag.width() * 0.5f);
		actTag.y(-50);
		actTag.mVisible = false;
	}

	final IFunction onMoveReachedEndFunction = new IFunction() {
		@Override
		public void apply(Object _thisArg) {
			onMoveReachedEnd();
		}
	};

	public void onMoveReachedEnd() {
		Event e = new Event("itemMovedToSlotFinished");
		this.dispatchEvent(e);
	}

	public void buttonUp() {
		bgSprite.scaleX(1);
		bgSprite.scaleY(1);
	}

	public void highlightGraphic() {
		if (!highlighted) {
			for (int i = 0; i < composeObjects.size; i++) {
				composeObjects.get(i).color(0x6A6152);
			}

			showTag();

			highlighted = true;
		}
	}
	
	public void showTag()
	{
		actTag.mVisible = true;
		// A slot at x 45 or less moves its tag to x 0, replacing the centred offset set in the
		// constructor.
		if (this.x() <= 45) {
			actTag.x(0);
		}
	}

	public void turnOffHighlightGraphic() {
		if (highlighted) {
			for (int i = 0; i < composeObjects.size; i++) {
				composeObjects.get(i).color(0x4E463D);
			}

			highlighted = false;

			hideTag();
		}
	}
	
	public void hideTag()
	{
		if (actTag != null) {
			actTag.mVisible = false;
		}
	}
	
	@Override
	public void dispose() {
		this.removeChildren(0, -1, false);
		composeObjects.clear();
		composeObjects = null;
		bgSprite.removeChildren(0, -1, false);
		bgSprite.dispose();
		bgSprite = null;

		if (actItem != null) {
			actItem.dispose();
			actItem = null;
		}

		if (actTag != null) {
			actTag.dispose();
			actTag = null;
		}

		super.dispose();
	}

}
