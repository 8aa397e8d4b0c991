package model;

/** What the try-on screen's list shows: a sex's styles, the colours, or a tapped category. */
public enum HairstyleType {
    HAIRSTYLE_WITH_WOMAN,
    HAIRSTYLE_WITH_MAN,
    HAIRSTYLE_COLOR,
    HAIRSTYLE_TAP
}
