/*
 * Scheduler callback that dismisses its TiledBackground when called, ignoring the argument.
 */
package unnamed;

final class TickListener implements Callback
{
    final TiledBackground owner;

    TickListener(TiledBackground owner)
    {
        this.owner = owner;

    }

    @Override
    public final void call(Object evt)
    {
        owner.dismiss();
    }
}
