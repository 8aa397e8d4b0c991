package com.eltavik.changehaircut.models;

import bean.HairstyleItem;

/** A catalogue hair style with its lock state, status label and free days. */
public class HairstyleProperty extends HairstyleItem {
    private int days;

    public HairstyleProperty(int styleId, boolean checked, boolean locked, String statusMessage) {
        super(styleId, checked, locked, statusMessage);
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setStatuMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
