package com.mirovex.pro;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int background_dark    = 0x7f020003;
        public static int purple_primary     = 0x7f02000c;
        public static int teal_secondary     = 0x7f02000d;
        public static int coral              = 0x7f020007;
        public static int amber_accent       = 0x7f020000;
        public static int green_success      = 0x7f020008;
        public static int background_light   = 0x7f020004;
        public static int white              = 0x7f020010;
        public static int ic_launcher_background = 0x7f020009;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f040007;
        public static int ic_launcher_foreground = 0x7f040008;
        public static int app_logo              = 0x7f040000;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher         = 0x7f080000;
        public static int ic_launcher_round   = 0x7f080002;
        public static int ic_launcher_foreground = 0x7f080001;
    }

    public static final class string {
        private string() {}
        public static int app_name     = 0x7f090001;
        public static int dashboard    = 0x7f09000d;
        public static int timetable    = 0x7f09005a;
        public static int attendance   = 0x7f090003;
        public static int lesson_plans = 0x7f090013;
        public static int assessment   = 0x7f090002;
        public static int library      = 0x7f090014;
        public static int reports      = 0x7f090053;
        public static int settings     = 0x7f090055;
        public static int unlock_premium = 0x7f09005d;
    }

    public static final class style {
        private style() {}
        public static int Theme_MiroVexPro = 0x7f0a0008;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths              = 0x7f0c0002;
        public static int backup_rules            = 0x7f0c0000;
        public static int data_extraction_rules   = 0x7f0c0001;
    }
}
