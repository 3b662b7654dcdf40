/*
 * One named property's per-frame values. Each addValue appends a value, adds one frame of time to
 * duration and bumps count; three values at fps 12 give count 3 and duration 0.25. The fps
 * argument is stored as frameCount, and addValue returns true.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class PuppetKeyFrame {

  public String name;
  
  public float duration;
  public int count;
  
  final Array values;
  private final int frameCount;

  public PuppetKeyFrame(final String name, final int fps) {
    this.name = name;
    this.values = new Array();
    this.duration = 0f;
    this.frameCount = fps;
  }

  public final boolean addValue(float val) {    
    this.values.add(val);
    this.duration += 1f / this.frameCount;
    this.count++;
    return true;
  }
}
