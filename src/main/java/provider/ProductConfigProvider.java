package provider;

import com.velrania.pay.base.product.IAPProduct;

import config.PaywallConfig;

import java.util.List;

/**
 * Hands out the paywall settings PaywallConfig ships with.
 */
public class ProductConfigProvider {
    private static final ProductConfigProvider instance = new ProductConfigProvider();
    private final PaywallConfig settings = new PaywallConfig();

    public static ProductConfigProvider getInstance() {
        return instance;
    }

    /**
     * The paywall is on in this build: the home screen shows its VIP entry.
     */
    public boolean isVipEnabled() {
        return true;
    }

    public List<IAPProduct> getProductIds() {
        return settings.getProductIds();
    }

    public String getChannel() {
        return settings.getChannel();
    }

    public String getPrivacyUrl() {
        return settings.getPrivacyUrl();
    }
}
