/*
 * Test activity that logs the results of the CommonUtils_Android queries when it is created and
 * then opens the share chooser with sample text.
 */
package de.tordato.androidlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Log.v("Common country",CommonUtils_Android._getCountryCode());
		Log.v("Common country",CommonUtils_Android._getLanguageCode());
		Log.v("Tiny Airport installed",CommonUtils_Android._filterInstalledApps("de.tordato.tinyairport") ? "yes" : "no");
		Log.v("_isInternetConnectionAvailable",CommonUtils_Android._isInternetConnectionAvailable() ? "yes" : "no");
		// The store-link token is absent from "prova1", so the text is shared unchanged.
		CommonUtils_Android._onEmail("prova", "prova1", "prova2");
	}
}
