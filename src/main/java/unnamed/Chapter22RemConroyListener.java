/*
 * Timer callback that ignores its argument and has the Chapter22Scene show CH_13 on the MG layer.
 */
package unnamed;

final class Chapter22RemConroyListener implements Callback {
    final Chapter22Scene scene;

    Chapter22RemConroyListener(Chapter22Scene chapter22scene) {
        scene = chapter22scene;
    }

    @Override
    public final void call(Object obj) {
        scene.addLipSyncListeners();
    }
}
