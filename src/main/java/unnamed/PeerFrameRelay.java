/*
 * Forwards each event, cast to FrameEvent, to onFrame of the owning CharacterAnimator3.
 */
package unnamed;

final class PeerFrameRelay
  implements EventListener
{
  final CharacterAnimator3 owner;

  PeerFrameRelay(CharacterAnimator3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onFrame((FrameEvent)event);
  }
}
