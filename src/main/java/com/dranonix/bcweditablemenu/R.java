package com.dranonix.bcweditablemenu;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int shake=0x7f010068;
  }

  public static final class attr {
    private attr() {}

    public static int borderColor=0x7f040128;
    public static int borderPadding=0x7f040129;
    public static int borderWidth=0x7f04012c;
  }

  public static final class color {
    private color() {}

    public static int bcw_editable_menu_default_sub_color=0x7f0600ac;
    public static int bcw_editable_menu_disable=0x7f0600ad;
  }

  public static final class dimen {
    private dimen() {}

    public static int bcw_editable_menu_default_menu_item_width=0x7f070067;
  }

  public static final class drawable {
    private drawable() {}

    public static int bcw_editable_menu_ic_close=0x7f0801f7;
    public static int bcw_editable_menu_icon_drag=0x7f0801f8;
    public static int bcw_editable_menu_icon_grid_sort_bg=0x7f0801f9;
    public static int bcw_editable_menu_icon_more=0x7f0801fa;
    public static int bcw_editable_menu_icon_sort=0x7f0801fb;
    public static int bcw_editable_menu_save_btn_bg=0x7f0801fc;
    public static int bcw_editable_menu_shadow=0x7f0801fd;
  }

  public static final class id {
    private id() {}

    public static int bcw_editable_menu_id_more_view=0x7f090116;
    public static int bcw_editable_menu_id_sort_view=0x7f090117;
    public static int bcw_editable_menu_iv_back=0x7f090118;
    public static int bcw_editable_menu_more_view_bottom_sheet=0x7f090119;
    public static int bcw_editable_menu_rv_more=0x7f09011a;
    public static int bcw_editable_menu_rv_sort=0x7f09011b;
    public static int bcw_editable_menu_tv_reset=0x7f09011c;
    public static int bcw_editable_menu_tv_save=0x7f09011d;
    public static int bcw_editable_menu_tv_sub_title=0x7f09011e;
    public static int bcw_editable_menu_tv_title=0x7f09011f;
    public static int bcw_editable_menu_view_bottom_sheet=0x7f090120;
    public static int iv_drag=0x7f090669;
    public static int iv_icon=0x7f090697;
    public static int ll_sort=0x7f0909fc;
    public static int rv_list=0x7f090e6f;
    public static int tv_name=0x7f091241;
    public static int tv_sort=0x7f091388;
  }

  public static final class layout {
    private layout() {}

    public static int bcw_editable_menu_adapter_grid_sort=0x7f0c0185;
    public static int bcw_editable_menu_adapter_menu=0x7f0c0186;
    public static int bcw_editable_menu_adapter_more=0x7f0c0187;
    public static int bcw_editable_menu_adapter_sort=0x7f0c0188;
    public static int bcw_editable_menu_grid_sort_view=0x7f0c0189;
    public static int bcw_editable_menu_more_view=0x7f0c018a;
    public static int bcw_editable_menu_sort_view=0x7f0c018b;
    public static int bcw_editable_menu_view=0x7f0c018c;
  }

  public static final class string {
    private string() {}

    public static int em_more=0x7f121580;
    public static int em_reset=0x7f121581;
    public static int em_save=0x7f121582;
    public static int em_sort=0x7f121583;
    public static int em_sort_sub_title=0x7f121584;
    public static int em_sort_title=0x7f121585;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CircleBorderImageView={
      0x7f040128, 0x7f040129, 0x7f04012c
    };
    public static int CircleBorderImageView_borderColor=0;
    public static int CircleBorderImageView_borderPadding=1;
    public static int CircleBorderImageView_borderWidth=2;
  }
}
