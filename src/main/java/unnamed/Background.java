package unnamed;

/**
 * 
 * Used to set up a background image
 *
 * @extends 	Actor2
 */
public class Background extends Actor2{
	
	public  Image sprite;
	
	/**
	 * Every background is created with the same fixed id, "bgID".
	 */
	public Background () {
		super("bgID");
	}
}
