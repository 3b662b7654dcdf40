/*
 * Casts each event to NamedEvent and hands it to handleTransition on the owning CharacterAnimator.
 */
package unnamed;

final class EndEventRelay
  implements EventListener
{
  final CharacterAnimator owner;

  EndEventRelay(CharacterAnimator owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.handleTransition((NamedEvent)event);
  }
}
