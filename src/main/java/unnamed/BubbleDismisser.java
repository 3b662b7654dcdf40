/*
 * Callback that dismisses its bound SpeechBubble and ignores the source argument.
 */
package unnamed;

final class BubbleDismisser implements Callback {

	final SpeechBubble bubble;

	BubbleDismisser(SpeechBubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public final void call(Object source) {
		this.bubble.dismiss();
	}
}
