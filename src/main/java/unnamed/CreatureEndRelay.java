/*
 * Casts each event to NamedEvent and forwards it to onAnimEvent on the owning CharacterAnimator2,
 * so only NamedEvent instances may be delivered.
 */
package unnamed;

final class CreatureEndRelay
  implements EventListener
{
  final CharacterAnimator2 owner;

  CreatureEndRelay(CharacterAnimator2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onAnimEvent((NamedEvent)event);
  }
}
