package com.tradplus.unity.plugin;

public final class R {
    private R() {}
    public static final class layout {
        private layout() {}

        public static final int tp_native_banner_ad_unit = 0x7f0c0190;
        public static final int tp_native_ad_list_item = 0x7f0c018f;
        public static final int tp_splash_activity = 0x7f0c0191;
    }

    public static final class id {
        private id() {}

        public static final int tp_star_score = 0x7f09063e;
        public static final int tp_star_container = 0x7f09063d;
        public static final int tp_native_title = 0x7f09063b;
        public static final int tp_native_text = 0x7f09063a;
        public static final int tp_native_star =0x7f090639;
        public static final int tp_native_cta_btn = 0x7f090636;
        public static final int tp_native_icon_image = 0x7f090637;
        public static final int tp_native_main_image = 0x7f090638;
        public static final int tp_native_ad_choice = 0x7f090635;
        public static final int tp_ll_nativebanner = 0x7f090633;

        public static final int tp_ll_ad_choices = 0x7f090632;

        public static final int tp_layout_ad = 0x7f090631;

        public static final int tp_mopub_native_main_image = 0x7f090634;
        public static final int tp_ad_choices_container = 0x7f090630;
        public static final int tp_splash_container = 0x7f09063c;

        public static final int native_outer_view   = 0x7f0904de;
    }

    public static final class raw {
        private raw() {}
        public static final int keep = 0x7f0e0001;
    }

    public static final class drawable {
        private drawable() {}
        public static final int tp_ad = 0x7f0802f6;
    }
}
