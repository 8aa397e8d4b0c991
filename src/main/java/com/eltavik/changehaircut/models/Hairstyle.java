package com.eltavik.changehaircut.models;

/** A hair style of Config's catalogue. */
public class Hairstyle extends HairstyleProperty {

    public Hairstyle(int styleId, boolean checked, boolean locked, String statusMessage) {
        super(styleId, checked, locked, statusMessage);
    }
}
