/*
 * Keeps named animations in a DataMap and drives whichever one is current: update advances the
 * mixer, then advances the current animation unless paused. The add methods attach clips, slots,
 * region frames and clip groups to a CompositeAnimation already stored under a parent name, and
 * return false when that name holds nothing. play switches the current animation, unless the
 * running composite is inside one of its frame ranges, registers the new animation's drawables
 * with the mixer and installs EndListener, so onReachedEnd runs when "animationReachedEnd" fires.
 * Skin changes pass through pendingSkin and loopPending, which setSkin, showSlot and onStopped
 * (via StopListener) share.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Collection;
import java.util.Iterator;

public final class AnimationController
  extends ActionGroup {

  /**
   * Set true by play when it installs the end listener, and set false by onReachedEnd once that
   * listener has fired.
   */
  public boolean reachedEnd;
  public boolean paused;
  /**
   * currentAnimation is the key that update, the show methods, setSkin and onReachedEnd look up;
   * play assigns it even when no animation is stored under that name.
   */
  public String currentAnimation, currentSkin;
  public Mixer mixer;
  public DataMap animations;
  /**
   * Read only in onReachedEnd, and only when queueEnabled is true.
   */
  private final AnimationQueue queue;
  private final Array events;

  private final int layer;
  /**
   * Single listener instances, so that removeListener is given the same object that addListener
   * registered.
   */
  private final EventListener endListener = new EndListener(this);
  private final EventListener stopListener = new StopListener(this);
  /**
   * Name of the slot that setSkin set looping; the empty string means none, which is why it starts
   * empty for setSkin's isEmpty check.
   */
  private String pendingSkin;
  /**
   * loopPending is set by setSkin and later applied as a slot's loop flag in onStopped;
   * resetOnPlay is passed once to onPlay and then cleared.
   */
  private boolean queueEnabled, loopPending, resetOnPlay;

  public AnimationController(final int layer) {
    this.layer = layer;
    this.mixer = new Mixer();
    this.animations = new DataMap();
    this.queue = new AnimationQueue();
    this.events = new Array();
    this.pendingSkin = "";
    this.paused = false;
  }

  public final void update(float delta) {
    this.mixer.update(delta);
    BaseAnimation tween;
    if (getAnimation(this.currentAnimation) != null) {
      tween = getAnimation(this.currentAnimation);
      // Advancing is skipped while paused, so the flag passed to advance is false whenever this
      // call runs.
      if (tween != null && !this.paused) tween.advance(delta, this.paused);
    }
  }

  public final void addAnimation(BaseAnimation animation, String name) {
    this.animations.put(name, animation);
    animation.label = name;
  }

  public final boolean addClipScaled(FrameAnimation clip, String parent, float width, float height, String label) {
    // Math.round rounds half up, so 10.5 becomes 11 and 10.4 becomes 10.
    return this.addClipTo(clip, parent, Math.round(width), Math.round(height), label);
  }

  public final boolean addClip(FrameAnimation clip, String parent, int width, int height) {
    // The "test" label keeps the clip out of the composite's clips map, so setClipVisible cannot
    // find it later.
    return this.addClipTo(clip, parent, width, height, "test");
  }

  public final boolean addClipTo(FrameAnimation clip, String parent, int width, int height, String label) {
    boolean failed = true;
    // A parent stored under this name that is not a CompositeAnimation makes the cast throw
    // ClassCastException.
    CompositeAnimation duck = (CompositeAnimation) this.animations.get(parent);
    if (duck != null) {
      duck.children.add(clip);
      clip.setWidth(width);
      clip.setHeight(height);
      clip.setLoop(false);
      // Each added clip's "complete" counts toward the composite's onChildComplete, which fires
      // "animationReachedEnd" once every child has completed.
      clip.addListener("complete", duck.frameListener);

      // The composite stretches to its longest child. With frameDuration 1/12, a 24-frame
      // composite given a 30-frame clip gets frameCount 30, totalDuration 2.5 s, and frameNames
      // padded with "0" up to 30 entries.
      if (clip.getFrameCount() > duck.frameCount) {
        duck.frameCount = clip.getFrameCount();
        duck.totalDuration = duck.frameCount * duck.frameDuration;
        duck.ensureFrames(duck.frameCount);
      }

      duck.addActor(clip);

      if (!label.equals("test")) {
        duck.clips.put(label, clip);
      }

      // The result is true whenever the parent exists.
      failed = true;
    } else {
      return false;
    }
    return failed;
  }

  public final boolean addSlot(AnimationPlayer slot, String parent, String label) {
    boolean failed = true;
    CompositeAnimation duck = (CompositeAnimation) this.animations.get(parent);
    if (duck != null) {
      duck.hasSlots = true;
      duck.slots.put(label, slot);
      // The most recent slot becomes composite.slot; play only checks that it is non-null before
      // registering the tweens of all slots.
      duck.slot = slot;
      duck.addActor(slot);
      failed = true;
    } else {
      return false;
    }
    return failed;
  }

  public final boolean addFrame(RegionFrame frame, String parent) {
    return this.addFrameTo(frame, parent, "default");
  }

  public final boolean addFrameTo(RegionFrame frame, String parent, String label) {
    boolean failed = true;
    CompositeAnimation duck = (CompositeAnimation) this.animations.get(parent);
    if (duck != null) {
      duck.hasFrames = true;
      // Only the first frame added to a composite starts visible; every later one is hidden until
      // showFrame picks it.
      if (duck.frames.size() > 0) {
        frame.visible = false;
      }
      duck.frames.put(label, frame);
      // composite.frame holds the last frame added, and play treats it being non-null as "this
      // composite has frames".
      duck.frame = frame;
      duck.addActor(frame);
      failed = true;
    } else {
      return false;
    }
    return failed;
  }

  public final boolean addClipGroup(ClipGroup group, String parent, String label) {
    boolean fail = true;
    CompositeAnimation duck = (CompositeAnimation) this.animations.get(parent);
    if (duck != null) {
      duck.hasClipGroups = true;
      duck.clipGroups.put(label, group);
      duck.addActor(group);
      fail = true;
    } else {
      return false;
    }
    return fail;
  }

  /**
   * Returns false when either the parent composite or the labelled clip is missing.
   */
  public final boolean setClipVisible(String parent, String label, boolean visible) {
    boolean fail = true;
    CompositeAnimation duck = (CompositeAnimation) this.animations.get(parent);
    if (duck != null) {
      FrameAnimation clip = (FrameAnimation) duck.clips.get(label);
      if (clip != null) {
        clip.visible = visible;
      } else fail = false;
    } else fail = false;
    return fail;
  }

  public final void play(String name, boolean resetOnPlay) {
    this.resetOnPlay = resetOnPlay;

    // A null name does nothing apart from storing resetOnPlay; onReachedEnd passes null when the
    // queue runs out.
    if (name != null) {      
      if (this.currentAnimation != null) {
        BaseAnimation current = (BaseAnimation) this.animations.get(this.currentAnimation);
        if (current instanceof CompositeAnimation) {

          CompositeAnimation composite = (CompositeAnimation) current;
          // the running animation is not interrupted while inside one of its frame ranges
          boolean blocking = false;
          // Both bounds are exclusive. With startFrame 10 and endFrame 20, frames 11 to 19 block
          // the switch, while frames 10 and 20 let it go ahead.
          for (int i = 0; i < composite.ranges.size; i++) {
            FrameRange range = composite.ranges.get(i);
            if (range != null && composite.tween.getCurrentFrame() > range.startFrame && composite.tween.getCurrentFrame() < range.endFrame) {
              blocking = true;
              break;
            }
          }
          
          if (blocking) return;
        }
      }

      // "animationStarted" fires before currentAnimation changes, so handlers still see the
      // previous name.
      this.fire(new AnimationStoppedEvent("animationStarted"));
      this.currentAnimation = name;
      // Clearing the mixer and the actions drops the previous animation's drawables before the new
      // ones are added.
      this.mixer.clear();
      this.clearActions(0, -1, false);
      
      BaseAnimation animation = (BaseAnimation) this.animations.get(name);
      // When the name is unknown, currentAnimation has already changed, but nothing is played and
      // no end listener is added.
      if (animation != null) {
        animation.playing = true;
        animation.onPlay(this.resetOnPlay);
        // resetOnPlay applies to this one play only.
        this.resetOnPlay = false;

        this.addActor(animation);

        for (int k = 0; k < animation.children.size; k++) {
          this.mixer.add(((Drawable) animation.children.get(k)));
        }

        // Puppet animations register only their children; every other animation must be a
        // CompositeAnimation, or the cast below throws ClassCastException.
        if ((this.animations.get(this.currentAnimation) instanceof PuppetAnimation)) {
          this.reachedEnd = true;
          this.addListener("animationReachedEnd", this.endListener);
        } else {

          CompositeAnimation composite = (CompositeAnimation) this.animations.get(this.currentAnimation);

          // The tweens of every child of every clip group go to the mixer, whether or not that
          // group is visible.
          if (composite.hasClipGroups) { 
            Array<ClipGroup> clipgroups = new Array<ClipGroup>();
            
            for (ClipGroup grp : (Collection<ClipGroup>) composite.clipGroups.getMap().values()) {
              clipgroups.add(grp);
            }

            for (int i = 0; i < clipgroups.size; i++) {
              ClipGroup grp = clipgroups.get(i);

              for (int j = 0; j < grp.children.size; j++) {
                this.mixer.add((Drawable) grp.children.get(j));
              }
            }
          }

          // The non-null frame marks that frames were added; the tween of every stored RegionFrame
          // is registered.
          if (composite.frame != null) {
            Array<RegionFrame> frames = new Array<RegionFrame>();
            int framesNbr = 0;
            for (RegionFrame f : (Collection<RegionFrame>) composite.frames.getMap().values()) {
              frames.add(f);
              framesNbr++;
            }
            for (int i = 0; i < framesNbr; i++) {
              RegionFrame frame = frames.get(i);
              this.mixer.add(frame.tween);
            }
          }

          if (composite.slot != null) {
            Array<AnimationPlayer> slots = new Array<AnimationPlayer>();
            int slotsNbr = 0;
            for (AnimationPlayer _slot : (Collection<AnimationPlayer>) composite.slots.getMap().values()) {
              slots.add(_slot);
              slotsNbr++;
            }
            for (int i = 0; i < slotsNbr; i++) {
              AnimationPlayer _slot = slots.get(i);
              this.mixer.add(_slot.tween);
            }
          }
          
          this.reachedEnd = true;
          // The listener is added on each play and removed in onReachedEnd, so each play gets one
          // end notification.
          this.addListener("animationReachedEnd", this.endListener);
        }
      }
    }
  }

  public final BaseAnimation getAnimation(final String key) {
    return (BaseAnimation) this.animations.get(key);
  }

  @Override
  public final void dispose() {
    // Every stored animation is disposed. animations and mixer are then nulled, so any later call
    // that uses them throws NullPointerException.
    this.clearActions(0, -1, false);

    BaseAnimation animation;
    for (final Iterator<BaseAnimation> it = ((Collection<BaseAnimation>) this.animations.getMap().values()).iterator(); it.hasNext();) {
      animation = it.next();
      animation.dispose();
    }
    this.animations.clear();
    this.animations = null;
    this.mixer.clear();
    this.mixer = null;
    super.dispose();
  }

  public final void resetState(String key) {
    if (key != null) {
      // A FrameAnimation2 is rewound and replayed from the start; a PuppetAnimation resets its
      // clip to frame 0 first.
      if ((this.animations.get(key) instanceof FrameAnimation2)) {
        FrameAnimation2 opera = (FrameAnimation2) this.animations.get(key);
        opera.tween.rewind();
        opera.onPlay(true);
      } else {
        BaseAnimation bnbf = (BaseAnimation) this.animations.get(key);
        if (bnbf != null) {
          if (bnbf instanceof PuppetAnimation) {
            PuppetAnimation puppet = (PuppetAnimation) bnbf;
            puppet.clip.reset();
            puppet.onPlay(true);
          } else {
            FrameAnimation2 op = (FrameAnimation2) bnbf;
            op.tween.rewind();
            op.onPlay(true);
          }
        }
      }
    }
  }

  /**
   * Hides every clip group, stopping and rewinding each of its clips, then restarts the requested
   * group, which makes it visible and plays its clips. For an unknown name, the "default" group is
   * restarted without hiding the others.
   */
  public final void showClipGroup(String clipgroup) {
    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    ClipGroup group = (ClipGroup) comp.clipGroups.get(clipgroup);
    if (group != null) {
      Array<ClipGroup> groups = new Array<ClipGroup>();
      for (ClipGroup grp : (Collection<ClipGroup>) comp.clipGroups.getMap().values()) {
        groups.add(grp);
      }
      for (int j = 0; j < groups.size; j++) {
        ClipGroup grp2 = groups.get(j);
        grp2.visible = false;
        for (int i = 0; i < grp2.children.size; i++) {
          FrameAnimation clp = (FrameAnimation) grp2.children.get(i);
          clp.stop();
          clp.rewind();
        }
      }
      group.restart();
    } else {
      group = (ClipGroup) comp.clipGroups.get("default");
      if (group != null) group.restart();
    }
  }

  /**
   * A null name does nothing, and an unknown name falls back to "default". All frames are hidden,
   * then the chosen one is made visible and swapped from its still image to its animation.
   */
  public final void showFrame(String framename) {
    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    if (comp != null) {
      if (framename != null) {
        RegionFrame frame = (RegionFrame) comp.frames.get(framename);
        if (frame == null) {
          frame = (RegionFrame) comp.frames.get("default");
          if (frame == null) {
            return;
          }
        }
        Array<RegionFrame> frames = new Array<RegionFrame>();
        for (Iterator<RegionFrame> it = ((Collection<RegionFrame>) comp.frames.getMap().values()).iterator(); it.hasNext();) {
          RegionFrame frm = it.next();
          frames.add(frm);
        }
        for (int i = 0; i < frames.size; i++) {
          RegionFrame frm2 = frames.get(i);
          frm2.visible = false;
        }
        frame.visible = true;
        frame.show();
      }
    } else return;
  }

  /**
   * The chosen slot, or "default", stops looping. The slot named by pendingSkin, which may be a
   * different one, is restarted, and "animationStopped" is watched so that onStopped can restore
   * its loop flag.
   */
  public final void showSlot(String slotname) {
    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    AnimationPlayer player = (AnimationPlayer) comp.slots.get(slotname);

    if (player == null) {
      player = (AnimationPlayer) comp.slots.get("default");
      if (player == null) return;
    }

    player.setLoop(false);

    if (comp.slots.get(this.pendingSkin) != null) {
      ((AnimationPlayer) comp.slots.get(this.pendingSkin)).restart();
      addListener("animationStopped", stopListener);
    }
  }

  /**
   * currentSkin is always set. A pending skin first restarts every slot and is cleared. The new
   * skin, or "default" when it is missing, then loops and becomes pendingSkin. If neither it nor
   * "default" exists, pendingSkin stays empty.
   */
  public final void setSkin(String newskin) {
    this.currentSkin = newskin;
    if (!this.pendingSkin.isEmpty()) {
      CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
      Array<AnimationPlayer> slots = new Array<AnimationPlayer>();
      for (AnimationPlayer slot : (Collection<AnimationPlayer>) comp.slots.getMap().values()) {
        slots.add(slot);
      }

      for (int i = 0; i < slots.size; i++) {
        slots.get(i).restart();
      }
      this.pendingSkin = "";
    }

    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    if (comp != null) {
      AnimationPlayer player = (AnimationPlayer) comp.slots.get(newskin);

      if (player == null) {
        newskin = "default";
        player = (AnimationPlayer) comp.slots.get(newskin);
        if (player == null) return;
      }
      this.pendingSkin = newskin;
      // onStopped is the only reader of loopPending, and it applies the flag to the pending slot
      // once that slot stops.
      this.loopPending = true;
      player.setLoop(true);
    }
  }

  public final String getCurrentAnimation() {
    return this.currentAnimation;
  }

  final void onReachedEnd() {
    this.reachedEnd = false;
    // The listener is removed first and re-added only in the loop branch; after a non-looping end
    // it stays off until the next play.
    this.removeListener("animationReachedEnd", this.endListener);
    BaseAnimation main = (BaseAnimation) this.animations.get(this.currentAnimation);
    if (main.loop) {
      final String stid = this.currentAnimation;
      this.fire(new AnimationStoppedEvent("animationStarted"));
      // Reassigning after fire keeps the looped name current, even if a handler of the fired event
      // changed it.
      this.currentAnimation = stid;
      ((BaseAnimation) this.animations.get(this.currentAnimation)).onPlay(true);
      this.addListener("animationReachedEnd", this.endListener);
    } else {
      // Non-looping end: the animation is reset, "animHandlerAnimREnd" is fired carrying its name,
      // and its counters are zeroed with playing cleared.
      this.resetState(this.currentAnimation);
      this.fire(new NamedEvent("animHandlerAnimREnd", this.currentAnimation));

      main.currentFrame = 0;
      main.elapsed = 0f;
      main.playing = false;
    }
    if (this.queueEnabled) {
      AnimationQueue q = this.queue;
      String playthis = null;
      // In non-looping mode the entries act as a FIFO: the finished head is removed and the new
      // head plays, or play(null), which does nothing, when none remain.
      if (!q.looping) {
        q.entries.removeIndex(0);
        if (q.entries.size == 0) {
          playthis = null;
        } else {
          final QueueEntry entry = (QueueEntry) q.entries.get(0);
          playthis = entry.animationName;
        }
      } else {
        // In looping mode the index wraps. With 3 entries and index 3, the index resets to 0,
        // entry 0 plays, and the index becomes 1.
        if (q.index >= q.entries.size) q.index = 0;
        final QueueEntry entry = (QueueEntry) q.entries.get(q.index);
        q.index++;
        playthis = entry.animationName;
      }
      this.play(playthis, false);
    }
  }

  /**
   * The reverse of RegionFrame.show: each frame's animation is hidden and its still image is
   * shown.
   */
  public final void hideFrames() {
    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    Array<RegionFrame> frames = new Array<RegionFrame>();
    if (comp != null) {
      for (RegionFrame frame : (Collection<RegionFrame>) comp.frames.getMap().values()) {
        frames.add(frame);
      }

      for (int i = 0; i < frames.size; i++) {
        RegionFrame frame = frames.get(i);
        frame.tween.visible = false;
        frame.image.visible = true;
      }
    } else return;
  }

  public final void onStopped() {
    // One-shot handler: it unregisters itself, then applies loopPending to the slot named by
    // pendingSkin, if that slot exists.
    this.removeListener("animationStopped", this.stopListener);
    
    CompositeAnimation comp = (CompositeAnimation) this.animations.get(this.currentAnimation);
    AnimationPlayer player = (AnimationPlayer) comp.slots.get(this.pendingSkin);
    if (player != null) player.setLoop(this.loopPending);
  }

  /**
   * For each animation that has frame names, calls stopSound on every name, including the "0"
   * padding entries.
   */
  public final void preloadTextures() {
    BaseAnimation d;
    int k;
    for (final Iterator<BaseAnimation> it = ((Collection<BaseAnimation>) this.animations.getMap().values()).iterator(); it.hasNext();) {
      d = it.next();
      if (d.hasNames) {
        for (k = 0; k < d.frameNames.size; k++) {
          String key = (String) d.frameNames.get(k);
          SoundManager.getInstance().stopSound(key);
        }
      }
    }
  }
}
