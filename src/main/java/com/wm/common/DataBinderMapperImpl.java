/*
 * Maps layout resource ids to data binding classes for four VIP screens. A static table turns the
 * layout id into a local index from 1 to 4. getDataBinder then checks the root view's tag against
 * the expected "layout/..._0" string before building the matching binding. collectDependencies
 * lists further mappers to consult for layouts this one does not know.
 */
package com.wm.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.vip.databinding.ProductItemBinding;
import app.vip.databinding.TextBinding;
import app.vip.databinding.VipBinding;
import app.vip.databinding.VipUserBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not ours" and the indices start
     * at 1.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(AppResources.layout.wm_activity_vip, 1);
        layoutIdMap.put(AppResources.layout.wm_fragment_vip, 2);
        layoutIdMap.put(AppResources.layout.wm_list_features_item, 3);
        layoutIdMap.put(AppResources.layout.wm_list_vip_item, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, wm_fragment_vip gives 2, which leads to VipUserBinding, while an unknown
        // layout id gives 0 and falls through to null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // An untagged view of a known layout is treated as an error, not as a miss.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only the "_0" tag is accepted. Any other tag for a known layout throws
                    // rather than returning null.
                    if ("layout/wm_activity_vip_0".equals(tag)) {
                        return new VipBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wm_activity_vip is invalid. Received: " + tag);
                case 2:
                    if ("layout/wm_fragment_vip_0".equals(tag)) {
                        return new VipUserBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wm_fragment_vip is invalid. Received: " + tag);
                case 3:
                    if ("layout/wm_list_features_item_0".equals(tag)) {
                        return new TextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wm_list_features_item is invalid. Received: " + tag);
                case 4:
                    if ("layout/wm_list_vip_item_0".equals(tag)) {
                        return new ProductItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for wm_list_vip_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // For a known layout only the first view's tag is checked, and every path in this method
        // returns null or throws.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.velrania.pay.base.DataBinderMapperImpl());
        return result;
    }
}
