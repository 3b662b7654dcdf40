/*
 * Holds screen-size and scaling values as mutable statics shared across the game, with a 1920x1080
 * design size by default. updateLayout derives the HUD margins from uiScale and designHeight, so
 * it must be rerun after either changes.
 */
package unnamed;

/**
 * Display sizes and scaling settings.
 */
public final class DisplayConfig {

    public static boolean isHd;
    public static float scaleFactor;
    public static float scaleFactorX;
    public static float scaleFactorY;
    public static int widthTier;
    public static int heightTier;
    public static int densityTier;
    public static int qualityTier;
    public static boolean isWide;
    public static boolean isTall;
    public static float hudLeft;
    public static float hudTop;
    public static float hudBottom;
    public static boolean isEnabled = true;
    public static String resolutionSuffix = "HD";
    public static float designWidth = 1920.0F;
    public static float designHeight = 1080.0F;
    public static float aspectScale = 1.875F;
    public static boolean isDebugOverlay = false;
    public static boolean isFullscreen = false;
    /**
     * Ratio of the design size to 1024x768.
     */
    public static final float scaleX = designWidth / 1024.0F;
    /**
     * Both are fixed once, at class initialisation: 1920 / 1024 = 1.875 and 1080 / 768 = 1.40625.
     * Later changes to designWidth or designHeight do not update them.
     */
    public static final float scaleY = designHeight / 768.0F;
    public static float uiScale = 1.25F;

    public static void updateLayout() {
        // With uiScale 1.25: hudLeft is 140, hudTop is 157.5, and hudBottom is 1080 - 157.5 =
        // 922.5.
        hudLeft = 112.0F * uiScale;
        hudTop = 126.0F * uiScale;
        hudBottom = designHeight - hudTop;
    }
}
