/*
 * Base for the animations. It keeps frame timing (frameCount, frameDuration, totalDuration,
 * elapsed), one sound name per frame, and child actors. advance moves elapsed forward and plays
 * the sound named for each frame it enters; setFrameName and ensureFrames fill that name list, and
 * subclasses override onPlay.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public class BaseAnimation extends ActionGroup {
  String label;
  public int fps, kind, finishedCount;
  public float totalDuration, frameDuration;
  public int frameCount, currentFrame;
  public boolean loop, playing, hasNames, hasClipGroups;
  public Array children;
  public Array<String> frameNames;
  public float elapsed = 0f;
  public boolean hasFrames, hasSlots;

  public BaseAnimation() {
    this.children = new Array();
    this.frameNames = new Array<String>();
    this.hasNames = false;
  }

  public void advance(float delta, boolean wasuming) {
    // A loop restarts only when elapsed exactly equals totalDuration, which the Math.min clamp
    // below produces.
    if (loop && elapsed == totalDuration) {
      elapsed = 0f;
    }
    
    if (playing && delta != 0f && elapsed != totalDuration) {
      // All of the time handling sits inside this check, so an animation with no frame names never
      // advances.
      if (this.hasNames) {
        final float oldEla = this.elapsed;
        float remain = this.totalDuration - this.elapsed;
        float alpha;
        // alpha is the time left over past the end; it is passed to a recursive call below.
        if (delta > remain) {
          alpha = delta - remain;
        } else {
          alpha = 0f;
        }
        this.elapsed = Math.min(this.totalDuration, this.elapsed + delta);
        float sum = 0f;
        int counter = 0;
        for (counter = 0; counter <= this.frameCount; counter++) {
          // The frame is the first index whose end time reaches elapsed. With frameDuration 1/12
          // (about 0.083) and elapsed 0.2, the end times run 0.083, 0.167, 0.25, so frame 2 is
          // chosen.
          if (this.frameDuration + sum >= this.elapsed) {
            if (this.currentFrame != counter) {
              this.currentFrame = counter;
              if (!wasuming) {
                if (this.currentFrame < this.frameNames.size) {
                  String name = this.frameNames.get(this.currentFrame);                  
                  // A sound plays only on a change of frame, when wasuming is false, and when the
                  // name is not "0".
                  if (!name.equals("0")) {
                    SoundManager.getInstance().playSound(name);
                  }
                }
              }
            }
            break;
          } else {
            sum += this.frameDuration;
          }
        }

        if (!DisplayConfig.isWide && !MainGame.getInstance().ingameOpen) {
          this.advance(alpha, wasuming);
        }
      }
    }
  }

  /**
   * A position at or past the end appends instead of placing the name, so position 5 on a 2-entry
   * list lands at index 2.
   */
  public final void setFrameName(String name, int position) {
    this.hasNames = true;
    if (position >= this.frameNames.size) {
      this.frameNames.add(name);
    } else {
      this.frameNames.set(position, name);
    }
    SoundManager.getInstance().cacheSound(name);
  }
   
  /**
   * Only pads upward with "0", which marks a silent frame; when needed is smaller, dif is negative
   * and nothing changes.
   */
  public final void ensureFrames(int needed) {
    final int nbf = this.frameNames.size;
    if (nbf != needed) {
      int dif = needed - nbf;
      for (int l = 0; l < dif; l++) {
        this.frameNames.add("0");
      }
    } else return;
  }

  public void onPlay(final boolean restart) {}

  @Override
  public void dispose() {
    this.clearActions(0, -1, false);
    // The null check lets a second dispose skip the sound cleanup.
    if (this.frameNames != null) {
      SoundManager.getInstance().stopSounds(this.frameNames);
      this.frameNames.clear();
      this.frameNames = null;
    }
    super.dispose();
  }
}
