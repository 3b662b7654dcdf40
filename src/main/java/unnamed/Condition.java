/*
 * Holds one parsed comparison: a name, an integer value and a mode code, which symbol() turns into
 * "=", "<" or ">".
 */
package unnamed;

public final class Condition {
   public Condition(String name, String mode, String value) {
      this.name = name;
      // Strings matching the number pattern go through Integer.valueOf; "YES" gives 1, "NO" gives
      // 0, and any other text leaves value at 0.
      if (value.matches("[-+]?\\d*\\.?\\d+")) {
         this.value = Integer.valueOf(value);
      } else if (value.equals("YES")) {
         this.value = 1;
      } else if (value.equals("NO")) {
         this.value = 0;
      }

      // An unrecognized mode leaves comparison at 0, and symbol() returns an empty string for it.
      if (mode.equals("EQUALS")) {
         this.comparison = 1000;
      } else if (mode.equals("MINOR")) {
         this.comparison = 1001;
      } else if (mode.equals("GREATER")) {
         this.comparison = 1002;
      }

   }

   public final String symbol() {
      String symbol;
      switch(this.comparison) {
      case 1000:
         symbol = "=";
         break;
      case 1001:
         symbol = "<";
         break;
      case 1002:
         symbol = ">";
         break;
      default:
         symbol = "";
      }

      return symbol;
   }

   public String name;
   public int value;
   public int comparison;
}
