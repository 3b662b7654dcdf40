/*
 * A named event, built with the false flag, that carries a single string value.
 */
package unnamed;

public final class StringEvent extends Event {
   public String value;

   public StringEvent(String fired, String value) {
      super(fired, false);
      this.value = value;
   }
}
