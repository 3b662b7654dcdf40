/*
 * Holds QueueEntry objects that AnimationController.onReachedEnd reads to choose the next
 * animation, either consuming from the front or cycling through them with index.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class AnimationQueue {

  public boolean looping;
  final Array entries;
  private final int capacity;
  private int pending;
  int index;

  public AnimationQueue() {
    this.entries = new Array();
    this.pending = 0;
    this.capacity = 100;
    this.looping = true;
    this.index = 0;
  }
}
