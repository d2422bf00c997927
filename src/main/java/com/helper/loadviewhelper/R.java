package com.helper.loadviewhelper;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 0x7f0700a6;
    }

    public static final class id {
        private id() {}

        public static final int load_empty_id_btn = 0x7f08017f;
        public static final int load_empty_id_text = 0x7f080180;
        public static final int load_error_id_btn = 0x7f080181;
        public static final int load_error_id_text = 0x7f080182;
        public static final int load_ing_id_text = 0x7f080183;
    }

    public static final class layout {
        private layout() {}

        public static final int load_empty = 0x7f0b0077;
        public static final int load_error = 0x7f0b0078;
        public static final int load_ing = 0x7f0b0079;
    }

    public static final class string {
        private string() {}

        public static final int action_settings = 0x7f10001b;
        public static final int app_name = 0x7f10001e;
        public static final int hello_world = 0x7f10002c;
        public static final int load_Is_in_loading = 0x7f100045;
        public static final int load_fail_to_load = 0x7f100046;
        public static final int load_no_data = 0x7f100047;
        public static final int tautology = 0x7f1000bb;
        public static final int title_activity_example1 = 0x7f1000bc;
        public static final int title_activity_example2 = 0x7f1000bd;
        public static final int title_activity_simple = 0x7f1000be;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f11000a;

        public static final int AppTheme = 0x7f11000b;
    }
}
