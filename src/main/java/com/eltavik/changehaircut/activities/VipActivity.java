/*
 * Shows a VIP purchase screen with three subscription periods at fixed prices, a one-day coupon
 * that can lower the price, a choice of payment channel and the signed-in user's VIP state. Clicks
 * on the period options and the coupon change shared fields (selectedPeriod, payChannel) and then
 * call updatePrice, which writes the final amount into payMoneyText; the pay buttons read that
 * text back and pass it to pay. Coupon state lives in the key_sp_coupons_info preferences and is
 * read again on every price update. A successful payment reaches onPaySuccess through AliManager's
 * callback or an EventBus string event.
 */
package com.eltavik.changehaircut.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import com.bytedance.applog.tracker.Tracker;
import com.wm.alipay.AliManager;
import com.wm.common.user.UserManager;
import com.wm.msa.R;
import com.wm.weixin.WxManager;
import com.eltavik.changehaircut.adapter.GridProductAdapter;
import com.eltavik.changehaircut.adapter.ListProductAdapter;
import com.eltavik.changehaircut.model.HairstyleProduct;
import com.eltavik.changehaircut.utils.AnimationHelper;
import app.util.DimenUtils;
import com.eltavik.changehaircut.utils.DateFormatter;
import com.eltavik.changehaircut.views.MyScrollView;
import com.eltavik.changehaircut.views.VipDialog2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed into BigDecimal by updatePrice and also shown in reliefText, so the label and the
     * discount always use the same two numbers: a price above 48 loses 15.
     */
    private String reliefThreshold = "48";
    private String reliefAmount = "15";

    private TextView vipInfoText, loginHintText, productTitleText, originalPriceText,
            reliefText, couponStatusText, couponActionText;
    private TextView payButton;
    private ImageView alipayIcon, wxIcon;
    private TextView payMoneyText;
    private View quarterOption, monthOption;
    private View yearOption;
    private LinearLayout bottomBar, contentLayout;
    private LinearLayout couponLayout;
    private MyScrollView scrollView;
    private RelativeLayout headerLayout;

    /**
     * Holds "1", "3" or "12", matching the month, quarter and year options; updatePrice switches
     * on it and pay forwards it to the payment manager.
     */
    private String selectedPeriod = "12";
    /**
     * Either "wx" or "alipay", the two cases pay handles; any other value makes pay do nothing.
     */
    private String payChannel;
    private VipDialog2 vipDialog;
    private String yearLabel = "一年";
    private String quarterLabel = "一季度";
    private String monthLabel = "一个月";
    /**
     * When true, onResume clears it and starts a payment with the amount currently shown.
     */
    private boolean pendingPay = false;

    private String fromSource;

    /**
     * Must run after setContentView, and selectDefaultOption has to stay last here, because
     * updatePrice writes to payButton, payMoneyText, productTitleText and originalPriceText, which
     * are looked up just before it.
     */
    private void initView() {
        headerLayout = findViewById(R.id.header);
        contentLayout = findViewById(R.id.scrollContent);
        couponLayout = findViewById(R.id.couponLayout);

        scrollView = findViewById(R.id.scrollView);
        // The bottom pay bar is shown once scrollY passes the header's on-screen top plus its
        // height plus 50dp, and hidden below that; the isShown checks keep the animation from
        // restarting on every scroll event.
        scrollView.setOnScrollChangeListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                int[] location = new int[2];
                headerLayout.getLocationOnScreen(location);
                int headerTop = location[1];
                int threshold = DimenUtils.dpToPx(VipActivity.this, 50f);
                int headerHeight = headerLayout.getHeight();

                if (scrollY > headerTop + headerHeight + threshold) {
                    if (!bottomBar.isShown()) {
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.setAnimation(AnimationHelper.showAnimation());
                    }
                } else {
                    if (bottomBar.isShown()) {
                        bottomBar.setVisibility(View.GONE);
                        bottomBar.setAnimation(AnimationHelper.hideAnimation());
                    }
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);

        reliefText = findViewById(R.id.reliefText);
        // Built from the same fields updatePrice uses, so changing the threshold or amount updates
        // both the label and the arithmetic.
        reliefText.setText("满" + reliefThreshold + "立减" + reliefAmount + "元");
        couponStatusText = findViewById(R.id.couponStatusText);
        couponActionText = findViewById(R.id.tv_go_get);
        couponActionText.setOnClickListener(this);

        // Each option view has the same child ids; the texts set here are display only, and the
        // prices actually charged come from updatePrice, so both places must be changed together.
        yearOption = findViewById(R.id.option_year);
        yearOption.setOnClickListener(this);
        ((TextView) yearOption.findViewById(R.id.leftTimeTextView)).setText("每天仅需0.09元");
        ((TextView) yearOption.findViewById(R.id.tv_title)).setText(yearLabel);
        ((TextView) yearOption.findViewById(R.id.tv_price)).setText(String.valueOf(48.88));
        TextView yearOriginalPrice = yearOption.findViewById(R.id.tv_original_price);
        yearOriginalPrice.setText("原价：" + 128.0 + "元");
        yearOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The year option starts selected; clicks later clear all three with deselectAllOptions so
        // only one stays selected.
        yearOption.setSelected(true);

        quarterOption = findViewById(R.id.option_quarter);
        quarterOption.setOnClickListener(this);
        quarterOption.findViewById(R.id.tagTextView).setVisibility(View.INVISIBLE);
        ((TextView) quarterOption.findViewById(R.id.leftTimeTextView)).setText("每天仅需0.14元");
        ((TextView) quarterOption.findViewById(R.id.tv_title)).setText(quarterLabel);
        ((TextView) quarterOption.findViewById(R.id.tv_price)).setText(String.valueOf(12.88));
        TextView quarterOriginalPrice = quarterOption.findViewById(R.id.tv_original_price);
        quarterOriginalPrice.setText("原价：" + 88.0 + "元");
        quarterOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        monthOption = findViewById(R.id.option_month);
        monthOption.setOnClickListener(this);
        monthOption.findViewById(R.id.tagTextView).setVisibility(View.INVISIBLE);
        ((TextView) monthOption.findViewById(R.id.leftTimeTextView)).setText("每天仅需0.26元");
        ((TextView) monthOption.findViewById(R.id.tv_title)).setText(monthLabel);
        ((TextView) monthOption.findViewById(R.id.tv_price)).setText(String.valueOf(7.88));
        TextView monthOriginalPrice = monthOption.findViewById(R.id.tv_original_price);
        monthOriginalPrice.setText("原价：" + 15.0 + "元");
        monthOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.wxLayout).setOnClickListener(this);
        alipayIcon = findViewById(R.id.alipayIcon);
        findViewById(R.id.aliLayout).setOnClickListener(this);
        wxIcon = findViewById(R.id.wxSelectIcon);

        payButton = findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        vipInfoText = findViewById(R.id.tv_vip_type);
        loginHintText = findViewById(R.id.tv_login_tips);
        loginHintText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginHintText.setOnClickListener(this);
        findViewById(R.id.tv_viptyps).setOnClickListener(this);

        TextView agreementText = findViewById(R.id.tv_agreement);
        agreementText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.setOnClickListener(this);
        findViewById(R.id.bottomPayButton).setOnClickListener(this);
        findViewById(R.id.backToTopButton).setOnClickListener(this);

        bottomBar = findViewById(R.id.bottomBarLayout);
        payMoneyText = findViewById(R.id.tv_pay_money);
        productTitleText = findViewById(R.id.productTitleTextView);
        originalPriceText = findViewById(R.id.originalPriceTextView);
        originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        selectDefaultOption();
    }

    /**
     * Shows one of four coupon states from the stored long and then reprices, since the discount
     * in updatePrice depends on the same value.
     */
    private void refreshCoupon() {
        // -1: not claimed yet, -2: already used, otherwise the expiry time
        long couponTimestamp = getSharedPreferences("key_sp_coupons_info", MODE_PRIVATE)
                .getLong("key_sp_coupons_time", -1L);

        if (couponTimestamp == -1) {
            couponActionText.setText("立即领取");
            couponLayout.setBackgroundResource(R.drawable.bg_coupon_unclaimed);
            couponStatusText.setVisibility(View.GONE);
        } else if (couponTimestamp == -2) {
            couponActionText.setText("已使用");
            couponLayout.setBackgroundResource(R.drawable.bg_coupon_used);
            couponStatusText.setVisibility(View.GONE);
        } else {
            couponLayout.setBackgroundResource(R.drawable.bg_coupon_used);
            couponStatusText.setVisibility(View.VISIBLE);
            // A stored expiry in the past is shown as expired; the -1 and -2 markers never reach
            // here because the earlier branches catch them.
            if (System.currentTimeMillis() > couponTimestamp) {
                couponStatusText.setText("优惠券已过期");
                couponActionText.setText("已过期");
            } else {
                couponStatusText.setText("有效期至 " + DateFormatter.format(couponTimestamp));
                couponActionText.setText("已领取");
            }
        }
        // Repricing here makes a claimed or expired coupon take effect on the shown amount right
        // away.
        updatePrice();
    }

    /**
     * Returns a new list of four rows on each call, so each adapter in setupRecyclerViews gets its
     * own list instance.
     */
    private List<HairstyleProduct> buildProductList() {
        List<HairstyleProduct> list = new ArrayList<>();
        list.add(new HairstyleProduct("女士全部发型", "解锁女士全部发型", R.drawable.icon_vip_grid_woman,
                "全部可用", "部分可用"));
        list.add(new HairstyleProduct("男士全部发型", "解锁男士全部发型", R.drawable.icon_vip_grid_man,
                "全部可用", "部分可用"));
        list.add(new HairstyleProduct("全部发色", "解锁全部发色", R.drawable.icon_vip_grid_color,
                "全部可用", "部分可用"));
        list.add(new HairstyleProduct("去除广告", "去除广告", R.drawable.icon_vip_grid_other,
                "yes", "no"));
        return list;
    }

    private void setupRecyclerViews() {
        RecyclerView gridRecyclerView = findViewById(R.id.rightsRecyclerView);
        // Three columns, so the four entries fill one full row and one row with a single cell.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gridRecyclerView.setAdapter(new GridProductAdapter(buildProductList()));

        RecyclerView listRecyclerView = findViewById(R.id.listRecyclerView);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listRecyclerView.setAdapter(new ListProductAdapter(buildProductList()));
    }

    /**
     * Called after a successful payment, from the AliManager callback and from the wx_pay_success
     * event; only a year purchase marks the coupon used (-2), because that is the only period
     * priced above the 48 threshold.
     */
    private void onPaySuccess() {
        refreshUserInfo();
        if (selectedPeriod.equals("12")) {
            getSharedPreferences("key_sp_coupons_info", MODE_PRIVATE).edit()
                    .putLong("key_sp_coupons_time", -2L).commit();
            refreshCoupon();
        }
    }

    /**
     * Sets the base and original price for selectedPeriod, then subtracts reliefAmount when a
     * coupon has not yet expired and the price is strictly above reliefThreshold. Example: year
     * 48.88 with a valid coupon gives 48.88 - 15 = 33.88, while quarter 12.88 stays 12.88.
     */
    private void updatePrice() {
        BigDecimal price = new BigDecimal("0");

        String period = selectedPeriod;
        // The cases are the string hash codes of the three periods: "1" is 49, "3" is 51 and "12"
        // is 49*31+50 = 1569; each equals check guards against another string with the same hash.
        // An unknown period leaves the price at 0.
        switch (period.hashCode()) {
            case 49:
                if (period.equals("1")) {
                    // The price is built from a String so BigDecimal keeps exactly two decimals
                    // instead of the binary value of the double.
                    price = new BigDecimal(String.valueOf(7.88)); originalPriceText.setText(String.valueOf(15.0));
                    productTitleText.setText(monthLabel);
                }
                break;
            case 51:
                if (period.equals("3")) {
                    price = new BigDecimal(String.valueOf(12.88)); originalPriceText.setText(String.valueOf(88.0));
                    productTitleText.setText(quarterLabel);
                }
                break;
            case 1569:
                if (period.equals("12")) {
                    price = new BigDecimal(String.valueOf(48.88)); originalPriceText.setText(String.valueOf(128.0));
                    productTitleText.setText(yearLabel);
                }
                break;
        }

        long couponTimestamp = getSharedPreferences("key_sp_coupons_info", MODE_PRIVATE)
                .getLong("key_sp_coupons_time", -1L);
        // The markers -1 (not claimed) and -2 (used) are both below any current time, so only a
        // stored future expiry counts as valid.
        boolean couponValid = System.currentTimeMillis() < couponTimestamp;
        BigDecimal minPrice = new BigDecimal(reliefThreshold);

        // compareTo returning 1 means strictly greater, so a price of exactly 48 would get no
        // discount.
        if (couponValid && price.compareTo(minPrice) == 1) {
            price = price.subtract(new BigDecimal(reliefAmount));
        }

        // stripTrailingZeros with toPlainString turns 33.88 into "33.88" and 48.00 into "48", and
        // that text is what the pay buttons parse back into a double.
        payButton.setText("确认购买 ¥" + price.stripTrailingZeros().toPlainString());
        payMoneyText.setText(price.stripTrailingZeros().toPlainString());
    }

    private void deselectAllOptions() {
        yearOption.setSelected(false);
        quarterOption.setSelected(false);
        monthOption.setSelected(false);
    }

    /**
     * Resets the selection to the year plan and the "wx" channel; onCreate later switches the
     * channel to "alipay" and hides the wx row.
     */
    private void selectDefaultOption() {
        yearOption.setSelected(true);
        selectedPeriod = "12";
        payChannel = "wx";
        updatePrice();
    }

    private void setStatusBarStyle() {
        // Changing the status bar color needs API 23 or above here, and the platform only applies
        // setStatusBarColor when the window draws system bar backgrounds and is not translucent,
        // hence the two flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1D2330"));
        }
    }

    /**
     * Does nothing unless the user is signed in and has non-empty user info; for a VIP user whose
     * info contains 订阅 it shows the text from the first 订 onward, and in both VIP and non-VIP
     * cases it hides the login hint.
     */
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            String userInfo = UserManager.getInstance().getUserInfo(this);
            if (!TextUtils.isEmpty(userInfo) && !TextUtils.isEmpty(userInfo)) {
                if (UserManager.getInstance().isVip()) {
                    vipInfoText.setText(userInfo);
                    if (!TextUtils.isEmpty(userInfo) && userInfo.contains("订阅")) {
                        int index = userInfo.indexOf("订");
                        vipInfoText.setText(userInfo.substring(index, userInfo.length()));
                    }
                } else {
                    vipInfoText.setText("您还不是VIP用户");
                }
                loginHintText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The exit offer always charges the month period at a fixed 5.88 and overwrites
     * selectedPeriod, so the period the user picked on the page is lost; closing the dialog ends
     * the activity.
     */
    private void showExitDialog() {
        vipDialog = new VipDialog2(this, new VipDialog2.VipDialogListener() {
            @Override
            public void onChannelSelected(String channel) {
                selectedPeriod = "1";
                pay(channel, 5.88);
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        vipDialog.show();
    }

    /**
     * The source passed here is stored under VIP_FROM and appended to the payment tags in pay; a
     * null source becomes the text "null" in those tags.
     */
    public static void launch(Context context, String fromSource) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("VIP_FROM", fromSource);
        context.startActivity(intent);
    }

    /**
     * Hands the period, amount and a tag to the chosen payment manager; only the AliManager
     * success path calls onPaySuccess here, and the wx path relies on the wx_pay_success event
     * instead.
     */
    private void pay(String channel, double amount) {
        switch (channel) {
            case "alipay":
                AliManager.getInstance().pay(this, selectedPeriod, amount, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        onPaySuccess();
                        Toast.makeText(VipActivity.this, "支付宝支付成功!", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError() {}
                    @Override
                    public void onCancel() {}
                }, fromSource + "_aliPay");
                break;
            case "wx":
                WxManager.getInstance().pay(this, selectedPeriod, amount, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(VipActivity.this, "微信支付成功!", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError() {}
                    @Override
                    public void onCancel() {}
                }, fromSource + "wxPay");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to Tracker before it is handled.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.backToTopButton:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.tv_viptyps:
                // Scrolls so the content section sits 50dp below the top of the scroll view.
                scrollView.scrollTo(0, contentLayout.getTop() - DimenUtils.dpToPx(this, 50.0f));
                break;
            case R.id.pay_button:
            case R.id.bottomPayButton:
                UserManager.getInstance().isLogin();
                // The amount is parsed from the text updatePrice wrote, so the charged sum is
                // whatever the screen shows, including any coupon discount.
                String priceStr = payMoneyText.getText().toString().trim();
                double paymentAmount = Double.valueOf(priceStr).doubleValue();
                pay(payChannel, paymentAmount);
                break;
            case R.id.iv_back:
                if (UserManager.getInstance().isVip()) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.tv_login_tips:
                // Signed-in users get no dialog; otherwise the login dialog shows only the Alipay
                // option and reports back through callback, which refreshes the user info.
                if (UserManager.getInstance().isLogin()) return;
                UserManager.getInstance().getLoginDialog(this, callback).setWeixinVisible(false).setAlipayVisible(true).show();
                break;
            case R.id.aliLayout:
                payChannel = "alipay";
                alipayIcon.setImageResource(R.drawable.icon_select_yes);
                wxIcon.setImageResource(R.drawable.icon_select_no);
                break;
            case R.id.wxLayout:
                payChannel = "wx";
                alipayIcon.setImageResource(R.drawable.icon_select_no);
                wxIcon.setImageResource(R.drawable.icon_select_yes);
                break;
            // Each period option clears all three first, so exactly one option stays selected
            // before repricing.
            case R.id.option_year:
                deselectAllOptions();
                yearOption.setSelected(true);
                selectedPeriod = "12";
                updatePrice();
                break;
            case R.id.option_quarter:
                deselectAllOptions();
                quarterOption.setSelected(true);
                selectedPeriod = "3";
                updatePrice();
                break;
            case R.id.option_month:
                deselectAllOptions();
                monthOption.setSelected(true);
                selectedPeriod = "1";
                updatePrice();
                break;
            case R.id.tv_agreement:
                SubscribeActivity.launch(this);
                break;
            case R.id.tv_go_get:
                SharedPreferences prefs = getSharedPreferences("key_sp_coupons_info", MODE_PRIVATE);
                // the claimed coupon is valid for 24 hours
                long expireTime = System.currentTimeMillis() + 86400000L;
                prefs.edit().putLong("key_sp_coupons_time", expireTime).commit();
                refreshCoupon();
                updatePrice();
                break;
        }
    }

    /**
     * On a successful login the VIP text and login hint are refreshed; errors and cancels are only
     * logged.
     */
    private UserManager.Callback callback = new UserManager.Callback() {
        @Override public void onSuccess() { refreshUserInfo(); }
        @Override public void onError() { Log.e("login_layout", "onError()"); }
        @Override public void onCancel() { Log.e("login_layout", "onCancel()"); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        fromSource = getIntent().getStringExtra("VIP_FROM");
        // Registered here and unregistered in onDestroy so the bus does not keep delivering to, or
        // holding, a destroyed activity.
        EventBus.getDefault().register(this);
        setStatusBarStyle();
        initView();
        setupRecyclerViews();
        // Runs after initView because it uses the coupon views and, through updatePrice, the price
        // views.
        refreshCoupon();
        // Hides the wx row and forces the alipay channel, overriding the "wx" default set by
        // selectDefaultOption.
        findViewById(R.id.wxLayout).setVisibility(View.GONE);
        payChannel = "alipay";
        alipayIcon.setImageResource(R.drawable.icon_select_yes);
        wxIcon.setImageResource(R.drawable.icon_select_no);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the platform back key; for non-VIP users it shows the exit offer and
        // consumes the event while the retain time is unset (negative) or still in the future.
        if (keyCode == 4 && !UserManager.getInstance().isVip()) {
            long retainTime = getSharedPreferences("key_sp_coupons_info", MODE_PRIVATE)
                    .getLong("key_sp_retain_coupons_time", -1L);
            if (retainTime < 0 || System.currentTimeMillis() < retainTime) {
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread, so onPaySuccess can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("wx_pay_success".equals(event)) {
            onPaySuccess();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the VIP state each time the screen returns to the foreground, for example
        // after a login or a payment flow in another screen.
        refreshUserInfo();
        if (pendingPay) {
            pendingPay = false;
            String priceStr = payMoneyText.getText().toString().trim();
            double paymentAmount = Double.valueOf(priceStr).doubleValue();
            pay(payChannel, paymentAmount);
        }
    }
}
