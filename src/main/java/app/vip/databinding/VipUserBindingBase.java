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
 * Same as VipBindingBase, with ivUser, tvLogout and tvUserId added. Here llVip is a
 * ConstraintLayout rather than a LinearLayout.
 */
public abstract class VipUserBindingBase extends ViewDataBinding {
    /**
     * Arguments are positional. Each one is stored in the field assigned below in the same order.
     * Thirteen of them are TextViews, so a swapped pair still compiles but binds the wrong view to
     * a field.
     */
    protected VipUserBindingBase(Object obj, View view, int i, ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout2, ConstraintLayout constraintLayout2, LinearLayout linearLayout3, ImageView imageView4, TextView textView2, ConstraintLayout constraintLayout3, ImageView imageView5, ImageView imageView6, Button button, RelativeLayout relativeLayout, RecyclerView recyclerView, RecyclerView recyclerView2, LinearLayout linearLayout4, TextView textView3, Toolbar toolbar, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, View view2, ConstraintLayout constraintLayout4) {
        super(obj, view, i);
        this.defaultContent = constraintLayout;
        this.errorGroup = linearLayout;
        this.errorMessage = textView;
        this.ivBack = imageView;
        this.ivCenter = imageView2;
        this.ivUser = imageView3;
        this.llBottomLayout = linearLayout2;
        // llVip has type ConstraintLayout here, so code shared with VipBindingBase cannot treat
        // the two llVip fields as the same type.
        this.llVip = constraintLayout2;
        this.loadingGroup = linearLayout3;
        this.loadingImageView = imageView4;
        this.loadingMessage = textView2;
        // VipUserBinding passes the layout root itself (objects[0]) here.
        this.rootLayout = constraintLayout3;
        this.networkLoss = imageView5;
        this.requestFailed = imageView6;
        this.retryButton = button;
        this.rlVipBuy = relativeLayout;
        this.rvFeatures = recyclerView;
        this.rvVip = recyclerView2;
        this.shimmerLayout = linearLayout4;
        this.subscriptionInfoTextView = textView3;
        this.toolBar = toolbar;
        this.tvLogout = textView4;
        this.tvPayMoney = textView5;
        this.tvPrivacyPolicy = textView6;
        this.tvRestore = textView7;
        this.tvSubscriptionManagement = textView8;
        this.tvTermsOfService = textView9;
        this.tvTitle = textView10;
        this.tvUserId = textView11;
        this.tvVipDes = textView12;
        this.tvVipTips = textView13;
        // vDownHint is typed as a plain View, so only View methods are available on it.
        this.vDownHint = view2;
        this.vipContentGroup = constraintLayout4;
    }
    public final ConstraintLayout defaultContent;
    public final LinearLayout errorGroup;
    public final TextView errorMessage;
    public final ImageView ivBack;
    public final ImageView ivCenter;
    public final ImageView ivUser;
    public final LinearLayout llBottomLayout;
    public final ConstraintLayout llVip;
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
    public final TextView tvLogout;
    public final TextView tvPayMoney;
    public final TextView tvPrivacyPolicy;
    public final TextView tvRestore;
    public final TextView tvSubscriptionManagement;
    public final TextView tvTermsOfService;
    public final TextView tvTitle;
    public final TextView tvUserId;
    public final TextView tvVipDes;
    public final TextView tvVipTips;
    public final View vDownHint;
    public final ConstraintLayout vipContentGroup;
}
