package com.mobile.commonlibrary.common.common;

/**
 * App-wide values of the common library: the app's name and version type (set by the Application
 * at start), this phone's id, the folders for pictures, and the network state the lists show.
 */
public class AppMacro {
    /** Display name of the app, read from resources at start. */
    public static String APP_NAME = "";
    /** Flavor of the build (1 is the "lm" variant); the Application sets it from BuildConfig. */
    public static int APP_VERSION_TYPE;
    /** This phone's id as the cloud knows it (the owner id of devices added here). */
    public static String APP_DEVICE_ID = "";
    /** Folder of channel cover pictures, ending with a separator. */
    public static String CHANNEL_IMAGE_PATH = "";
    /** The flavor's push channels; 3 is the maker's own (P2P) push. */
    public static int supportPushType;
    /** Kept current from the system's network callbacks. */
    public static boolean isNetWorkAvailable = true;
}
