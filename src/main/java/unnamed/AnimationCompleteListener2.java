/*
 * Passes every event it receives to its AnimationStep's onAnimationComplete and ignores the event
 * itself.
 */
package unnamed;

final class AnimationCompleteListener2 implements EventListener {
	final AnimationStep owner;

	AnimationCompleteListener2(AnimationStep animationStep) {
		owner = animationStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onAnimationComplete();
	}

}
