package com.lz.ad.log;

public final class R {
    private R() {
    }
}
