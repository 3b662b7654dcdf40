/*
 * Calls updateIdle on the owning CharacterAnimator2 for each event, without reading the event.
 */
package unnamed;

final class CreatureStopRelay
  implements EventListener
{
  final CharacterAnimator2 owner;

  CreatureStopRelay(CharacterAnimator2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.updateIdle();
  }
}
