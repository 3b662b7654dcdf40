/*
 * Wraps one FrameAnimation, held in tween, and keeps it idle until setLoop is called. With true,
 * the animation loops indefinitely. With false, it plays once and its "complete" event reaches
 * stop() through completeListener. stop() detaches that listener, resets the animation, and
 * dispatches an "animationStopped" event to this player's listeners. dispose() also detaches the
 * listener before running the base cleanup.
 */
package unnamed;

public final class AnimationPlayer extends FrameAnimation2 {
	EventListener completeListener = new AnimationCompleteListener(this);

	public AnimationPlayer(FrameAnimation animation) {
		tween = animation;
		children.add(animation);
		tween.setX((float)Math.round(DisplayConfig.aspectScale * 0.0F));
		tween.setY(Math.round(DisplayConfig.aspectScale * 0.0F));
		tween.setLoop(false);
		tween.reset();
		attach(tween);
		// Left inactive so nothing plays before setLoop switches it on.
		tween.active = false;
	}

	public final void setLoop(boolean forLooping) {
		tween.active = true;
		if (!forLooping) {
			tween.rewind();
			// The listener is attached only for play-once runs, so a looping animation never
			// triggers stop() on its own.
			tween.addListener("complete", completeListener);
		} else {
			tween.setLoop(true);
			tween.rewind();
		}
	}

	@Override
	public final void dispose() {
		setRange(0, -1, false);
		if (tween != null)
			tween.removeListener("complete", completeListener);
		super.dispose();
	}

	public final void restart() {
		tween.reset();
		tween.active = false;
		tween.play();
	}

	public final void stop() {
		// Detaching first means a later play-once run adds the listener again without a duplicate.
		tween.removeListener("complete", completeListener);
		tween.reset();
		tween.active = false;
		tween.play();
		this.dispatch(new AnimationStoppedEvent("animationStopped"));
	}
}
