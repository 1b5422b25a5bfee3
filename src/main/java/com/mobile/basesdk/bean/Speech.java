/*
 * Holds one name fixed at construction; no member reads it back.
 */
package com.mobile.basesdk.bean;

public class Speech {
    private final String name;

    public Speech(String name) {
        this.name = name;
    }
}
