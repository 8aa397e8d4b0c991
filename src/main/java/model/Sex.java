package model;

/** The sex whose hair styles are shown; passed between screens as the "Sex" extra. */
public enum Sex {
    WOMAN,
    MAN
}
