package com.lorbeza.switchview;

public final class R {
    public static final class drawable {
        public static final int switch_bg = 2130838728;
        public static final int switch_mask = 2130838731;
    }

    public static final class string {
        public static final int app_name = 2131165227;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296268;
        public static final int AppTheme = 2131296271;
    }
}
