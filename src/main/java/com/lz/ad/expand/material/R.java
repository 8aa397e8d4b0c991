package com.lz.ad.expand.material;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_fade_in = 2130771981;
        public static int anim_fade_out = 2130771982;

        private anim() {
        }
    }
}
