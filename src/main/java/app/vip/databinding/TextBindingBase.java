package app.vip.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {
    protected TextBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
    /**
     * Read by TextBinding.executeBindings and written into its label.
     */
    protected String text;
}
