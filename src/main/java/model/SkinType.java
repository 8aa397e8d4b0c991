package model;

/** The beauty effect the seek bar of the photo edit screen adjusts. */
public enum SkinType {
    WHITE_SKIN,
    SMOOTH_SKIN
}
