package com.lz.ad.base;

public final class R {
    private R() {
    }
}
