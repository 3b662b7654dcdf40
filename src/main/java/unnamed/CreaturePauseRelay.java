/*
 * Calls updateBlink on the owning CharacterAnimator2 each time it fires, ignoring the event's
 * content.
 */
package unnamed;

final class CreaturePauseRelay
  implements EventListener
{
  final CharacterAnimator2 owner;

  CreaturePauseRelay(CharacterAnimator2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.updateBlink();
  }
}
