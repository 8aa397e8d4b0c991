package config;

import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.IAPSkuType;
import com.velrania.pay.base.product.IAPProduct;

import java.util.Arrays;
import java.util.List;

/**
 * What the pay screen offers. A new config carries the app's settings: the products (the yearly
 * one first, the monthly one second, as the exit dialog reads them), the store channel and the
 * privacy and terms pages.
 */
public class PaywallConfig {
    private List<IAPProduct> productIds = Arrays.asList(
            new IAPProduct("vip_year", IAPSkuType.SUBS, IAPDurationType.YEAR, true, "1 Year VIP"),
            new IAPProduct("vip_month", IAPSkuType.SUBS, IAPDurationType.MONTH, true, "1 Month VIP"));
    private String channel = "google";
    private String privacyUrl = "https://www.example.com/privacy.html";
    private String termsUrl = "https://www.example.com/terms.html";
    private List<String> features;
    private String serviceEmail;

    public List<IAPProduct> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<IAPProduct> productIds) {
        this.productIds = productIds;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }
}
