/*
 * Wires a layout's thirty-one views into the fields of VipBindingBase and keeps no bound
 * variables, so its binding pass does no view work. The static table maps view ids to slots 2
 * through 30, while slots 0 and 1, the root layout and an inner container, are found by binding
 * tags. The constructor casts each slot into the base constructor's positional parameters, clears
 * the two tags and runs invalidateAll. After that, the next executeBindings only clears the
 * pending flag.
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

public class VipBinding extends VipBindingBase {

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts at -1 until invalidateAll sets it to 0x2. With no variables, that is the only bit
     * ever written.
     */
    private long dirtyFlags = -1L;

    /**
     * Slot 1, kept privately rather than exposed through the base class.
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
        viewIds.put(AppResources.id.tv_vip_tips, 19);
        viewIds.put(AppResources.id.rv_features, 20);
        viewIds.put(AppResources.id.rv_vip, 21);
        viewIds.put(AppResources.id.subscription_info_text_view, 22);
        viewIds.put(AppResources.id.ll_bottom_layout, 23);
        viewIds.put(AppResources.id.tv_vip_des, 24);
        viewIds.put(AppResources.id.shimmerLayout, 25);
        viewIds.put(AppResources.id.rl_vip_buy, 26);
        viewIds.put(AppResources.id.tv_pay_money, 27);
        viewIds.put(AppResources.id.tv_subscription_management, 28);
        viewIds.put(AppResources.id.tv_privacypollcy, 29);
        viewIds.put(AppResources.id.tv_terms_of_service, 30);
    }

    public VipBinding(DataBindingComponent bindingComponent, View root) {
        // The count 31 must cover every slot from 0 through 30, so adding a table entry with a
        // higher slot means raising it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, null, viewIds));
    }
    private VipBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Arguments are positional and many share a type, so swapping two TextView slots still
        // compiles but binds the wrong views. A slot holding a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) objects[8]
            , (LinearLayout) objects[12]
            , (TextView) objects[15]
            , (ImageView) objects[5]
            , (ImageView) objects[3]
            , (LinearLayout) objects[23]
            , (LinearLayout) objects[18]
            , (LinearLayout) objects[9]
            , (ImageView) objects[10]
            , (TextView) objects[11]
            , (ConstraintLayout) objects[0]
            , (ImageView) objects[13]
            , (ImageView) objects[14]
            , (Button) objects[16]
            , (RelativeLayout) objects[26]
            , (RecyclerView) objects[20]
            , (RecyclerView) objects[21]
            , (LinearLayout) objects[25]
            , (TextView) objects[22]
            , (Toolbar) objects[4]
            , (TextView) objects[27]
            , (TextView) objects[29]
            , (TextView) objects[7]
            , (TextView) objects[28]
            , (TextView) objects[30]
            , (TextView) objects[6]
            , (TextView) objects[24]
            , (TextView) objects[19]
            , (View) objects[2]
            , (ConstraintLayout) objects[17]
            );
        // rootLayout and rootContainer are dereferenced without a null check, so the layout must
        // tag both.
        this.rootLayout.setTag(null);
        this.rootContainer = (ConstraintLayout) objects[1];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first executeBindings.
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
            // Only clears the flags. With nothing bound, hasPendingBindings then returns false
            // until invalidateAll runs again.
            dirtyFlags = 0L;
        }
    }
}
