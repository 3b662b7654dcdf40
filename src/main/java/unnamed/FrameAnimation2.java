/*
 * Frame-clip animation at 12 fps. attachTween reads the frame count from tween, derives
 * totalDuration, pads the sound names, and registers FrameListener, so each child's "complete"
 * reaches onChildComplete. Once every child has completed, onChildComplete fires
 * "animationReachedEnd".
 */
package unnamed;

public class FrameAnimation2
extends BaseAnimation {
  
  public FrameAnimation tween;
  final EventListener frameListener;

  public FrameAnimation2() {
    this.frameListener = new FrameListener(this);
    this.finishedCount = 0;
    this.kind = 101;
    this.fps = 12;
    // At 12 fps each frame lasts 1/12 s (about 0.083), so 24 frames give a totalDuration of 2 s.
    this.frameDuration = 1f / ((float) this.fps);
  }

  @Override
  public final void onPlay(final boolean resetloop) {
    FrameAnimation clp;
    for (int i = 0; i < this.children.size; i++) {
      clp = (FrameAnimation) this.children.get(i);
      // With restart, each child is rewound and currentFrame goes back to 0; without it, children
      // resume where they were.
      if (resetloop) {
        clp.rewind();
        this.currentFrame = 0;
      }
      clp.play();
    }
  }

  @Override
  public void dispose() {
    this.clearActions(0, -1, false);
    if (this.tween != null) {
      this.tween.removeListener("complete", this.frameListener);
      this.tween.dispose();
      this.tween = null;
    }
    super.dispose();
  }

  public final void attachTween() {
    this.tween.addListener("complete", this.frameListener);
    this.frameCount = this.tween.getFrameCount();
    this.totalDuration = (float) this.frameCount * this.frameDuration;
    this.ensureFrames(this.frameCount);

  }

  public final void onChildComplete() {
    ++this.finishedCount;
    // With 3 children, the third completion fires the event and resets the count, so the next
    // cycle counts again.
    if (this.finishedCount == this.children.size) {
      this.fire(new AnimationStoppedEvent("animationReachedEnd"));
      this.finishedCount = 0;
    }
  }

}
