/*
 * Wires a thirty-four-view layout into the fields of VipUserBindingBase and keeps no bound
 * variables. Three extra views, at slots 19, 20 and 22, push every later slot above where
 * VipBinding places it. The static table maps ids to slots 2 through 33, slots 0 and 1 come from
 * binding tags, and the constructor casts each slot into positional parameters. invalidateAll only
 * sets a pending bit that executeBindings clears.
 */
package app.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wm.common.AppResources;

public class VipUserBinding extends VipUserBindingBase {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts at -1 and is reset to 0x2 by invalidateAll. With no variables, that is the only bit
     * written.
     */
    private long dirtyFlags = -1L;

    /**
     * Slot 1, kept private and not exposed through the base class.
     */
    private final ConstraintLayout rootContainer;

    static {
        viewIds.put(AppResources.id.vDownHint, 2);
        viewIds.put(AppResources.id.iv_center, 3);
        viewIds.put(AppResources.id.tool_bar, 4);
        viewIds.put(AppResources.id.iv_back, 5);
        viewIds.put(AppResources.id.tv_title, 6);
        viewIds.put(AppResources.id.tv_restore, 7);
        viewIds.put(AppResources.id.default_content, 8);
        viewIds.put(AppResources.id.loading_group, 9);
        viewIds.put(AppResources.id.loading_image_view, 10);
        viewIds.put(AppResources.id.loading_message, 11);
        viewIds.put(AppResources.id.error_group, 12);
        viewIds.put(AppResources.id.network_loss, 13);
        viewIds.put(AppResources.id.request_failed, 14);
        viewIds.put(AppResources.id.error_message, 15);
        viewIds.put(AppResources.id.retry_button, 16);
        viewIds.put(AppResources.id.vip_content_group, 17);
        viewIds.put(AppResources.id.ll_vip, 18);
        viewIds.put(AppResources.id.iv_user, 19);
        viewIds.put(AppResources.id.tv_user_id, 20);
        viewIds.put(AppResources.id.tv_vip_tips, 21);
        viewIds.put(AppResources.id.tv_logout, 22);
        viewIds.put(AppResources.id.rv_features, 23);
        viewIds.put(AppResources.id.rv_vip, 24);
        viewIds.put(AppResources.id.subscription_info_text_view, 25);
        viewIds.put(AppResources.id.ll_bottom_layout, 26);
        viewIds.put(AppResources.id.tv_vip_des, 27);
        viewIds.put(AppResources.id.shimmerLayout, 28);
        viewIds.put(AppResources.id.rl_vip_buy, 29);
        viewIds.put(AppResources.id.tv_pay_money, 30);
        viewIds.put(AppResources.id.tv_subscription_management, 31);
        viewIds.put(AppResources.id.tv_privacypollcy, 32);
        viewIds.put(AppResources.id.tv_terms_of_service, 33);
    }

    public VipUserBinding(DataBindingComponent bindingComponent, View root) {
        // 34 slots cover indices 0 through 33: thirty-two entries from viewIds plus the two
        // tag-found roots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIds));
    }
    private VipUserBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 18 is cast to ConstraintLayout here, unlike in VipBinding, so a different view type
        // at ll_vip throws ClassCastException during construction. Slots 19, 20 and 22 feed
        // ivUser, tvUserId and tvLogout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) objects[8]
            , (LinearLayout) objects[12]
            , (TextView) objects[15]
            , (ImageView) objects[5]
            , (ImageView) objects[3]
            , (ImageView) objects[19]
            , (LinearLayout) objects[26]
            , (ConstraintLayout) objects[18]
            , (LinearLayout) objects[9]
            , (ImageView) objects[10]
            , (TextView) objects[11]
            , (ConstraintLayout) objects[0]
            , (ImageView) objects[13]
            , (ImageView) objects[14]
            , (Button) objects[16]
            , (RelativeLayout) objects[29]
            , (RecyclerView) objects[23]
            , (RecyclerView) objects[24]
            , (LinearLayout) objects[28]
            , (TextView) objects[25]
            , (Toolbar) objects[4]
            , (TextView) objects[22]
            , (TextView) objects[30]
            , (TextView) objects[32]
            , (TextView) objects[7]
            , (TextView) objects[31]
            , (TextView) objects[33]
            , (TextView) objects[6]
            , (TextView) objects[20]
            , (TextView) objects[27]
            , (TextView) objects[21]
            , (View) objects[2]
            , (ConstraintLayout) objects[17]
            );
        // Both roots are dereferenced without a null check, so the layout must tag slots 0 and 1.
        this.rootLayout.setTag(null);
        this.rootContainer = (ConstraintLayout) objects[1];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write. Clearing the flags makes hasPendingBindings false until
            // invalidateAll is called again.
            dirtyFlags = 0L;
        }
    }
}
