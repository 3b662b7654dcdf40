/*
 * A keyframed actor. Each PuppetKeyFrame gives one float per frame for a named property. update
 * advances elapsed, finds the frame index from frameDurations and, when it changes, pushes every
 * key's value for that index into group through setValue. An optional FrameAnimation plays inside
 * group; otherwise group shows a still image of the region. Nothing advances until addKey sets
 * totalTime, because elapsed starts equal to it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class PuppetClip
  extends ActionGroup
  implements Drawable {
  
  public FrameAnimation tween;
  public ActionGroup group;
  public int fps, currentIndex, keyCount;
  public float frameTime, elapsed;
  public boolean looping;
  public String clipName;
  boolean running;

  private final Array keys;
  private final Array frameDurations;
  private float totalTime;

  public PuppetClip(AtlasRegion region, int fps, String clip) {
    this(region, fps, clip, null);
  }

  public PuppetClip(AtlasRegion region, int fps, String clip, FrameAnimation duck) {
    this.fps = fps;
    this.frameTime = 1f / (float) this.fps;
    this.looping = false;
    this.running = true;
    this.totalTime = 0f;
    this.elapsed = 0f;
    this.currentIndex = 0;
    this.keyCount = 0;
    this.frameDurations = new Array();
    this.keys = new Array();
    
        // When a FrameAnimation is given, it loops inside group and region is not used.
        if (duck != null) {
            this.tween = duck;
            this.tween.setLoop(true);
            this.group = new ActionGroup();
            this.group.addActor(this.tween);
            this.addActor(this.group);
            this.clipName = clip;
        } else {
            Image image = new Image(region);
            this.group = new ActionGroup();
            this.group.addActor(image);
            this.clipName = clip;
            this.addActor(this.group);
        }
  }

  private void applyKey() {
    PuppetKeyFrame key;
    int ci, s;
    for (int i = 0; i < this.keys.size; i++) {
      key = (PuppetKeyFrame) this.keys.get(i);
      // Null keys are skipped.
      if (key != null) {
        ci = this.currentIndex;
        s = key.values.size;
        // keys without a value for the current frame get an out-of-range marker
        this.group.setValue(key.name, ci >= 0 && ci < s ? (Float) key.values.get(ci) : -100000000.0F);
      }
    }
  }
  
    @Override
    public final void update(float delta) {
        float sum;
        int counter;
        float alpha;
        float remain;
        float oldEla;
        // The loop replaces recursion over leftover time. With totalTime 1.0, elapsed 0.9, delta
        // 0.3 and looping: remain is 0.1 and alpha 0.2, elapsed clamps to 1.0 and completion
        // fires, then the next pass resets to 0 and advances by 0.2. Without looping, the next
        // pass sees elapsed at the end and returns.
        while(true) {
            if (this.looping && this.elapsed == this.totalTime) {
                this.elapsed = 0.0F;
            }

            if (this.running && delta != 0.0F && this.elapsed != this.totalTime) {
                oldEla = this.elapsed;
                remain = this.totalTime - this.elapsed;
                if (delta > remain) {
                    alpha = delta - remain;
                } else {
                    alpha = 0.0F;
                }

                this.elapsed = Math.min(this.totalTime, this.elapsed + delta);
                sum = 0.0F;
                counter = 0;

                for (Iterator it = this.frameDurations.iterator(); it.hasNext(); ++counter) {
                    Float dura = (Float) it.next();
                    // The frame index is the first one whose running end time reaches elapsed;
                    // setValue runs only when that index changes.
                    if (dura + sum >= this.elapsed) {
                        if (this.currentIndex != counter) {
                            this.currentIndex = counter;
                            this.applyKey();
                        }
                        break;
                    }

                    sum += dura;
                }

                if (this.tween != null) {
                    // The inner animation gets this pass's full delta, not the clamped amount.
                    this.tween.update(delta);
                }

                // Fires only on the pass that reaches the end from below, so once per cycle.
                if (oldEla < this.totalTime && this.elapsed == this.totalTime) {
                    if (this.hasListener("puppetClipComplete")) {
                        this.fire(new AnimationStoppedEvent("puppetClipComplete"));
                    }
                }

                if (alpha == 0.0F) {
                    break;
                }
                delta = alpha;
                continue;
            }

            return;
        }
    }

  public final void addKey(PuppetKeyFrame key) {
    this.keys.add(key);
    // Only the first key fills frameDurations, with one frameTime per value. At fps 12 and 6
    // values, that gives 6 entries of 1/12 and a totalTime of 0.5.
    if (this.frameDurations.size <= 0) {
      for (int i = 0; i < key.count; i++) {
        this.frameDurations.add(this.frameTime);
      }
    }
    // Every key overwrites totalTime and keyCount, so the last key added sets the clip's length.
    this.totalTime = key.duration;
    this.keyCount = key.count;
  }

  public final void reset() {
    this.currentIndex = 0;
    this.elapsed = 0.0F;
    // applyKey runs at once, so the properties jump back to their frame-0 values without waiting
    // for update.
    this.applyKey();
  }
}
