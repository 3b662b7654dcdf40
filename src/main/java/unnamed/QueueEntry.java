/*
 * One queued animation name, read by AnimationController.onReachedEnd when the queue advances.
 */
package unnamed;

public final class QueueEntry {
  public String animationName;  
  public QueueEntry() {}
}
