/*
 * A FrameAnimation2 whose clips are held zero-sized, paused and rewound until restart makes the
 * group visible and plays all of them; the first clip's "complete" is re-fired as
 * "subanimationReachedEnd" through ClipGroupListener.
 */
package unnamed;

public final class ClipGroup
  extends FrameAnimation2 {

  private final EventListener completeListener = new ClipGroupListener(this);

  public ClipGroup(final FrameAnimation parent, final boolean looping) {
    this.children.add(parent);
    this.tween = parent;
    this.tween.setWidth(0f);
    this.tween.setHeight(0f);
    this.tween.setLoop(false);
    this.loop = looping;
    parent.pause();
    parent.rewind();
    this.addActor(this.tween);
    // Groups start hidden; AnimationController.showClipGroup decides which group shows.
    this.visible = false;
    this.tween.addListener("complete", this.completeListener);
  }

  public final void addClip(FrameAnimation clip) {
    this.children.add(clip);
    clip.setWidth(0f);
    clip.setHeight(0f);
    clip.setLoop(false);
    clip.pause();
    clip.rewind();
    this.addActor(clip);
  }

  @Override
  public final void dispose() {
    this.clearActions(0, -1, false);

    if (this.tween != null) {
      // The listener is detached before the tween is disposed and the field is nulled, so the
      // parent dispose skips the tween.
      this.tween.removeListener("complete", this.completeListener);
      this.tween.dispose();
      this.tween = null;
    }
    super.dispose();
  }

  public final void onSubComplete() {
    this.fire(new AnimationStoppedEvent("subanimationReachedEnd"));
  }

  /**
   * Each clip is rewound before play, so every restart begins from the first frame.
   */
  public final void restart() {
    this.visible = true;
    for (int i = 0; i < this.children.size; i++) {
      FrameAnimation clp = (FrameAnimation) this.children.get(i);
      clp.rewind();
      clp.play();
    }
  }
}
