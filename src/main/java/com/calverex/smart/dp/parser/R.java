package com.calverex.smart.dp.parser;

public final class R {
    private R() {
    }

    public static final  class string{
        private string(){}
        public static int thing_dp_control_color_blue=2131895544;
        public static int thing_dp_control_color_cyan=2131895545;
        public static int thing_dp_control_color_cyan_green=2131895546;
        public static int thing_dp_control_color_green=2131895547;
        public static int thing_dp_control_color_indigo=2131895548;
        public static int thing_dp_control_color_magenta=2131895549;
        public static int thing_dp_control_color_orange=2131895550;
        public static int thing_dp_control_color_purple=2131895551;
        public static int thing_dp_control_color_purple_red=2131895552;
        public static int thing_dp_control_color_red=2131895553;
        public static int thing_dp_control_color_yellow=2131895554;
        public static int thing_dp_control_color_yellow_green=2131895555;
    }
}
