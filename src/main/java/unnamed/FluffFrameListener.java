package unnamed;

/**
 * Passes each event to owner.onFrame; any non-FrameEvent throws ClassCastException.
 */
final class FluffFrameListener
  implements EventListener
{
  final FluffCreature owner;

  FluffFrameListener(FluffCreature owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onEvent(Event event)
  {
    this.owner.onFrame((FrameEvent)event);
  }
}
