package com.google.android.gms.cronet;

// Aapt generated.

public final class R {

  private R() {}

  /**
   * Aapt generated.
   */
  public static final class string {
    private string() {}
    public static int CronetProviderClassName = 0x7f1200fc;
  }
}
