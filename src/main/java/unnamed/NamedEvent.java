/*
 * Event that carries an animation name; onReachedEnd fires it as "animHandlerAnimREnd".
 */
package unnamed;

public final class NamedEvent
  extends Event {

  public String animationName;

  public NamedEvent(final String name, final String animationName) {
    super(name, true);
    this.animationName = animationName;
  }
}
