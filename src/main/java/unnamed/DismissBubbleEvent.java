/*
 * Event carrying the SpeechBubble to remove; the private constructor leaves create as the only way
 * in, and create fixes the name "removeSpeechBubble".
 */
package unnamed;

public final class DismissBubbleEvent extends GameEvent {

    public SpeechBubble bubble;

    private DismissBubbleEvent(String name, SpeechBubble bubble){
        super(name, true);
        this.bubble = bubble;
    }

    public static DismissBubbleEvent create(SpeechBubble bubble){
        return new DismissBubbleEvent("removeSpeechBubble", bubble);
    }
}
