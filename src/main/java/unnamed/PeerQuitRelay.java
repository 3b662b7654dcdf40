/*
 * Calls restoreSubAnimation on the owning CharacterAnimator3 whenever an event arrives, ignoring
 * its content.
 */
package unnamed;

final class PeerQuitRelay
  implements EventListener
{
  final CharacterAnimator3 owner;

  PeerQuitRelay(CharacterAnimator3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.restoreSubAnimation();
  }
}
