package bean;

/** One entry of a try-on list: the drawable it shows (a hair style, or a colour's icon). */
public class HairstyleItem {
    private final int styleId;
    private boolean checked;
    protected boolean locked;
    protected String statusMessage;
    private String name;
    private int index;

    public HairstyleItem(int styleId, boolean checked, boolean locked, String statusMessage) {
        this.styleId = styleId;
        this.checked = checked;
        this.locked = locked;
        this.statusMessage = statusMessage;
    }

    public int getStyleId() {
        return styleId;
    }

    /** A locked item is for VIP members, or for whoever unlocks it. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
