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
    /** Folder of captured pictures, ending with a separator; set at start. */
    public static String IMAGE_PATH = "";
    /** Folder of recorded videos, ending with a separator; set at start. */
    public static String RECORDFILE_PATH = "";
    /** Sites of the push service: Europe (the default) and Singapore. */
    public static final String MTPUSH_SITE_NAME_DEU = "Germany";
    public static final String MTPUSH_SITE_NAME_SGP = "Singapore";
    /** 1 once the downloaded update package has been announced in this run. */
    public static int REQUEST_APP_RESOURCE;
    /** The free cloud-storage / AI-event offer has been shown in this run (it is shown once). */
    public static boolean isShowFreeCloudDialog;
    public static boolean isShowFreeAIDialog;
    /** Stands for the app's name in texts (e.g. the permission notices). */
    private static final String PROJECT_NAME_MARK = "[APP]";

    /** The app's type in messages sent to other users' phones: the flavor of the build. */
    public static int getIdentifySoftType() {
        return APP_VERSION_TYPE;
    }

    /** The text with the app's name put in for its mark. */
    public static String replaceProjectName(String text) {
        return text == null ? null : text.replace(PROJECT_NAME_MARK, APP_NAME);
    }
}
