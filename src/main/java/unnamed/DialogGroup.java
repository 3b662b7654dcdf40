/*
 * Empty ActionGroup subtype that DialogOption extends; it adds no members.
 */
package unnamed;

public class DialogGroup extends ActionGroup {
}
