/*
 * Shows a confirmation dialog for leaving a screen. Choosing no only closes the dialog; choosing
 * yes closes it and finishes the activity.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.dialog.CustomDialog;

import com.eltavik.changehaircut.R;

public abstract class  SaveDialogHelper{
	public static void showSaveDialog(final Activity activity){
		CustomDialog.Builder saveBackDialogBuilder = new CustomDialog.Builder(activity);
        saveBackDialogBuilder.setMessage(R.string.save_back);
        saveBackDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        saveBackDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
                activity.finish();
            }
        });
        // The buttons are restyled after create and before show. The left one gets a white
        // bottom-left shape and a fixed ARGB text colour, and the right one a themed bottom-right
        // shape.
        Dialog dialog = saveBackDialogBuilder.create(R.layout.select_dialog_layout);
        saveBackDialogBuilder.getLeftButton().setBackgroundResource(R.drawable.shape_corner_left_bottom_white);
        saveBackDialogBuilder.getLeftButton().setTextColor(0xfff1901c);
        saveBackDialogBuilder.getRightButton().setBackgroundResource(R.drawable.shape_corner_right_bottom_theme);
        dialog.show();
	}
}
