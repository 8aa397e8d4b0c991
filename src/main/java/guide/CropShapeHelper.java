package guide;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/** The guide's hint beside the highlighted view: it hides and shows the hair. */
public class CropShapeHelper {

    View createView(Context context) {
        TextView hint = new TextView(context);
        hint.setText(R.string.guide_hide_hair);
        hint.setTextColor(Color.WHITE);
        return hint;
    }
}
