/*
 * Builds a tag-shaped label. The text is measured once with an unwrapped size-36 label, then a row
 * of atlas images is laid out to that width behind a second, wrapping label that shows the text.
 * Text containing '#' becomes multiline, with each '#' turned into a newline, and uses the "tag2_"
 * images; otherwise buildSingleLine() uses the "tag_" set. The tag starts invisible and is scaled
 * by DisplayConfig.labelScale.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public final class TagLabel extends ActionGroup {
   private String text;
   /**
    * Width of one middle tile; tiles start after tagPadding.
    */
   private final int tagWidth;
   private final int tagPadding;
   private boolean multiline;
   private TextureAtlas atlas;
   private LabelWidget label;
   private Rectangle textBounds;
   public ActionGroup container;
   private int textWidth;

   public TagLabel(String text) {
      this.text = text;
      this.tagWidth = 38;
      this.tagPadding = 10;
      // Only the piece count of the split is used; "A#B" is then shown as A and B on separate
      // lines.
      if(TextUtils.split(this.text, "#").length > 1) {
         this.multiline = true;
         this.text = this.text.replace("#", "\n");
      } else {
         this.multiline = false;
      }

      // Starts hidden, so the caller must make it visible.
      this.visible = false;
      this.atlas = AtlasHolder.getInstance().atlasPrimary;
      // Measuring copy with wrapping off, so its bounds give the text's width as a single run.
      LabelWidget measureLabel = new LabelWidget(320, 100, this.text, "Megano-MediumSC", 8 * 3, 0);
      measureLabel.setWrap(false);
      measureLabel.setFontSize(36);
      // The shown label gets the measured width plus 10 as both its width and height arguments.
      this.label = new LabelWidget((int)measureLabel.getBounds().width + 10, (int)measureLabel.getBounds().width + 10, this.text, "Megano-MediumSC", 8 * 3, 0);
      this.label.setWrap(true);
      this.label.setFontSize(36);
      // An x of 10 matches tagPadding, so the text starts where the middle tiles begin.
      this.label.setX(10.0F);
      this.label.setY(4.0F);
      this.label.setFontColor(0xffffff);
      this.label.setHorizontalAlign(1);
      this.label.setVerticalAlign(0);
      this.textBounds = measureLabel.getBounds();
      this.container = new ActionGroup();
      this.addActor(this.container);
      // The vertical offset uses the container's height before any tile is added, divides by
      // MainGame's uiScale, then adds 4.
      this.container.setY(((this.container.getHeight() - this.label.label.getPrefHeight()) / 2.0F) / MainGame.getInstance().uiScale + 4.0F);
      if(this.multiline) {
         this.textWidth = (int)this.textBounds.width;
         // Strip layout example: a textWidth of 100 gives tileCount 2 and remainder 24, so the
         // left cap sits at 0, tiles at 10 and 48, 24 fill images one unit apart at x 86 through
         // 109, and the right cap at 110.
         double tileCount = Math.floor((double)this.textWidth / (double)this.tagWidth);
         int remainder = this.textWidth % this.tagWidth;
         Image leftImage = new Image(this.atlas.findRegion("tag2_left"));
         this.container.addActor(leftImage);

         for(int i = 0; i < (int)tileCount; ++i) {
            // (int)(1 + random * 4) lands in 1..4 because Math.random() stays below 1, so each
            // tile gets a random variant.
            String regionName = (new StringBuilder("tag2_")).append((int)(1.0D + Math.random() * 4.0D)).toString();
            Image tile = new Image(this.atlas.findRegion(regionName));
            tile.setX((float)(this.tagPadding + this.tagWidth * i));
            this.container.addActor(tile);
         }

         if(remainder != 0) {
            for(int i = 0; i < remainder; ++i) {
               Image fill = new Image(this.atlas.findRegion("tag2_fill"));
               fill.setX((float)(this.tagPadding + (int)tileCount * this.tagWidth + i));
               this.container.addActor(fill);
            }
         }

         Image rightImage = new Image(this.atlas.findRegion("tag2_right"));
         rightImage.setX((float)((int)tileCount * this.tagWidth + this.tagPadding + remainder));
         this.container.addActor(rightImage);
      } else {
         this.buildSingleLine();
      }

      this.addActor(this.label);
      this.setScaleX(DisplayConfig.labelScale);
      this.setScaleY(DisplayConfig.labelScale);
      // Disposed only after its bounds have been used for textBounds and the layout.
      measureLabel.dispose();
   }

   /**
    * Same strip layout as the multiline branch but with the "tag_" regions; it reads textBounds
    * and container, so it must run after both are set.
    */
   private void buildSingleLine() {
      this.textWidth = (int)this.textBounds.width;
      double tileCount = Math.floor((double)this.textWidth / (double)this.tagWidth);
      int remainder = this.textWidth % this.tagWidth;
      int fillIndex = 0;
      Image image = new Image(this.atlas.findRegion("tag_left"));
      this.container.addActor(image);

      for(int i = 0; i < (int)tileCount; ++i) {
         String regionName = (new StringBuilder("tag_")).append((int)(1.0D + Math.random() * 4.0D)).toString();
         Image tile = new Image(this.atlas.findRegion(regionName));
         tile.setX((float)(this.tagPadding + this.tagWidth * i));
         this.container.addActor(tile);
      }

      if(remainder != 0) {
         while(fillIndex < remainder) {
            image = new Image(this.atlas.findRegion("tag_fill"));
            image.setX((float)(this.tagPadding + this.tagWidth * (int)tileCount + fillIndex));
            this.container.addActor(image);
            ++fillIndex;
         }
      }

      image = new Image(this.atlas.findRegion("tag_right"));
      image.setX((float)(this.tagPadding + (int)tileCount * this.tagWidth + remainder));
      this.container.addActor(image);
   }

   @Override
   public final void dispose() {
      this.container = null;
      // Removes every child with the flag true, after dropping the container reference, then runs
      // the parent's dispose.
      this.removeRange(0, this.children.size, true);
      super.dispose();
   }
}
