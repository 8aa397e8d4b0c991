/*
 * Holds the five row views as public finals, along with the two inputs, product and selected, that
 * the subclass's executeBindings reads. The subclass passes the views in constructor order.
 */
package app.vip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrania.pay.base.product.IAPProductResult;

public abstract class ProductItemBindingBase extends ViewDataBinding {
    protected ProductItemBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout itemContainer, ImageView badgeImage, TextView priceText, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.itemContainer = itemContainer;
        this.badgeImage = badgeImage;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    /**
     * A null value here is valid and renders as an empty, unselected row in ProductItemBinding.
     */
    protected IAPProductResult product;
    protected Boolean selected;
    public final ConstraintLayout itemContainer;
    public final ImageView badgeImage;
    public final TextView priceText;
    public final TextView subtitleText;
    public final TextView titleText;
}
