/*
 * Binds a single string into a label inside a linear container. Setting dirty bits and calling
 * requestRebind leads to executeBindings, which snapshots and clears the bits under the lock and
 * writes the text when bit 0x1 or 0x2 is set.
 */
package app.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextBinding extends TextBindingBase {

    private static final SparseIntArray viewIds = null;

    private final LinearLayout container;
    // Dirty bits: 0x1 text, 0x2 invalidate all
    private long dirtyFlags = -1L;

    private final TextView label;

    public TextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the container and index 1 the label, both found by their binding
        // tags since viewIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }
    private TextBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0);
        container = (LinearLayout) objects[0];
        container.setTag(null);
        label = (TextView) objects[1];
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone matches mask 0x3, so the next pass rewrites the label.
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
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a text change that lands during the
            // write sets a new bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        // Mask 0x3 covers both the text bit and invalidate-all, so either one rewrites the label
        // with the value read just above.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, text);
        }
    }
}
