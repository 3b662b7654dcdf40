/*
 * Calls updateBlink on the owning CharacterAnimator for every event, ignoring the event object.
 */
package unnamed;

final class PauseEventRelay
  implements EventListener
{
  final CharacterAnimator owner;

  PauseEventRelay(CharacterAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.updateBlink();
  }
}
