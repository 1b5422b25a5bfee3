/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to each permission without repeating its string.
 */
package com.dranonix.easylive;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.dranonix.easyliveplus.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.dranonix.easyliveplus.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.dranonix.easyliveplus.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.dranonix.easyliveplus.push.permission.MESSAGE";
  }
}
