/*
 * Frame window in CompositeAnimation.ranges; AnimationController.play treats both bounds as
 * exclusive.
 */
package unnamed;

public final class FrameRange {
  public int endFrame, startFrame;
}
