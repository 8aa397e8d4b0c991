/*
 * Gives the pay screen typed handles on the views of one inflated layout. inflate builds the view
 * tree with no parent, and the private constructor looks up each view once by id and keeps it in a
 * public final field. The caller puts getRoot() on screen itself and then reaches every view
 * through those fields instead of calling findViewById again. The two setters only store their
 * argument for later reading by nothing in this class, so setting them changes no view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;

import paywall.VipStatusView;
import viewmodel.VipViewModel;

/**
 * The views of layout activity_paywall (no data-binding runtime here, so the view model and
 * lifecycle owner are only held).
 */
public class ActivityVipBinding {
    /**
     * The tree every field below was found in; getRoot returns this same instance, so the fields
     * always refer to views inside what the caller shows.
     */
    private final View root;
    public final VipStatusView vipStatusView;
    public final ImageView closeButton;
    public final TextView restoreButton;
    public final RecyclerView featureList;
    public final RecyclerView productList;
    public final TextView descriptionText;
    public final Button buyButton;
    public final TextView subscriptionInfoText;
    public final TextView manageSubscriptionButton;
    public final TextView privacyButton;
    public final TextView termsButton;
    public final View loadingLayout;
    public final ImageView loadingIcon;
    public final View contentLayout;
    public final View errorLayout;
    public final View errorBackground;
    public final ImageView requestFailedView;
    public final ImageView networkErrorView;
    public final TextView errorText;
    public final Button retryButton;
    private VipViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    /**
     * Each lookup runs once here; an id the layout lacks leaves its field null for good, because
     * the field is final.
     */
    private ActivityVipBinding(View root) {
        this.root = root;
        vipStatusView = root.findViewById(R.id.vip_status_view);
        closeButton = root.findViewById(R.id.close_button);
        restoreButton = root.findViewById(R.id.restore_button);
        featureList = root.findViewById(R.id.feature_list);
        productList = root.findViewById(R.id.product_list);
        descriptionText = root.findViewById(R.id.description_text);
        buyButton = root.findViewById(R.id.buy_button);
        subscriptionInfoText = root.findViewById(R.id.subscription_info_text);
        manageSubscriptionButton = root.findViewById(R.id.manage_subscription_button);
        privacyButton = root.findViewById(R.id.privacy_button);
        termsButton = root.findViewById(R.id.terms_button);
        loadingLayout = root.findViewById(R.id.loading_layout);
        loadingIcon = root.findViewById(R.id.loading_icon);
        contentLayout = root.findViewById(R.id.content_layout);
        errorLayout = root.findViewById(R.id.error_layout);
        errorBackground = root.findViewById(R.id.error_background);
        requestFailedView = root.findViewById(R.id.request_failed_view);
        networkErrorView = root.findViewById(R.id.network_error_view);
        errorText = root.findViewById(R.id.error_text);
        retryButton = root.findViewById(R.id.retry_button);
    }

    public static ActivityVipBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root with no container layout
        // params, so the caller must add getRoot() to the window or a parent itself.
        return new ActivityVipBinding(inflater.inflate(R.layout.activity_paywall, null, false));
    }

    public View getRoot() {
        return root;
    }

    public void setViewModel(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
