package com.briberio;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_app=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int landscape=0x7f020002;
        public static final int portrait=0x7f020003;
    }
    public static final class id {
        public static final int action_settings=0x7f080006;
        public static final int dummy_layout=0x7f080002;
        public static final int spinner=0x7f080005;
        public static final int splash_layout=0x7f080000;
        public static final int transparant_dummy_down=0x7f080004;
        public static final int transparant_dummy_up=0x7f080003;
        public static final int webView=0x7f080001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int Cancel=0x7f050005;
        public static final int Okay=0x7f050004;
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int close=0x7f050008;
        public static final int connection_error_occured=0x7f050007;
        public static final int network_error=0x7f050006;
        public static final int no_internet_connection_message=0x7f050002;
        public static final int no_internet_connection_title=0x7f050003;
        public static final int reload=0x7f050009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060001;
        public static final int AppTheme=0x7f060000;
    }
}
