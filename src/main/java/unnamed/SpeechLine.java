/*
 * Event carrying one spoken line; the name field is separate from the event name given to super
 * and stays null until setName or update.
 */
package unnamed;

public final class SpeechLine extends Event {

	public String name;
	public String text;
	public String sound;
	public String animation;
	public String portrait;
	public int duration;

	public SpeechLine( String name ) {
		super(name, false);
	}

	/**
	 * The byte flag is unused, so this acts like the one-argument constructor.
	 */
	public SpeechLine( String name, byte flag ) {
		super(name, false);
	}
	
	public final void setName( String name ) {
		this.name = name;
	}
	
	public final void update( String name, String sound, String animation, String text, String portrait, int duration ) {
		this.name = name;
		this.text = text;
		this.sound = sound;
		this.animation = animation;
		this.portrait = portrait;
		this.duration = duration;
	}

}
