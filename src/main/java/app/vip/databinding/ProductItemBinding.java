/*
 * Binds one product row: it reads a product result and a selected flag and writes title, subtitle,
 * price, badge and selection colors into five views held by the base class. Work is marked by
 * setting bits in dirtyFlags and calling requestRebind, which has the base class schedule
 * executeBindings. That method snapshots and clears the bits under the object lock, computes every
 * value first and only then writes the views. Product values run under mask 0x5 (product or
 * invalidate all) and selection values under mask 0x6 (selected or invalidate all), so changing
 * one input leaves the other group of views untouched.
 */
package app.vip.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.wm.common.AppResources;
import com.velrania.pay.base.product.IAPProductResult;

public class ProductItemBinding extends ProductItemBindingBase {

    /**
     * No id-to-slot table is given to mapBindings, so the five slots are filled only from views
     * the layout tagged for binding.
     */
    private static final SparseIntArray viewIds = null;

    // Dirty bits: 0x1 product, 0x2 selected, 0x4 invalidate all
    private long dirtyFlags = -1L;

    public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a five-slot array, and the private constructor casts each slot. A
        // layout whose view types differ fails there with ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }
    /**
     * Slot order is not field order: slot 2 is the title, 3 the subtitle and 4 the price, so
     * reordering views in the layout means updating these indices together.
     */
    private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) objects[0]
            , (ImageView) objects[1]
            , (TextView) objects[4]
            , (TextView) objects[3]
            , (TextView) objects[2]
            );
        // Clears the binding tags now that each view is held in a field.
        this.itemContainer.setTag(null);
        this.badgeImage.setTag(null);
        this.priceText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Links this binding to the root view so the library can hand back this instance for that
        // view.
        setRootTag(root);
        // Forces a first full pass so the views show the initial state. With a null product and
        // null selection, that means empty texts, hidden subtitle and badge, and the unselected
        // colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags. 0x4 alone satisfies both masks 0x5 and 0x6, so
            // the next pass recomputes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending work, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under one lock means a change that arrives while views are being
            // written sets fresh bits and is caught by a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each variable is read once so the whole pass uses one consistent pair of values even if
        // a field changes mid-pass.
        IAPProductResult product = this.product;
        Boolean selected = this.selected;
        String priceTextProduct = null;
        String subTitleProduct = null;
        String titleProduct = null;
        int subtitleVisibility = 0;
        int badgeVisibility = 0;
        Drawable badgeDrawable = null;
        int priceTextColor = 0;
        int subtitleTextColor = 0;
        int titleTextColor = 0;
        Drawable itemContainerBackground = null;
        if ((dirtyFlags & 0x5L) != 0) {
            String showType = null;
            // A null product leaves all three strings and showType null, which the lines below
            // turn into a hidden subtitle and a hidden badge.
            if (product != null) {
                priceTextProduct = product.getFormattedPrice();
                titleProduct = product.getTitle();
                subTitleProduct = product.getSubTitle();
                showType = product.getShowType();
            }
            boolean subTitleNull = subTitleProduct == null;
            // Written constant-first so a null showType compares false instead of throwing.
            boolean typeRecommended = "recommended".equals(showType);
            boolean typeNull = showType == null;
            // These extra bits are set only in the local copy, and none overlaps the low three
            // bits, so they don't change which later blocks run.
            if ((dirtyFlags & 0x5L) != 0) {
                if (subTitleNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (typeRecommended) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (typeNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            subtitleVisibility = subTitleNull ? View.GONE : View.VISIBLE;
            // A drawable is resolved even when showType is null, but badgeVisibility then hides
            // it. For example, "recommended" gives img_recommended and VISIBLE, any other non-null
            // type gives img_permanent and VISIBLE, and null gives img_permanent and GONE.
            badgeDrawable = typeRecommended ? AppCompatResources.getDrawable(this.badgeImage.getContext(), AppResources.drawable.img_recommended) : AppCompatResources.getDrawable(this.badgeImage.getContext(), AppResources.drawable.img_permanent);
            badgeVisibility = typeNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset selection draws the
            // unselected colors.
            boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x15100L;
                }
                else {
                    dirtyFlags |= 0xA880L;
                }
            }
            // All three text colors use the same pair of resources: color_ffe0bc when selected,
            // color_e6ffffff otherwise.
            priceTextColor = isSelected ? ViewDataBinding.getColorFromResource(this.priceText, AppResources.color.color_ffe0bc) : ViewDataBinding.getColorFromResource(this.priceText, AppResources.color.color_e6ffffff);
            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, isSelected ? AppResources.color.color_ffe0bc : AppResources.color.color_e6ffffff);
            titleTextColor = isSelected ? ViewDataBinding.getColorFromResource(this.titleText, AppResources.color.color_ffe0bc) : ViewDataBinding.getColorFromResource(this.titleText, AppResources.color.color_e6ffffff);
            itemContainerBackground = AppCompatResources.getDrawable(this.itemContainer.getContext(), isSelected ? AppResources.drawable.shape_252525_fbd6aa_r12_w2 : AppResources.drawable.shape_141414_2c2f36_r12_w2);
        }
        // Views are written only after every value is computed, and only for the group whose mask
        // matched. For example, flags of 0x2 skip this block and keep the current texts and badge.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeImage, badgeDrawable);
            this.badgeImage.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.priceText, priceTextProduct);
            TextViewBindingAdapter.setText(this.subtitleText, subTitleProduct);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.titleText, titleProduct);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Background and text colors change together, so a selection toggle restyles the whole
            // row in one pass.
            ViewBindingAdapter.setBackground(this.itemContainer, itemContainerBackground);
            this.priceText.setTextColor(priceTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
            this.titleText.setTextColor(titleTextColor);
        }
    }
}
