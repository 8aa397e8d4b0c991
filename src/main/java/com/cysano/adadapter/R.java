package com.cysano.adadapter;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bottom_down_out = 2130771983;
        public static int bottom_up_in = 2130771984;
        public static int fadein = 2130772001;
        public static int fadeout = 2130772002;

        private anim() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132017153;

        private xml() {
        }
    }
}
