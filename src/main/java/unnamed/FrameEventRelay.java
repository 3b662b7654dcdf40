/*
 * Casts each event to FrameEvent and passes it to onFrame of the owning CharacterAnimator.
 */
package unnamed;

final class FrameEventRelay
  implements EventListener
{
  final CharacterAnimator owner;

  FrameEventRelay(CharacterAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onFrame((FrameEvent)event);
  }
}
