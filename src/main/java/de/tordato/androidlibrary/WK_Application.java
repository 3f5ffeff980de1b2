/*
 * Keeps the application context in a static field when the app starts, so getAppContext can hand
 * it out.
 */
package de.tordato.androidlibrary;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the static helpers.
 */
public class WK_Application extends Application
{

	/**
	 * Stays null until onCreate has run.
	 */
	private static Context context;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext()
	{
		return context;
	}
}
