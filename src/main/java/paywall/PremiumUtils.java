package paywall;

import com.velrania.pay.base.iap.IAPCommon;

/**
 * Whether the user has paid: the VIP state the pay SDK holds from the purchase orders.
 */
public class PremiumUtils {
    public static boolean isPremium() {
        return IAPCommon.getInstance().isVIP2();
    }
}
