package com.dranonix.bclnocrash;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bclnocrash_color_transparent=0x7f0600a9;
  }

  public static final class id {
    private id() {}

    public static int confirmTv=0x7f09027c;
    public static int messageTv=0x7f090ab6;
    public static int quitTv=0x7f090bb4;
    public static int titleTv=0x7f091036;
  }

  public static final class layout {
    private layout() {}

    public static int bclnocrash_activity_dialog=0x7f0c0178;
  }

  public static final class string {
    private string() {}

    public static int bclnocrash_confirm=0x7f12089d;
    public static int bclnocrash_quit_app=0x7f12089e;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f130019;
    public static int AppTheme_PureTransparent=0x7f13001a;
    public static int notAnimation=0x7f130508;
  }
}
