/*
 * Stand-in for FancyButton (mehdi.sakout.fancybuttons, not served): a button with a text label.
 * The app only sets its text and its click listener, so it is a plain TextView here.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FancyButton extends TextView {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
