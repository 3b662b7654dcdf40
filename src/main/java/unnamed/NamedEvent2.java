/*
 * An event identified only by its name and constructed with the true flag.
 */
package unnamed;

public final class NamedEvent2 extends Event {
   public NamedEvent2(String name) {
      super(name, true);
   }
}
