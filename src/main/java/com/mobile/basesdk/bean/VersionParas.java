/*
 * Holds nothing itself; its nested VersionPara exposes chn and packagetype ints through getters
 * alone.
 */
package com.mobile.basesdk.bean;

public class VersionParas {
    public static class VersionPara {
        private int chn;
        private int packagetype;

        public int getChn() {
            return chn;
        }

        public int getPackagetype() {
            return packagetype;
        }
    }
}
