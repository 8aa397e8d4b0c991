package app.vip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one final reference per view of the VIP screen layout. The fields are set once in the
 * constructor and never reassigned.
 */
public abstract class VipBindingBase extends ViewDataBinding {
    /**
     * Arguments are positional. Each one is stored in the field assigned below in the same order.
     * Eleven of them are TextViews, so two swapped arguments still compile but bind the wrong view
     * to a field.
     */
    protected VipBindingBase(Object obj, View view, int i, ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageView imageView3, TextView textView2, ConstraintLayout constraintLayout2, ImageView imageView4, ImageView imageView5, Button button, RelativeLayout relativeLayout, RecyclerView recyclerView, RecyclerView recyclerView2, LinearLayout linearLayout5, TextView textView3, Toolbar toolbar, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, View view2, ConstraintLayout constraintLayout3) {
        super(obj, view, i);
        this.defaultContent = constraintLayout;
        this.errorGroup = linearLayout;
        this.errorMessage = textView;
        this.ivBack = imageView;
        this.ivCenter = imageView2;
        this.llBottomLayout = linearLayout2;
        this.llVip = linearLayout3;
        this.loadingGroup = linearLayout4;
        this.loadingImageView = imageView3;
        this.loadingMessage = textView2;
        // VipBinding passes the layout root itself (objects[0]) here, not a child view.
        this.rootLayout = constraintLayout2;
        this.networkLoss = imageView4;
        this.requestFailed = imageView5;
        this.retryButton = button;
        this.rlVipBuy = relativeLayout;
        // rvFeatures and rvVip share a type, so the order of these two arguments alone decides
        // which list each field refers to.
        this.rvFeatures = recyclerView;
        this.rvVip = recyclerView2;
        this.shimmerLayout = linearLayout5;
        this.subscriptionInfoTextView = textView3;
        this.toolBar = toolbar;
        this.tvPayMoney = textView4;
        this.tvPrivacyPolicy = textView5;
        this.tvRestore = textView6;
        this.tvSubscriptionManagement = textView7;
        this.tvTermsOfService = textView8;
        this.tvTitle = textView9;
        this.tvVipDes = textView10;
        this.tvVipTips = textView11;
        // vDownHint is typed as a plain View, so only View methods are available on it.
        this.vDownHint = view2;
        this.vipContentGroup = constraintLayout3;
    }
    public final ConstraintLayout defaultContent;
    public final LinearLayout errorGroup;
    public final TextView errorMessage;
    public final ImageView ivBack;
    public final ImageView ivCenter;
    public final LinearLayout llBottomLayout;
    public final LinearLayout llVip;
    public final LinearLayout loadingGroup;
    public final ImageView loadingImageView;
    public final TextView loadingMessage;
    public final ConstraintLayout rootLayout;
    public final ImageView networkLoss;
    public final ImageView requestFailed;
    public final Button retryButton;
    public final RelativeLayout rlVipBuy;
    public final RecyclerView rvFeatures;
    public final RecyclerView rvVip;
    public final LinearLayout shimmerLayout;
    public final TextView subscriptionInfoTextView;
    public final Toolbar toolBar;
    public final TextView tvPayMoney;
    public final TextView tvPrivacyPolicy;
    public final TextView tvRestore;
    public final TextView tvSubscriptionManagement;
    public final TextView tvTermsOfService;
    public final TextView tvTitle;
    public final TextView tvVipDes;
    public final TextView tvVipTips;
    public final View vDownHint;
    public final ConstraintLayout vipContentGroup;
}
