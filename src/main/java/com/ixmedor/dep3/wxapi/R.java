package com.ixmedor.dep3.wxapi;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int update_files = 2131886093;
    }
}
