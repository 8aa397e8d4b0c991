package bean;

/** A hair colour in the colour list; its id is the colour's icon. */
public class ColorItem extends HairstyleItem {

    public ColorItem(int iconId, boolean checked, boolean locked, String statusMessage) {
        super(iconId, checked, locked, statusMessage);
    }
}
