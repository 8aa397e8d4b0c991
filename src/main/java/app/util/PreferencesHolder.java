/*
 * Holds one app-private "Category" SharedPreferences. Only the first init call opens it; later
 * calls keep that instance and ignore their context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesHolder {
	private static SharedPreferences preferences;
	
	public static void init(Context context){
		if(preferences==null){
			synchronized (PreferencesHolder.class){
				if(preferences==null){
					preferences = context.getSharedPreferences("Category", Context.MODE_PRIVATE);
				}
			}
		}
	}
}
