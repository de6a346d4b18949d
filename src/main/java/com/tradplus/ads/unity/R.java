package com.tradplus.ads.unity;

public final class R {
    private R() {}
    public static final class layout {
        private layout() {}
        public static final int native_banner_ad_unit = 0x7f0c011a;

        public static final int native_ad_list_item = 0x7f0c0119;
        public static final int tp_native_banner_ad_unit = 0x7f0c0190;

        public static final int tp_native_ad_list_item = 0x7f0c018f;


    }

    public static final class id {
        private id() {}

        public static final int ad_choices_container        = 0x7f090041;
        public static final int tp_ad_choices_container = 0x7f090630;
        public static final int image_view_icon_view        = 0x7f090127;

        public static final int mopub_native_main_image     = 0x7f0904d2;

        public static final int tp_mopub_native_main_image = 0x7f090634;

        public static final int layout_ad                   = 0x7f0903f4;
        public static final int tp_layout_ad = 0x7f090631;
        public static final int native_ad_title             = 0x7f0904d9;
        public static final int tp_native_title = 0x7f09063b;

        public static final int native_ad_call_to_action    = 0x7f0904d6;
        public static final int native_icon_image = 0x7f0904db;
        public static final int native_main_image   = 0x7f0904dd;
        public static final int native_outer_view   = 0x7f0904de;

        public static final int native_cta_btn = 0x7f0904da;
        public static final int tp_ll_ad_choices = 0x7f090632;
        public static final int tp_native_icon_image = 0x7f090637;

        public static final int tp_native_main_image = 0x7f090638;

        public static final int tp_native_cta_btn = 0x7f090636;

        public static final int native_ad_social_context    = 0x7f0904d7;

        public static final int tp_native_text = 0x7f09063a;

        public static final int native_text = 0x7f0904df;

        public static final int tp_native_star =0x7f090639;
        public static final int native_ad_sponsored_label   = 0x7f0904d8;

        public static final int tp_native_ad_choice = 0x7f090635;

        public static final int native_icon_view = 0x7f0904dc;
        public static final int tp_ll_nativebanner = 0x7f090633;

        public static final int native_title = 0x7f0904e0;

        public static final int tp_star_container = 0x7f09063d;

        public static final int tp_star_score = 0x7f09063e;

    }

    public static final class string {
        private string() {}
        public static final int app_name                            = 0x7f0f0020;
    }
}
