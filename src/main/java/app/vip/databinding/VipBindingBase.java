/*
 * Holds thirty view references for one screen as public final fields, each assigned once from the
 * matching constructor argument, and declares no bound variables. Subclasses locate the views and
 * pass them in the parameter order below. The class itself only forwards bindingComponent, root
 * and localFieldCount to ViewDataBinding.
 */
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

public abstract class VipBindingBase extends ViewDataBinding {
    /**
     * Parameters are positional, and eleven of them are TextViews, five ImageViews and five
     * LinearLayouts. A caller that swaps two of the same type still compiles but wires the wrong
     * view into a field, and nothing here checks the order.
     */
    protected VipBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout defaultContent, LinearLayout errorGroup, TextView errorMessage, ImageView ivBack, ImageView ivCenter, LinearLayout llBottomLayout, LinearLayout llVip, LinearLayout loadingGroup, ImageView loadingImageView, TextView loadingMessage, ConstraintLayout rootLayout, ImageView networkLoss, ImageView requestFailed, Button retryButton, RelativeLayout rlVipBuy, RecyclerView rvFeatures, RecyclerView rvVip, LinearLayout shimmerLayout, TextView subscriptionInfoTextView, Toolbar toolBar, TextView tvPayMoney, TextView tvPrivacyPolicy, TextView tvRestore, TextView tvSubscriptionManagement, TextView tvTermsOfService, TextView tvTitle, TextView tvVipDes, TextView tvVipTips, View vDownHint, ConstraintLayout vipContentGroup) {
        // VipBinding passes 0 for localFieldCount, matching the absence of observable fields in
        // this class.
        super(bindingComponent, root, localFieldCount);
        this.defaultContent = defaultContent;
        this.errorGroup = errorGroup;
        this.errorMessage = errorMessage;
        this.ivBack = ivBack;
        this.ivCenter = ivCenter;
        this.llBottomLayout = llBottomLayout;
        this.llVip = llVip;
        this.loadingGroup = loadingGroup;
        this.loadingImageView = loadingImageView;
        this.loadingMessage = loadingMessage;
        this.rootLayout = rootLayout;
        this.networkLoss = networkLoss;
        this.requestFailed = requestFailed;
        this.retryButton = retryButton;
        this.rlVipBuy = rlVipBuy;
        this.rvFeatures = rvFeatures;
        this.rvVip = rvVip;
        this.shimmerLayout = shimmerLayout;
        this.subscriptionInfoTextView = subscriptionInfoTextView;
        this.toolBar = toolBar;
        this.tvPayMoney = tvPayMoney;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRestore = tvRestore;
        this.tvSubscriptionManagement = tvSubscriptionManagement;
        this.tvTermsOfService = tvTermsOfService;
        this.tvTitle = tvTitle;
        this.tvVipDes = tvVipDes;
        this.tvVipTips = tvVipTips;
        this.vDownHint = vDownHint;
        this.vipContentGroup = vipContentGroup;
    }
    /**
     * The fields are final and public, so callers read the views directly but can never replace
     * them. A view the layout doesn't supply stays null here for the binding's lifetime.
     */
    public final ConstraintLayout defaultContent;
    public final LinearLayout errorGroup;
    public final TextView errorMessage;
    public final ImageView ivBack;
    public final ImageView ivCenter;
    public final LinearLayout llBottomLayout;
    /**
     * Typed LinearLayout here, while the field of the same name in VipUserBindingBase is a
     * ConstraintLayout, so shared code cannot treat the two alike.
     */
    public final LinearLayout llVip;
    public final LinearLayout loadingGroup;
    public final ImageView loadingImageView;
    public final TextView loadingMessage;
    /**
     * Receives slot 0 from VipBinding, whose constructor clears this view's tag right after the
     * super call.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView networkLoss;
    public final ImageView requestFailed;
    public final Button retryButton;
    public final RelativeLayout rlVipBuy;
    public final RecyclerView rvFeatures;
    public final RecyclerView rvVip;
    /**
     * shimmerLayout is held as a LinearLayout and vDownHint as a plain View, so only those types'
     * methods are available without a cast.
     */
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
    /**
     * Last of the thirty fields. Adding a view means a new parameter, a new assignment and a
     * matching argument in VipBinding, all in the same position.
     */
    public final ConstraintLayout vipContentGroup;
}
