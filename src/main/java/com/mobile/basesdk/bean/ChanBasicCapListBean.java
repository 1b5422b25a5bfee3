/*
 * Models a channel's capabilities as a tree. A layout holds a support flag, a list of smart-type
 * entries that each wrap a main type with its own flag, and sub-capabilities that each list
 * supported type strings. Every field is private and has only a getter, so values come from
 * outside code that writes the fields directly. Any level may read null when it was never filled.
 */
package com.mobile.basesdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ChanBasicCapListBean {
    private CapTypeLayout capTypeList;

    public CapTypeLayout getCapTypeList() {
        return capTypeList;
    }

    public static class CapTypeLayout {
        private List<SmartTypeCap> smartTypeCaps;
        private ArrayList<SubCap> subCaps;
        private boolean support;

        public List<SmartTypeCap> getSmartTypeCaps() {
            return smartTypeCaps;
        }

        public ArrayList<SubCap> getSubCaps() {
            return subCaps;
        }

        /**
         * Uses a get prefix even though it returns a boolean; it returns false when the field was
         * never set.
         */
        public boolean getSupport() {
            return support;
        }
    }

    public static class MainType {
        private String type;
        private boolean support;

        public String getType() {
            return type;
        }

        public boolean isSupport() {
            return support;
        }
    }

    public static class SmartTypeCap {
        private MainType mainType;

        public MainType getMainType() {
            return mainType;
        }
    }

    public static class SubCap {
        private ArrayList<String> supportType;

        public ArrayList<String> getSupportType() {
            return supportType;
        }
    }
}
