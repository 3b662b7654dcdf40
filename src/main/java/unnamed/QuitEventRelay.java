/*
 * Calls onSubAnimationEnd on the owning CharacterAnimator each time an event arrives, ignoring the
 * event.
 */
package unnamed;

final class QuitEventRelay
  implements EventListener
{
  final CharacterAnimator owner;

  QuitEventRelay(CharacterAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onSubAnimationEnd();
  }
}
