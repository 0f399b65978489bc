/*
 * Android-only helpers that write warning-level log lines under fixed tags and show short toasts.
 */
package com.belvevik.road.racing.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;

public class LogUtils
{
	public static void carPos(String name)
	{
		Log.w("CarPosition", name);
	}

	/**
	 * Gdx.app must be the Android activity; the toast is posted to its UI thread so game-thread
	 * callers can use it.
	 */
	public static void toast(final String name)
	{
		((Activity) Gdx.app).runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				Toast.makeText((Context) Gdx.app, name, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void zombiePos(String name)
	{
		Log.w("ZombiePosition", name);
	}
}
