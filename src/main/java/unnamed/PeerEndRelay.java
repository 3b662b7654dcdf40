/*
 * Casts each event to NamedEvent and forwards it to onAnimationEvent on the owning
 * CharacterAnimator3.
 */
package unnamed;

final class PeerEndRelay
  implements EventListener
{
  final CharacterAnimator3 owner;

  PeerEndRelay(CharacterAnimator3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onAnimationEvent((NamedEvent)event);
  }
}
