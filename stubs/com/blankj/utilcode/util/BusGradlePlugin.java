// Stand-in for AndroidUtilCode's bus-gradle-plugin, a Gradle build step (no Maven build runs it): at build time
// it writes into BusUtils one registration for each method marked @BusUtils.Bus (an annotation kept only in
// the class files), and BusUtils calls the registered methods by name on the objects registered with it. This
// makes the same registrations, for the marked methods of this tree, once per process.
package com.blankj.utilcode.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class BusGradlePlugin {
    /** tag, class, method (no parameter), thread mode of each @BusUtils.Bus method */
    private static final String[][] BUSES = {
            {"REFRESH_SHARE", "com.belrotor.sharedevicealilogined.view.DMShareDeviceAliLoginedActivity", "refresh_share", "MAIN"},
            {"REFRESH_SHARE", "com.bravobex.myshare.view.MMMyShareActivity", "refresh_share", "MAIN"}};
    private static boolean registered;

    private BusGradlePlugin() {
    }

    /** Registers the marked methods with BusUtils, once. */
    public static synchronized void registerBuses() {
        if (!registered) {
            registered = true;
            for (String[] bus : BUSES) {
                BusUtils.registerBus4Test(bus[0], bus[1], bus[2], "", "", false, bus[3], 0);
            }
        }
    }

    /** A new process: no object is registered with BusUtils (the registrations, made at build time, stay). */
    public static void reset() {
        try {
            Method getInstance = BusUtils.class.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Field buses = BusUtils.class.getDeclaredField("mClassName_BusesMap");
            buses.setAccessible(true);
            ((Map<?, ?>) buses.get(getInstance.invoke(null))).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
