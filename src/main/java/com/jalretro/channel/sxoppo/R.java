package com.jalretro.channel.sxoppo;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558405;
        public static final int AppTheme = 2131558406;
        public static final int Theme_Dialog_Custom = 2131558683;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492891;

        private string() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131689472;

        private xml() {
        }
    }
}
