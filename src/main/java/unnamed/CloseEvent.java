/*
 * A named event that carries one integer code; VerbCoinButton fires it with its close codes.
 */
package unnamed;

public final class CloseEvent extends Event {
   public int code;

   public CloseEvent(String fired, int code) {
      super(fired);
      this.code = code;
   }
}
