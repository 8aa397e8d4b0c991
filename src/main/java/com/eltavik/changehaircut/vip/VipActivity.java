/*
 * Runs the VIP purchase page. It builds a PaywallConfig, queries its product IDs through
 * IAPCommon, lets the user pick one in ProductAdapter, then buy it or restore earlier purchases,
 * and shows the VIP state on the buy button. setupPage runs initData, initViews, loadProducts and
 * a silent restore in that order. Product loading switches among the loading, content and error
 * layouts, and a successful query stores the list both here and in the adapter. Closing or
 * pressing back goes through exitVip, which may first show a retention dialog whose dismissal then
 * closes the page.
 */
package com.eltavik.changehaircut.vip;

import paywall.ExitConfirmDialog;
import paywall.PremiumUtils;
import paywall.ProductListAdapter;

import provider.ProductConfigProvider;
import databinding.ActivityVipBinding;
import copyToRgb565.ActivityHelper;
import copyToRgb565.PrefsManager;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import utils.NetworkUtils;
import config.PaywallConfig;
import viewmodel.VipViewModel;
import tracking.PurchaseTracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.wm.common.R;
import com.wm.common.privacy.WebActivity;
import com.velrania.pay.base.enums.IAPDurationType;
import com.velrania.pay.base.enums.PayErrorType;
import com.velrania.pay.base.enums.PayType;
import com.velrania.pay.base.iap.IAPCommon;
import com.velrania.pay.base.iap.IAPCommonInitializer;
import com.velrania.pay.base.iap.IRequestListener;
import com.velrania.pay.base.order.IAPPurchaseOrder;
import com.velrania.pay.base.product.IAPProductResult;
import com.eltavik.changehaircut.activities.Main2Activity_v2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class VipActivity extends AppCompatActivity {
    private ActivityVipBinding binding;
    private ProductAdapter productAdapter;
    private Animation rotateAnimation;  // 旋转动画对象
    private VipViewModel viewModel;
    /**
     * The intent extra key that initData reads. When no extras arrive and the launch flag is
     * unset, this key string itself becomes the source.
     */
    public static String PATH_SOURCE_KEY = "pathSource";


    /**
     * Shows the spinner first. The query result arrives in onProductsQueried, which reveals either
     * the list or the error view. The retry button calls this too.
     */
    private void loadProducts() {
        showLoading();
        IAPCommon.getInstance().querySkuDetails(productConfig.getProductIds(), this::onProductsQueried);
    }

    private boolean restoreInProgress = false;

    /**
     * Logs in through IAPCommon, then queries purchase history and refreshes the VIP state on the
     * UI thread. Toasts appear only when isFromUser is false, which is what the restore button
     * passes. setupPage passes true, so the startup restore shows nothing.
     */
    private void restorePurchases(boolean isFromUser) {
        IAPCommon.getInstance().requestLogin(this, new IRequestListener() {

            @Override
            public void onSuccess(Object data) {
                // The login result is cast to String, so any other non-null type would throw
                // ClassCastException here.
                String token = (String) data;
                queryHistory(token);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFromUser) {
                    ToastUtils.showShort(getString(R.string.restore_failed));
                }
            }

            private void queryHistory(String token) {
                IAPCommon.getInstance().queryPurchaseHistory(this::postRestoreResult);
            }

            private void postRestoreResult(Boolean success, String message, List purchases) {
                // The result handling touches views, so it is posted to the UI thread.
                runOnUiThread(() -> showRestoreResult(success));
            }

            private void showRestoreResult(Boolean result) {
                // The VIP view is refreshed on every outcome, success or failure, before any
                // toast.
                refreshVipStatus();
                // 手动点击才弹出提示
                if (!isFromUser) {
                    ToastUtils.showShort(result ? getString(R.string.restore_success) : getString(R.string.restore_failed));
                }
            }
        });
    }

    private PaywallConfig productConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(VipViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        ActivityHelper.applyImmersiveLayout(this);
        ActivityHelper.setTransparentStatusBar(this, true);

        // Stripe payment callbacks are attached to this activity before setupPage starts loading
        // products.
        IAPCommon.getInstance().initStripeCallback(this);

        // 初始化页面
        setupPage();
        // 注册返回按钮的动作
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitVip(false); // 处理返回按钮被按下时的动作
            }
        };
        // Back presses take the same path as the close button, so a non-premium user may see the
        // retention dialog instead of leaving.
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading spinner so it does not keep running after the activity is gone.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back while offline replaces whatever was showing with
        // the network error view.
        if (!NetworkUtils.isConnected(this)) {
            showProductError();
        }
    }

    //region 初始化
    private void setupPage() {
        // Returns right after finish() when there is no config, so nothing below runs with a null
        // productConfig.
        productConfig = buildProductConfig();
        if (productConfig == null) {
            Log.e("LZzz!APP", "VIP页面未获取到配置信息!!!");
            finish();
            return;
        }
        // Order matters: initData creates the animation and adapter that initViews and
        // loadProducts use.
        initData();
        initViews();
        // 加载商品
        loadProducts();
        // 静默恢复
        restorePurchases(true);
    }

    /**
     * Product IDs, channel and privacy URL come from ProductConfigProvider. The feature list holds
     * only the remove-ads string.
     */
    public PaywallConfig buildProductConfig() {
        PaywallConfig paywallConfig = new PaywallConfig();
        paywallConfig.setProductIds(ProductConfigProvider.getInstance().getProductIds());
        paywallConfig.setChannel(ProductConfigProvider.getInstance().getChannel());
        List<String> features = new ArrayList<>();
        features.add(getString(com.eltavik.changehaircut.R.string.feature_remove_ads));
        paywallConfig.setFeatures(features);
        paywallConfig.setPrivacyUrl(ProductConfigProvider.getInstance().getPrivacyUrl());
        paywallConfig.setServiceEmail("service@mail.example");
        return paywallConfig;
    }

    private void initData() {
        // The source is chosen in this order. An extras bundle wins, even one without the key,
        // which leaves the source null. Next, the isLaunchVip preference maps to SplashAdActivity.
        // Otherwise the key name itself is used. Every analytics event on this page is tagged with
        // this source.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String source = bundle.getString(PATH_SOURCE_KEY);
            viewModel.setSource(source);
        } else {
            if (PrefsManager.getInstance().getBoolean("isLaunchVip", false)) {
                viewModel.setSource("SplashAdActivity");
            } else {
                viewModel.setSource(PATH_SOURCE_KEY);
            }
        }
        Log.e("SBI-->", "initData: " + viewModel.getSource());
        rotateAnimation = AnimationUtils.loadAnimation(VipActivity.this, R.anim.rotate_animation);
        productAdapter = new ProductAdapter();
        // Choosing a product rewrites the description and buy button for that product.
        productAdapter.setListener(this::updateVipViews);
        AnalyticsHelper.logEvent("vip_onCreate", "source", viewModel.getSource());
    }

    private void initViews() {
        binding.vipStatusView.showNormal();
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.restoreButton.setOnClickListener(this::onRestoreClick);

        binding.featureList.setAdapter(new ProductListAdapter(productConfig.getFeatures()));
        binding.productList.setAdapter(productAdapter);
        // With no item animator, the full rebind after each selection happens without change
        // animations.
        binding.productList.setItemAnimator(null); // 禁用动画
        binding.buyButton.setOnClickListener(this::onBuyClick);
        binding.privacyButton.setOnClickListener(this::onPrivacyClick);
        binding.termsButton.setOnClickListener(this::onTermsClick);
        // Under Stripe the manage-subscription button is hidden, though its click listener below
        // is still attached.
        if (PayType.STRIPE.getCode().equals(IAPCommonInitializer.getType())) {
            binding.manageSubscriptionButton.setVisibility(View.GONE);
        }
        binding.manageSubscriptionButton.setOnClickListener(this::onManageClick);
        binding.retryButton.setOnClickListener(this::onRetryClick);
        // The channel decides which subscription statement is shown. samsung, vivo, oppo and
        // transsion share the Stripe wording, and any other channel gets the default one.
        String channel = productConfig.getChannel();
        // 根据不同的渠道，展示不同的声明
        switch (channel) {
            case "huawei":
                binding.subscriptionInfoText.setText(R.string.subscription_information_hw);
                break;
            case "xiaomi":
                binding.subscriptionInfoText.setText(R.string.subscription_information_xiaomi);
                break;
            case "samsung":
            case "vivo":
            case "oppo":
            case "transsion":
                binding.subscriptionInfoText.setText(R.string.subscription_information_stripe);
                break;
            case "rustore":
                binding.subscriptionInfoText.setText(R.string.subscription_information_ru);
                break;
            default:
                binding.subscriptionInfoText.setText(R.string.subscription_information);
                break;
        }
        String serviceEmail = productConfig.getServiceEmail();
        // When a service email is set, the default contact address inside the chosen statement is
        // replaced with it. An empty email leaves the text unchanged.
        if (!TextUtils.isEmpty(serviceEmail)) {
            String content = binding.subscriptionInfoText.getText().toString().replace("contact@mail.example", serviceEmail);
            binding.subscriptionInfoText.setText(content);
        }

        String loginText = getString(R.string.login_out);  //此处为要加下划线的文字
        SpannableString content = new SpannableString(loginText);
        //添加下划线
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        // Runs before any products load, so the button-text part of the refresh waits until a
        // product is selected.
        refreshVipStatus();
    }
    //endregion

    private void updateVipViews(IAPProductResult product) {
        // A null argument comes from onProductsLoaded and means use the adapter's selection; the
        // adapter listener passes the clicked product. The description follows the renewal type
        // and duration. For example, a 7-day auto-renewing product fills mei_ci_hui_yuan_des with
        // 7, a permanent one-time product uses yong_jiu_hui_yuan_des, and other one-time products
        // use yi_ci_hui_yuan_des with their days.
        if (product == null) {
            product = productAdapter.getSelectedProduct();
        }
        if (product == null) {
            return;
        }
        if (product.isAutoRenew()) {
            // 订阅模式
            binding.descriptionText.setText(getString(R.string.mei_ci_hui_yuan_des, (product.getIapDurationType().days)));
        } else {
            // 内购模式
            if (product.getIapDurationType() == IAPDurationType.PERMANENT) {
                binding.descriptionText.setText(getString(R.string.yong_jiu_hui_yuan_des));
            } else {
                binding.descriptionText.setText(getString(R.string.yi_ci_hui_yuan_des, product.getIapDurationType().days));
            }
        }
        // Trial products show mian_fei_shi_yong, or free_trial_in_progress for a current VIP.
        // Other products show buy_now for non-VIPs.
        if (product.getFreeTrialDays() > 0) {
            binding.buyButton.setText(getString(R.string.mian_fei_shi_yong));
            String msg = binding.descriptionText.getText().toString();
            // With 3 trial days, the text becomes mian_fei_shi_yong_tian filled with 3, a comma,
            // then the description set above.
            binding.descriptionText.setText(getString(R.string.mian_fei_shi_yong_tian, (product.getFreeTrialDays())) + ", " + msg);
            if (IAPCommon.getInstance().isVIP2()) {
                binding.buyButton.setText(getString(com.eltavik.changehaircut.R.string.free_trial_in_progress));
            }
        } else {
            if (IAPCommon.getInstance().isVIP2()) {
                // Non-trial VIPs see their expiry date, for example "vip_until" filled with
                // 2025-03-01 style yyyy-MM-dd. A permanent VIP has none, and the text stays.
                Date vipDate = IAPCommon.getInstance().queryVIPDuration();
                if (vipDate != null) {
                    binding.buyButton.setText(getString(R.string.vip_until, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(vipDate)));
                }
            } else {
                binding.buyButton.setText(getString(R.string.buy_now));
            }
        }
    }

    /**
     * Content state: the loading and error views are hidden and the spinner is stopped.
     */
    private void showProductList() {
        binding.loadingIcon.clearAnimation();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.errorBackground.setVisibility(View.GONE);
    }

    private void showProductError() {
        // Goes through runOnUiThread because it is called both from query callbacks and from
        // onResume.
        runOnUiThread(this::showLoadFailed);
    }

    /**
     * Loading state. The spinner uses the animation loaded in initData, so this must not run
     * before initData.
     */
    private void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.loadingIcon.startAnimation(rotateAnimation);
    }

    /**
     * The last successfully queried product list. The exit dialog reads it by position, and the
     * adapter gets the same list.
     */
    private List products = new ArrayList<IAPProductResult>();

    /**
     * Needs at least two products. Entry 1's price, entry 0's price and entry 0's trial days go
     * into the dialog, and the dialog's buy action purchases entry 1. With fewer products, or if
     * reading them throws, the page just closes through exitVip(true).
     */
    private void showExitDialog() {
        if (products == null || products.size() < 2) {
            Log.e("PayErrorDialog", "产品列表无效或数据不足");
            exitVip(true);
            return;
        }

        String productMonthPrice;
        String productYearPrice;
        int productYearFreeDays;
        try {
            productMonthPrice = ((IAPProductResult) products.get(1)).getFormattedPrice();
            productYearPrice = ((IAPProductResult) products.get(0)).getFormattedPrice();
            productYearFreeDays = ((IAPProductResult) products.get(0)).getFreeTrialDays();
        } catch (Exception e) {
            Log.e("PayErrorDialog", "获取产品信息失败", e);
            exitVip(true);
            return;
        }

        // 显示弹窗
        ExitConfirmDialog dialog = new ExitConfirmDialog(this, productMonthPrice, productYearPrice, productYearFreeDays) {
            // onClose only dismisses. The dismiss listener then calls exitVip(true), which closes
            // the page without showing the dialog again.
            @Override
            public void onClose() {
                AnalyticsHelper.logEvent("vip_cancel_dialog_close", "source", viewModel.getSource());
                dismiss();
            }

            @Override
            public void onBuy() {
                // Checked again because onProductsQueried may have replaced the list after the
                // dialog opened.
                if (products == null || products.size() <= 1) {
                    return;
                }
                purchaseProduct((IAPProductResult) products.get(1));
                AnalyticsHelper.logEvent("vip_cancel_dialog_buy", "source", viewModel.getSource());
            }
        };

        // A dialog cannot be shown on a finishing or destroyed activity, so the page closes
        // directly.
        if (isFinishing() || isDestroyed()) {
            exitVip(true);
        } else if (!dialog.isShowing()) {
            AnalyticsHelper.logEvent("vip_cancel_dialog_show", "source", viewModel.getSource());
            // Every dismissal, including the one from onClose, ends in exitVip(true).
            dialog.setOnDismissListener(this::onDialogDismissed);
            dialog.show();
        } else {
            exitVip(true);
        }
    }

    private final AtomicBoolean purchaseInProgress = new AtomicBoolean(false);

    private void purchaseProduct(IAPProductResult product) {
        // A current VIP cannot start another purchase. A null product, meaning nothing is loaded
        // or selected, is ignored too.
        if (IAPCommon.getInstance().isVIP2()) {
            return;
        }
        if (product == null) {
            return;
        }
        AnalyticsHelper.logEvent("vip_pay_click",
                "scene", "direct_pay",
                "product_id", product.getProductId(),
                "usd_price", product.getUsdPrice(),
                "source", viewModel.getSource()
        );
        purchaseInProgress.set(false);
        // The product is captured so the result handler can report it in analytics and purchase
        // tracking.
        IAPCommon.getInstance().purchase(this, product, (Boolean success, String message, IAPPurchaseOrder iapPurchaseOrder) -> {
            onPurchaseResult(product, success, message, iapPurchaseOrder);
        });

    }

    /**
     * Only a non-permanent VIP with a known expiry date changes the UI. The status view switches
     * to VIP, the buy button turns grey, and its text becomes free_trial_in_progress for a trial
     * product or vip_until with the date otherwise. Permanent VIPs and non-VIPs only produce a log
     * line, and a missing date returns before any view changes.
     */
    private void refreshVipStatus() {
        Log.d("LZzz!PAY", "[VIP]刷新用户状态");
        if (IAPCommon.getInstance().isVIP2()) {
            if (IAPCommon.getInstance().isPermanentVIP2()) {
                //永久VIP
                Log.d("LZzz!PAY", "[VIP]永久VIP");

            } else {
                //普通VIP
                Log.d("LZzz!PAY", "[VIP]普通VIP");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date vipDate = IAPCommon.getInstance().queryVIPDuration();
                if (vipDate == null) {
                    //没有拿到VIP有效时长
                    Log.e("LZzz!PAY", "[VIP]普通VIP获取有效时长失败!!");
                    return;
                }
                binding.vipStatusView.showVip();
                binding.buyButton.setBackground(getDrawable(com.eltavik.changehaircut.R.drawable.shape_a9a9a9_r12));
                // When this runs from initViews no product is loaded yet, so the text is set only
                // once a selection exists.
                if (productAdapter != null && productAdapter.getSelectedProduct() != null) {
                    if (productAdapter.getSelectedProduct().getFreeTrialDays() > 0) {

                        binding.buyButton.setText(getString(com.eltavik.changehaircut.R.string.free_trial_in_progress));//继续使用免费试用
                    } else {
                        binding.buyButton.setText(getString(R.string.vip_until, formatter.format(vipDate)));
                    }
                }
                Log.e("LZzz!PAY", "updateVipView: " + getString(R.string.is_vip_member) + " " + formatter.format(vipDate));
            }
        } else {
            Log.d("LZzz!PAY", "[VIP]非VIP");
        }
    }

    private void openSubscriptionManagement() {
        AnalyticsHelper.logEvent("vip_subscriptionManagement", "source", viewModel.getSource());
        IAPCommon.getInstance().openSubscriptionManagement(VipActivity.this);
    }

    //region 支付后回调
    private void onPurchaseResult(IAPProductResult product, Boolean success, String message, IAPPurchaseOrder order) {
        // Only the UI step is posted with runOnUiThread. Analytics and purchase tracking run on
        // whatever thread delivers the callback.
        Log.d("LZzz!PAY", "[VIP]支付完成回调..." + success + " " + Thread.currentThread().getName());
        if (success) {
            AnalyticsHelper.logEvent("vip_pay_success",
                    "product_id", product.getProductId(),
                    "usd_price", product.getUsdPrice(),
                    "pay_type", IAPCommonInitializer.getType(),
                    "source", viewModel.getSource()
            );
            runOnUiThread(this::onPurchaseSuccess);
            // The USD price is parsed as a double, so "4.99" becomes 4.99. A non-numeric price
            // throws NumberFormatException, which is caught so that only the tracking report is
            // skipped.
            try {
                // 上报购买成功
                PurchaseTracker.getInstance().trackPurchase(this, product.getProductId(), product.getCurrencyCode(), 1, Double.parseDouble(product.getUsdPrice()));
            } catch (NumberFormatException e) {
                Log.w("SBI-->", "转换失败：字符串格式错误！");
            }
        } else {
            Log.e("SBI-->", "buy: -->" + message);
            // A cancellation is recognised only when the message equals the cancel code exactly.
            // Any other message is logged as a failure.
            if (PayErrorType.PAYMENT_CANCELLED.getCode().equals(message)) {
                AnalyticsHelper.logEvent("vip_pay_cancel",
                        "product_id", product.getProductId(),
                        "usd_price", product.getUsdPrice(),
                        "pay_type", IAPCommonInitializer.getType(),
                        "source", viewModel.getSource()
                );
            } else {
                AnalyticsHelper.logEvent("vip_pay_fail",
                        "product_id", product.getProductId(),
                        "usd_price", product.getUsdPrice(),
                        "pay_type", IAPCommonInitializer.getType(),
                        "source", viewModel.getSource()
                );
            }
        }
    }

    private void onPurchaseSuccess() {
        Toast.makeText(this, getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        Log.d("LZzz!PAY", "[VIP]刷新用户状态--updateVipView");

        // Refreshes the VIP look so the buy button reflects the new purchase.
        refreshVipStatus();
    }

    // endregion


    //region 事件点击
    private void onPrivacyClick(View view) {
        AnalyticsHelper.logEvent("vip_privacy", "source", viewModel.getSource());
        Intent intent = new Intent(VipActivity.this, WebActivity.class);
        // The privacy URL comes from ProductConfigProvider through buildProductConfig.
        intent.putExtra("webUrl", productConfig.getPrivacyUrl());
        intent.putExtra("title", "Privacy Policy");
        startActivity(intent);
    }

    private void onTermsClick(View view) {
        // 我们的服务条款
        AnalyticsHelper.logEvent("vip_service", "source", viewModel.getSource());
        Intent intent = new Intent(VipActivity.this, WebActivity.class);
        intent.putExtra("webUrl", productConfig.getTermsUrl());
        intent.putExtra("title", "Terms of Service");
        startActivity(intent);
    }

    private void onManageClick(View view) {
        openSubscriptionManagement();
    }

    private void onCloseClick(View view) {
        exitVip(false);
    }

    private void onRestoreClick(View view) {
        AnalyticsHelper.logEvent("vip_restore", "source", viewModel.getSource());
        // Passing false makes the restore show its result toast.
        restorePurchases(false);
    }

    private void onBuyClick(View view) {
        // Buys whichever row is selected. With no products loaded this is null, and
        // purchaseProduct ignores it.
        IAPProductResult product = productAdapter.getSelectedProduct();
        purchaseProduct(product);
    }

    private void onRetryClick(View view) {
        AnalyticsHelper.logEvent("vip_retry", "source", viewModel.getSource());
        loadProducts();
    }
    //endregion

    private void onProductsLoaded(List list) {
        // Runs after the list is visible. updateVipViews(null) then describes the adapter's
        // selection, which is the first product unless one was clicked earlier.
        productAdapter.setProducts(list);
        updateVipViews(null);
    }

    private void onProductsQueried(Boolean success, String message, List productList) {
        if (success) {
            // A successful query that returns no products is handled like a failed one.
            if (productList.isEmpty()) {
                showProductError();
                return;
            }
            Log.e("SBI-->", "requestProducts: " + productList.size());
            products = productList;
            AnalyticsHelper.logEvent("vip_list", "status", "success", "source", viewModel.getSource());
            showProductList();
            // Filling the adapter is posted to the RecyclerView, so it runs after the content
            // layout has been made visible.
            binding.productList.post(() -> onProductsLoaded(productList));
        } else {
            Log.i("LZzz!APP", "查询内购商品失败：" + message);
            showProductError();
        }
    }

    // 显示加载失败的视图
    private void showLoadFailed() {
        AnalyticsHelper.logEvent("vip_list", "status", "failed", "source", viewModel.getSource());
        binding.errorBackground.setVisibility(View.VISIBLE);
        binding.loadingIcon.clearAnimation();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        // When offline, the network error text and view are shown; otherwise the request-failed
        // view is shown.
        if (!NetworkUtils.isConnected(this)) {
            binding.errorText.setText(R.string.network_error);
            binding.requestFailedView.setVisibility(View.GONE);
            binding.networkErrorView.setVisibility(View.VISIBLE);
        } else {
            binding.errorText.setText(R.string.product_request_failed);
            binding.requestFailedView.setVisibility(View.VISIBLE);
            binding.networkErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * Closes with back set to true so the retention dialog is not shown again.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        exitVip(true);
    }

    /**
     * back false means a user close, from the close button or back key, and may show the retention
     * dialog. true means close the page now.
     */
    private void exitVip(boolean back) {
        // 非会员主动关闭时，在提醒期内先展示挽留弹窗
        if (!PremiumUtils.isPremium() && !back) {
            // With no stored vip_end_time, the default is now plus 5 * 60 * 1000 = 300000 ms. That
            // is in the future, so the dialog shows.
            long vipEndTime = PrefsManager.getInstance().getLong("vip_end_time", System.currentTimeMillis() + 5 * 60 * 1000L);
            if (vipEndTime > System.currentTimeMillis()) {
                showExitDialog();
                return;
            }
        }
        // A page opened at launch goes on to Main2Activity_v2 and clears isLaunchVip, so later
        // closes only finish.
        if (PrefsManager.getInstance().getBoolean("isLaunchVip", false)) {
            startActivity(new Intent(this, Main2Activity_v2.class));
            PrefsManager.getInstance().putBoolean("isLaunchVip", false);
            finish();
        } else {
            finish();
        }
    }
}
