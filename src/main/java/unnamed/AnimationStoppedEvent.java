/*
 * Event that AnimationPlayer.stop() dispatches, built with the base flag set to true.
 */
package unnamed;

public final class AnimationStoppedEvent extends Event {
	public AnimationStoppedEvent(String type) {
		super(type, true);
	}
}
