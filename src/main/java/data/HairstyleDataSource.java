package data;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.models.Hairstyle;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.ArrayList;
import java.util.List;

import bean.HairstyleItem;

/**
 * The try-on screen's hair styles, from Config's catalogue: the primary list is the current
 * catalogue (NEW_IMAGE_*, every entry), the secondary one the older IMAGE_* arrays. The screen's
 * category offsets count over primary followed by secondary.
 */
public class HairstyleDataSource {

    /**
     * Where each category starts in primary followed by secondary: category n (1-based) is
     * offsets[n - 1] up to offsets[n]. Men have 7 categories, women 8.
     */
    public static final int[] MAN_OFFSETS = {0, 29, 57, 75, 101, 144, 160, 175};
    public static final int[] WOMAN_OFFSETS = {0, 29, 80, 132, 170, 215, 245, 268, 285};

    /**
     * The colour list's icons and tint colours, in pairs (62 each). The list shows them back to
     * front, so position p shows COLOR_ICONS[61 - p] and tints with COLOR_VALUES[61 - p]; position
     * 0 (icon_none) clears the tint.
     */
    public static final Integer[] COLOR_ICONS = {
            R.drawable.color_2, R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8,
            R.drawable.color_10, R.drawable.color_11, R.drawable.color_13, R.drawable.color_14, R.drawable.color_20,
            R.drawable.color_23, R.drawable.color_35, R.drawable.color_36, R.drawable.color_39, R.drawable.color_40,
            R.drawable.color_41, R.drawable.color_42, R.drawable.color_43, R.drawable.color_44, R.drawable.color_45,
            R.drawable.color_46, R.drawable.color_47, R.drawable.color_48, R.drawable.color_49, R.drawable.color_50,
            R.drawable.color_53, R.drawable.color_54, R.drawable.color_57, R.drawable.color_58, R.drawable.color_60,
            R.drawable.color_61, R.drawable.color_62, R.drawable.color_65, R.drawable.color_66, R.drawable.color_67,
            R.drawable.color_68, R.drawable.color_69, R.drawable.color_70, R.drawable.color_72, R.drawable.color_75,
            R.drawable.color_77, R.drawable.color_78, R.drawable.color_80, R.drawable.color_81, R.drawable.color_82,
            R.drawable.color_83, R.drawable.color_84, R.drawable.color_85, R.drawable.color_87, R.drawable.color_88,
            R.drawable.color_90, R.drawable.color_91, R.drawable.color_93, R.drawable.color_94, R.drawable.color_95,
            R.drawable.color_96, R.drawable.color_99, R.drawable.color_100, R.drawable.color_101, R.drawable.color_105,
            R.drawable.color_106, R.drawable.icon_none
    };
    public static final Integer[] COLOR_VALUES = {
            -14001512, -11674909, -10873837, -10682368, -7713004, -7727991,
            -7480577, -6333385, -6332600, -11218967, -9199127, -13141345,
            -12550989, -10998772, -10970417, -9884779, -8966371, -7980007,
            -7910599, -7135436, -7001249, -6992597, -11238194, -6995789,
            -12315126, -8898657, -7118817, -10405853, -7256781, -6273786,
            -6000278, -5616581, -5610996, -5605335, -5482289, -5406609,
            -5295847, -4494287, -4140046, -3707904, -3454886, -3434424,
            -3175080, -2716844, -2649106, -1591703, -1455466, -1864408,
            -1468768, -1468706, -1194691, -1130605, -868372, -868116,
            -860224, -739681, -814997, -166810, -30208, -21862,
            -7464, 2775704
    };

    public static List<HairstyleProperty> getManStylesPrimary() {
        return Config.getVipNewManHairStyles();
    }

    public static List<HairstyleProperty> getManStylesSecondary() {
        return Config.getVipManHairStyles();
    }

    public static List<HairstyleProperty> getWomanStylesPrimary() {
        return Config.getVipNewWomanHairStyles();
    }

    public static List<HairstyleProperty> getWomanStylesSecondary() {
        return Config.getVipWomanHairStyles();
    }

    /** Men's styles from..to (exclusive) of primary followed by secondary, as new items. */
    public static List<HairstyleItem> getManStyles(int from, int to, boolean locked) {
        List<HairstyleItem> all = new ArrayList<>(getManStylesPrimary());
        all.addAll(getManStylesSecondary());
        return copy(all.subList(from, to), locked);
    }

    /** Women's styles from..to (exclusive) of primary followed by secondary, as new items. */
    public static List<HairstyleItem> getWomanStyles(int from, int to, boolean locked) {
        List<HairstyleItem> all = new ArrayList<>(getWomanStylesPrimary());
        all.addAll(getWomanStylesSecondary());
        return copy(all.subList(from, to), locked);
    }

    /** The catalogue's entries stay as they are: each caller gets items with its own lock. */
    private static List<HairstyleItem> copy(List<HairstyleItem> styles, boolean locked) {
        List<HairstyleItem> items = new ArrayList<>();
        for (HairstyleItem style : styles) {
            items.add(new Hairstyle(style.getStyleId(), false, locked, ""));
        }
        return items;
    }
}
