/*
 * Holds only an empty static nested class, DefinitionPara, which has no members.
 */
package com.mobile.basesdk.bean;

public class CGIDefinition {
    public static class DefinitionPara {

    }
}
