package model;

/** A hairstyle category on the home screen: its card image and its name. */
public class HairType {
    private final int imageRes;
    private final String name;

    public HairType(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
