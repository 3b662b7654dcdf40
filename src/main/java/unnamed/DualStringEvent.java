/*
 * A named event built with the true flag that carries two strings, first and second.
 */
package unnamed;

public final class DualStringEvent extends Event {
   public String first;
   public String second;

   public DualStringEvent(String fired, String addr1, String addr2) {
      super(fired, true);
      this.first = addr1;
      this.second = addr2;
   }
}
