/*
 * Calls updateIdle on the owning CharacterAnimator for each event and discards the event object.
 */
package unnamed;

final class StopEventRelay
  implements EventListener
{
  final CharacterAnimator owner;

  StopEventRelay(CharacterAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.updateIdle();
  }
}
