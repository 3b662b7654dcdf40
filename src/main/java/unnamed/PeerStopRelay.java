/*
 * Calls tickIdle on the owning CharacterAnimator3 for every event, without reading it.
 */
package unnamed;

final class PeerStopRelay
  implements EventListener
{
  final CharacterAnimator3 owner;

  PeerStopRelay(CharacterAnimator3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.tickIdle();
  }
}
