// Stand-in for the app store's notice (com.samsung.ui, not available) shown when PLAY is pressed
// without entitlement: a plain Android toast, and a log line.
package com.samsung.ui;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

public class UiNotice {
	public static final String TEXT = "This game is not unlocked in the store.";

	public static void show() {
		Gdx.app.log("UiNotice", TEXT);
		final Activity activity = (Activity) Gdx.app;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, TEXT, Toast.LENGTH_LONG).show();
			}
		});
	}
}
