/*
 * Shared static layout, scaling, pause and debug settings; setupGlobals derives the interface bar
 * sizes from INTERFACE_SCALE and GAME_HEIGHT.
 */
package com.seldatro;

public final class Globals {

    public static float new_width;
    public static float new_height;

    public static float GAME_WIDTH = 1920;
    public static float GAME_HEIGHT = 1080;

    public static float devMultiplier = 1.875f;    // this multiplies all changeable coordinates for the differenct devices
    public static float INTERFACE_SCALE = 1.25f;    // scale of the interface bars

    /**
     * Computed once at class load from the initial sizes: 1920 / 1024 = 1.875 and 1080 / 768 =
     * 1.40625.
     */
    public static final float IPAD_H = GAME_WIDTH / 1024f;
    public static final float IPAD_V = GAME_HEIGHT / 768f;

    public static boolean isPhone;

    public static boolean debugDisplay = false;
    public static boolean debugCheat = false;

    public static float devScale;

    public static float upperInterfaceHeight;
    public static float lowerInterfaceHeight;
    public static float lowerInterfaceTop;

    public static boolean isPaused = false;

    public static int sceneClipX;
    public static int sceneClipY;
    public static int sceneClipW;
    public static int sceneClipH;

    public static boolean playingVideo = false;

    public static boolean useHDTextures = true;

    public static String SDHD = "HD";

    /**
     * Computed only when called; with the defaults the upper bar is 112 × 1.25 = 140 and the lower
     * 126 × 1.25 + 2 = 159.5, putting its top at 1080 − 159.5 = 920.5.
     */
    public static void setupGlobals() {
        upperInterfaceHeight = 112 * INTERFACE_SCALE;
        lowerInterfaceHeight = 126 * INTERFACE_SCALE + 2;
        lowerInterfaceTop = GAME_HEIGHT - lowerInterfaceHeight;
    }
}
