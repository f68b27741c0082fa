/*
 * Saves the position of a font-size seek bar to a named SharedPreferences file. From that position
 * it also derives a body size and a header size, which the reading screens load back under
 * "fontSize" and "headerfontsize". A caller builds it with a context and the file name, then calls
 * setSeekBarPosition once per change, and each call writes and commits its own values.
 */
package com.peldelin;

import android.content.Context;
import android.content.SharedPreferences;

public class AmdAppUtils {
	/**
	 * The only constructor always overwrites this default with its argument.
	 */
	String PREF_NAME = "SelectedFontsize";
	Context context =  null;

	AmdAppUtils(Context context, String sharedPrefName) {
		this.context = context;
		PREF_NAME = sharedPrefName;
	}

	public void setSeekBarPosition(int seekbarPos) {
		SharedPreferences settings;

		settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("seekbarposition", seekbarPos);
		// The raw position is committed before any band is checked. A value below 0 or above 100
		// is still saved, and the stored sizes keep whatever they held before.
		editor.commit();

		// Higher positions give smaller text. Each band of ten lowers the sizes, and the header
		// stays two points above the body: positions 41 to 50 store 26 and 28.
		if (seekbarPos >= 0 && seekbarPos <= 10) {

			editor.putFloat("fontSize", 32);
			editor.putFloat("headerfontsize", 34);
			editor.commit();
		}

		if (seekbarPos > 10 && seekbarPos <= 20) {
			editor.putFloat("fontSize", 31);
			editor.putFloat("headerfontsize", 33);
			editor.commit();
		}

		if (seekbarPos > 20 && seekbarPos <= 30) {
			editor.putFloat("fontSize", 30);
			editor.putFloat("headerfontsize", 32);
			editor.commit();
		}
		if (seekbarPos > 30 && seekbarPos <= 40) {

			editor.putFloat("fontSize", 28);
			editor.putFloat("headerfontsize", 30);
			editor.commit();
		}
		if (seekbarPos > 40 && seekbarPos <= 50) {

			editor.putFloat("fontSize", 26);
			editor.putFloat("headerfontsize", 28);
			editor.commit();
		}
		if (seekbarPos > 50 && seekbarPos <= 60) {

			editor.putFloat("fontSize", 24);
			editor.putFloat("headerfontsize", 26);
			editor.commit();
		}
		if (seekbarPos > 60 && seekbarPos <= 70) {

			editor.putFloat("fontSize", 22);
			editor.putFloat("headerfontsize", 24);
			editor.commit();
		}
		if (seekbarPos > 70 && seekbarPos <= 80) {

			editor.putFloat("fontSize", 20);
			editor.putFloat("headerfontsize", 22);
			editor.commit();
		}
		if (seekbarPos > 80 && seekbarPos <= 90) {

			editor.putFloat("fontSize", 18);
			editor.putFloat("headerfontsize", 20);
			editor.commit();
		}

		// The last band includes 100, the maximum that the seek bars in this package are given.
		if (seekbarPos > 90 && seekbarPos <= 100) {
			editor.putFloat("fontSize", 16);
			editor.putFloat("headerfontsize", 18);
			editor.commit();
		}
	}
}
