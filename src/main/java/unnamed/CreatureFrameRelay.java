/*
 * Casts every event to FrameEvent and passes it to onFrame of the owning CharacterAnimator2; any
 * other event type would throw ClassCastException.
 */
package unnamed;

final class CreatureFrameRelay
  implements EventListener
{
  final CharacterAnimator2 owner;

  CreatureFrameRelay(CharacterAnimator2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onFrame((FrameEvent)event);
  }
}
