package com.dradatro.utils;

/** Wakes a sleeping device before playback asks it for recordings. */
public class PBMWakeManager {
    public interface WakeCallback {
        void onSuccess();

        void onError();
    }
}
