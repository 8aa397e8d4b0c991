package data;

import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.models.HairstyleProperty;

import java.util.List;

/**
 * The try-on screen's hair styles, from Config's catalogue: the primary list is the current
 * catalogue (NEW_IMAGE_*, every entry), the secondary one the older IMAGE_* arrays. The screen's
 * category offsets count over primary followed by secondary.
 */
public class HairstyleDataSource {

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
}
