package com.calverex.smart.camera.sdk;

public final class R {
    private R() {
    }

    public static final  class color{
        private color(){}
        public static int index_label_bg_color=2131100118;
        public static int index_label_text_color=2131100119;
        public static int ptz_active_line_color=2131100912;
        public static int ptz_location_icon_color=2131100913;
        public static int ptz_locator_line_color=2131100914;
        public static int selected_border_color=2131100969;
        public static int transparent=2131101095;

    }
    public static final  class drawable{
        private drawable(){}
        public static int binocular_camera_tip_bg=2131231258;
        public static int icon_ptz_location_circle_center=2131231880;
        public static int icon_ptz_location_shot_oriange=2131231881;
        public static int icon_ptz_location_shot_white=2131231882;
        public static int ipc_image=2131231976;
        public static int middleware_floating_window_hide_icon=2131232050;
        public static int middleware_rocker_arrow=2131232051;
        public static int middleware_rocker_arrow_icon1=2131232052;
        public static int middleware_rocker_arrow_icon2=2131232053;
        public static int middleware_rocker_arrow_icon3=2131232054;
        public static int multi_camera_landscape_bg=2131232170;
    }
    public static final class string{
        private string(){}
        public static int bullet_lens_name_format=2131888336;
        public static int dual_lens_cooperate_tips=2131891397;
        public static int ipc_multi_camera_cooperate_tips=2131891842;
        public static int ptz_lens_name_format=2131894802;

    }
}
