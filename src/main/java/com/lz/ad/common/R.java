package com.lz.ad.common;

public final class R {
    private R() {
    }

    public static final class id {
        public static int imageview = 2131231065;
        public static int iv_back = 2131231086;
        public static int tv_title = 2131231542;
        public static int web_view = 2131231575;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_base_web = 2131427356;
        public static int dialog_image_view = 2131427399;

        private layout() {
        }
    }
}
