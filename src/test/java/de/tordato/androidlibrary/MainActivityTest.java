/*
 * Runs MainActivity once and checks the four verbose log lines its startup writes, in order, and
 * then that it shared the text prova1 through a chooser.
 */
package de.tordato.androidlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

	@Test
	public void startLogsTheFourResultsAndOpensTheChooser()
	{
		Robolectric.buildActivity(MainActivity.class).setup();

		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			// Only verbose entries are kept, so other log output can't upset the exact list
			// comparison.
			if (item.type == android.util.Log.VERBOSE)
			{
				logged.add(item.tag + ": " + item.msg);
			}
		}
		assertEquals(List.of("Common country: US", "Common country: en", "Tiny Airport installed: no", "_isInternetConnectionAvailable: yes"), logged);

		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("prova1", shared.getStringExtra(Intent.EXTRA_TEXT));
	}
}
