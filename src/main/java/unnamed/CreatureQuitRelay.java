/*
 * Calls restoreSubanimation on the owning CharacterAnimator2 whenever an event arrives and
 * discards the event itself.
 */
package unnamed;

final class CreatureQuitRelay
  implements EventListener
{
  final CharacterAnimator2 owner;

  CreatureQuitRelay(CharacterAnimator2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.restoreSubanimation();
  }
}
