/*
 * Animation made of PuppetClip children that report completion through PuppetListener.
 * onClipComplete counts those reports and fires "animationReachedEnd" when the count reaches the
 * number of children. onPlay marks every clip running, resetting each first when asked. addClip
 * attaches the listener and stretches frameCount to the longest clip's keyCount.
 */
package unnamed;

public final class PuppetAnimation extends BaseAnimation {

  public boolean active;
  public PuppetClip clip;
  private final EventListener clipListener;

  public PuppetAnimation(final boolean looping) {
    this.clipListener = new PuppetListener(this);
    this.active = true;
    this.loop = looping;
    this.finishedCount = 0;
    this.hasFrames = false;
    this.kind = 102;
  }

  @Override
  public final void advance(float delta, boolean wasuming) {
    super.advance(delta, wasuming);
  }

  /**
   * Sets grp as the group of every child clip.
   */
  public final void setParent(ActionGroup grp) {
    PuppetClip clp;
    for (int i = 0; i < this.children.size; i++) {
      clp = (PuppetClip) this.children.get(i);
      clp.group = grp;
    }
  }

  public final void addClip(PuppetClip sprite) {
    sprite.addListener("puppetClipComplete", this.clipListener);
    if (sprite.keyCount > this.frameCount) {
      this.frameCount = sprite.keyCount;
      this.totalDuration = (float) this.frameCount * this.frameDuration;
      this.ensureFrames((int) this.totalDuration);
    }
  }

  @Override
  public final void onPlay(final boolean resetloop) {
    PuppetClip clp;
    for (int i = 0; i < this.children.size; i++) {
      clp = (PuppetClip) this.children.get(i);
      // Null children are skipped.
      if (clp != null) {
        if (resetloop) {
          clp.reset();
        }
        clp.running = true;
      }
    }
  }

  public final void onClipComplete() {
    // Without looping the count is never reset, so with 2 children both the second and the third
    // completion fire the event; looping resets the count after each firing.
    if (!this.loop) {
      ++this.finishedCount;
      if (this.finishedCount >= this.children.size) {
        this.fire(new AnimationStoppedEvent("animationReachedEnd"));
      }
    } else {
      ++this.finishedCount;
      if (this.finishedCount >= this.children.size) {
        this.fire(new AnimationStoppedEvent("animationReachedEnd"));
        this.finishedCount = 0;
      }
    }
  }
    
}
