/*
 * Sets up a character preset named "CH_00" that starts flipped, hidden and unmirrored at scale 1,
 * with an animation controller built with 12 and three fixed speed values.
 */
package unnamed;

public final class CharacterDefaults
  extends BaseCharacter
{
  public CharacterDefaults()
  {
    super(1, null);
    this.flipped = true;
    this.visible = false;
    this.name = "CH_00";
    this.animation = new AnimationController(12);
    this.leftSpeed = 14.0F;
    this.quarterSpeed = 9.0F;
    this.frontSpeed = 8.0F;
    this.mirrored = false;
    this.scale = 1.0F;
  }
}
