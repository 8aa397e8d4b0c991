package app.vip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrania.pay.base.product.IAPProductResult;

public abstract class ProductItemBindingBase extends ViewDataBinding {
    protected ProductItemBindingBase(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.itemContainer = constraintLayout;
        this.badgeImage = imageView;
        this.priceText = textView;
        this.subtitleText = textView2;
        this.titleText = textView3;
    }
    /**
     * Read by ProductItemBinding.executeBindings. A null product blanks all three texts and hides
     * the subtitle and the badge. A null selected renders as unselected.
     */
    protected IAPProductResult product;
    protected Boolean selected;
    public final ConstraintLayout itemContainer;
    public final ImageView badgeImage;
    public final TextView priceText;
    public final TextView subtitleText;
    public final TextView titleText;
}
