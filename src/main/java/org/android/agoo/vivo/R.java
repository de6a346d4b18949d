package org.android.agoo.vivo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name=0x7f0f0020;
        private string() {
        }
    }
    public static final class layout {
        public static final int upush_notification_banner_layout=0x7f0c019a;
        private layout() {
        }
    }
    public static final class id{
        public static final int upush_notification_banner = 0x7f090672;
        private id() {
        }
    }
}
