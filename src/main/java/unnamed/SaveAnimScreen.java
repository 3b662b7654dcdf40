/*
 * Untouchable overlay holding a save-animation image that starts at alpha 0. StartFadeListener
 * calls startFade, which tweens the image's alpha to 0 over 0.5 with ease-in; when the tween ends,
 * FadeEndListener calls onFadeEnd, which fires saveAnimReachedEnd on this group.
 */
package unnamed;

public final class SaveAnimScreen extends ActionGroup
{
    public final Callback startFadeListener = new StartFadeListener(this);
    public final Image saveAnim;
    private final Callback fadeEndListener = new FadeEndListener(this);

    public SaveAnimScreen()
    {
        this.touchable = false;
        this.saveAnim = new Image(AtlasHolder.getInstance().atlasPrimary.findRegion("SaveAnim"));
        this.addActor(this.saveAnim);
        this.saveAnim.setAlpha(0.0f);
    }


    @Override
    public final void dispose()
    {
    }

    final void startFade()
    {
        Tween tweener = new Tween(this.saveAnim, 0.5f, "easeIn");
        tweener.to("alpha", 0.0f);
        tweener.listener = this.fadeEndListener;
        GameContext.getTweenManager().add(tweener);
    }

    final void onFadeEnd()
    {
        this.fire(new Event("saveAnimReachedEnd"));
    }
}
