/*
 * Builds a square slot around one ItemIcon: a filled 82x82 backing square plus four border sprites
 * from a randomly chosen numbered set, all held in slotGroup, with the item centered on the square
 * and a hidden TagLabel of the item's description placed below it. highlight and unhighlight
 * recolor every slot part and show or hide the label. The highlighted flag guards both, so a
 * repeated call does nothing. moveListener is a callback that makes this panel fire
 * itemMovedToSlotFinished. dispose detaches the children and then releases the slots, the item and
 * the label in turn.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class CoinSlotPanel extends ActionGroup {
   public boolean highlighted;
   public boolean locked;
   final Callback moveListener = new ItemMovedForwarder(this);
   private final int layoutMode = MainGame.getInstance().scale;
   public ActionGroup slotGroup = new ActionGroup();
   public ItemIcon item;
   private Array slots;
   private int leftX;
   private int rightX;
   public Vector2 center;
   private TagLabel label;

   public CoinSlotPanel(ItemIcon icon) {
      this.addActor(this.slotGroup);
      this.item = icon;
      this.slots = new Array();
      TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
      // Math.random() is in [0,1), so slotNum is an integer from 1 to 7; for example, 0.99 gives 1
      // + 6.93, which truncates to 7.
      int slotNum = (int)(1.0 + 7.0 * Math.random());
      Canvas2 slot = new Canvas2(82, 82);
      slot.setX(4.0F);
      slot.setY(4.0F);
      // These are the near and far edge offsets (4 and 4 + 82) at which the border sprites are
      // placed below; both are used for X and for Y positions.
      this.leftX = 4;
      this.rightX = 86;
      this.slotGroup.addActor(slot);
      this.slots.add(slot);
      slot.setColor(5129789);

      // Border pieces 1 to 4 of set slotNum: piece 1 stays at the origin, 2 moves up to y 4, 3
      // goes to (86, 4), and 4 goes up to y 86, or 85 when scale is not 3.
      for(int i = 1; i < 5; ++i) {
         String regName = "Slot_Square_0" + slotNum + "_" + i;
         Image sprite = new Image(atlas.findRegion(regName));
         this.slotGroup.addActor(sprite);
         this.slots.add(sprite);
         if (i == 2) {
            sprite.setY((float)this.leftX);
         } else if (i == 3) {
            sprite.setX((float)this.rightX);
            sprite.setY((float)this.leftX);
         } else if (i == 4) {
            sprite.setY((float)this.rightX);
            if (MainGame.getInstance().scale != 3) {
               sprite.setY((float)(this.rightX - 1));
            }
         }

         sprite.setColor(5129789);
      }

      // This is the middle of the backing square, 4 + 0.5 * 82 = 45 on both axes; the item and the
      // label are placed from it.
      this.center = new Vector2(slot.getX() + 0.5F * slot.getWidth(), slot.getY() + 0.5F * slot.getHeight());
      this.addActor(this.item);
      this.item.setScaleX(1.0F);
      this.item.setScaleY(1.0F);
      this.item.setX(this.center.x);
      this.item.setY(this.center.y);
      // The origin is set at the group's middle so that scale changes, such as those resetScale
      // undoes, act about the center; the group is then shifted by the same half size.
      this.slotGroup.setOriginX(this.slotGroup.getWidth() * 0.5F);
      this.slotGroup.setOriginY(this.slotGroup.getHeight() * 0.5F);
      this.slotGroup.setX(this.slotGroup.getWidth() * 0.5F);
      this.slotGroup.setY(this.slotGroup.getHeight() * 0.5F);
      this.label = new TagLabel(this.item.description);
      this.addActor(this.label);
      // The label is centered horizontally under the slot center and starts hidden until showLabel
      // is called.
      this.label.setX(this.center.x - 0.5F * this.label.getWidth());
      this.label.setY(-50.0F);
      this.label.visible = false;
   }

   @Override
   public final void dispose() {
      // Children are detached and the slot list is cleared first; item and label are null-checked
      // because this method nulls them.
      this.removeRange(0, -1, false);
      this.slots.clear();
      this.slots = null;
      this.slotGroup.removeRange(0, -1, false);
      this.slotGroup.dispose();
      this.slotGroup = null;
      if (this.item != null) {
         this.item.dispose();
         this.item = null;
      }

      if (this.label != null) {
         this.label.dispose();
         this.label = null;
      }

      super.dispose();
   }

   /**
    * Reached through moveListener's callback; it fires a plain Event named itemMovedToSlotFinished
    * from this panel.
    */
   public final void fireMovedToSlotFinished() {
      this.fire(new Event("itemMovedToSlotFinished"));
   }

   public final void resetScale() {
      this.slotGroup.setScaleX(1.0F);
      this.slotGroup.setScaleY(1.0F);
   }

   public final void highlight() {
      if (!this.highlighted) {
         for(int i = 0; i < this.slots.size; ++i) {
            ((Actor)this.slots.get(i)).setColor(6971730);
         }

         this.showLabel();
         this.highlighted = true;
      }

   }

   public final void showLabel() {
      this.label.visible = true;
      // A panel at x 45 or less pins the label to x 0 instead of keeping it centered under the
      // slot.
      if (this.getX() <= 45.0F) {
         this.label.setX(0.0F);
      }

   }

   public final void unhighlight() {
      if (this.highlighted) {
         for(int i = 0; i < this.slots.size; ++i) {
            ((Actor)this.slots.get(i)).setColor(5129789);
         }

         this.highlighted = false;
         this.hideLabel();
      }

   }

   public final void hideLabel() {
      this.label.visible = false;
   }
}
