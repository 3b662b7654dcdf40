/*
 * A FrameAnimation2 built around a main clip, to which AnimationController's add methods attach
 * extra named clips, region frames, slots and clip groups. ranges lists frame windows during which
 * play refuses to switch away. frame and slot keep the last RegionFrame and AnimationPlayer added.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class CompositeAnimation
  extends FrameAnimation2 {

  public RegionFrame frame;
  public AnimationPlayer slot;
  DataMap clips;
  public DataMap frames;
  public DataMap slots;
  public DataMap clipGroups;
  public Array<FrameRange> ranges;

  public CompositeAnimation(final FrameAnimation frame, final int width, final int height, final boolean looping) {
    this.clips = new DataMap();
    this.frames = new DataMap();
    this.slots = new DataMap();
    this.ranges = new Array<FrameRange>();
    this.clipGroups = new DataMap();
    this.children.add(frame);
    this.tween = frame;
    this.tween.setWidth(width);
    this.tween.setHeight(height);
    this.tween.setLoop(false);
    this.loop = looping;
    this.hasClipGroups = false;
    this.addActor(this.tween);
    // attachTween reads tween's frame count, so it must run after tween is assigned.
    this.attachTween();
  }

  @Override
  public final void dispose() {
    this.clearActions(0, -1, false);

    // The maps are only dropped here; the stored frame and slot are disposed, and super disposes
    // tween.
    this.clips = null;
    this.clipGroups = null;
    this.slots = null;
    this.frames = null;

    if (this.frame != null) {
      this.frame.dispose();
      this.frame = null;
    }

    if (this.slot != null) {
      this.slot.dispose();
      this.slot = null;
    }
    super.dispose();
  }
}
