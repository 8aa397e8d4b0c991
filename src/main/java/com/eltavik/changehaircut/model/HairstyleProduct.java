package com.eltavik.changehaircut.model;

/**
 * One VIP right on the VIP screen: its name and description with an icon for the grid, and what
 * a VIP and a free user get for the comparison list.
 */
public class HairstyleProduct {
    private final String title;
    private final String description;
    private final int iconRes;
    private final String vipValue;
    private final String freeValue;

    public HairstyleProduct(String title, String description, int iconRes, String vipValue, String freeValue) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.vipValue = vipValue;
        this.freeValue = freeValue;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getVipValue() {
        return vipValue;
    }

    public String getFreeValue() {
        return freeValue;
    }
}
