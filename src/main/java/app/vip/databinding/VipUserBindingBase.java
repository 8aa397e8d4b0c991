/*
 * Holds thirty-three view references for a screen as public final fields, each assigned once from
 * the constructor, with no bound variables. Compared with VipBindingBase, it adds ivUser, tvLogout
 * and tvUserId and types llVip as a ConstraintLayout. VipUserBinding must pass the views in
 * exactly the parameter order.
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

public abstract class VipUserBindingBase extends ViewDataBinding {
    /**
     * Thirteen TextView and six ImageView parameters are positional, so swapping two of the same
     * type compiles but wires the wrong view. Any new parameter needs a matching assignment and
     * argument at the same position.
     */
    protected VipUserBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout defaultContent, LinearLayout errorGroup, TextView errorMessage, ImageView ivBack, ImageView ivCenter, ImageView ivUser, LinearLayout llBottomLayout, ConstraintLayout llVip, LinearLayout loadingGroup, ImageView loadingImageView, TextView loadingMessage, ConstraintLayout rootLayout, ImageView networkLoss, ImageView requestFailed, Button retryButton, RelativeLayout rlVipBuy, RecyclerView rvFeatures, RecyclerView rvVip, LinearLayout shimmerLayout, TextView subscriptionInfoTextView, Toolbar toolBar, TextView tvLogout, TextView tvPayMoney, TextView tvPrivacyPolicy, TextView tvRestore, TextView tvSubscriptionManagement, TextView tvTermsOfService, TextView tvTitle, TextView tvUserId, TextView tvVipDes, TextView tvVipTips, View vDownHint, ConstraintLayout vipContentGroup) {
        // VipUserBinding passes 0 for localFieldCount, since no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.defaultContent = defaultContent;
        this.errorGroup = errorGroup;
        this.errorMessage = errorMessage;
        this.ivBack = ivBack;
        this.ivCenter = ivCenter;
        this.ivUser = ivUser;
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
        this.tvLogout = tvLogout;
        this.tvPayMoney = tvPayMoney;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRestore = tvRestore;
        this.tvSubscriptionManagement = tvSubscriptionManagement;
        this.tvTermsOfService = tvTermsOfService;
        this.tvTitle = tvTitle;
        this.tvUserId = tvUserId;
        this.tvVipDes = tvVipDes;
        this.tvVipTips = tvVipTips;
        this.vDownHint = vDownHint;
        this.vipContentGroup = vipContentGroup;
    }
    /**
     * Public finals let callers read views directly but never replace them. A slot the layout
     * doesn't supply stays null for the binding's lifetime.
     */
    public final ConstraintLayout defaultContent;
    public final LinearLayout errorGroup;
    public final TextView errorMessage;
    public final ImageView ivBack;
    public final ImageView ivCenter;
    /**
     * ivUser, tvLogout and tvUserId have no counterpart in VipBindingBase, so code that reaches
     * them must hold this type.
     */
    public final ImageView ivUser;
    public final LinearLayout llBottomLayout;
    /**
     * ConstraintLayout here but LinearLayout in VipBindingBase, so code handling both bindings
     * must not assume one type.
     */
    public final ConstraintLayout llVip;
    public final LinearLayout loadingGroup;
    public final ImageView loadingImageView;
    public final TextView loadingMessage;
    /**
     * Receives slot 0 from VipUserBinding, which clears this view's tag right after the super
     * call.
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
    /**
     * Last of the thirty-three fields, taken from slot 17 by VipUserBinding.
     */
    public final ConstraintLayout vipContentGroup;
}
