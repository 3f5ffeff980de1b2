/*
 * Boots MainActivity under Robolectric and prints each activity it starts, with its extras, to
 * standard output. When the call property is set, it then invokes that static CommonUtils_Android
 * helper by reflection, passes the args property as string arguments, and prints the result and
 * any activities the call started. printStarted drains the recorded intents and unwraps choosers
 * to show the shared extras. Robolectric only records starts, so printStarted builds VideoActivity
 * from its intent when that activity was started.
 */
package de.tordato.androidlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with Robolectric as the host: mvn -q test -Dtest=Launch
 * [-Dcall=NAME [-Dargs='A|B|C']]. With -Dcall it also does the game's part and calls that helper.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{

	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		printStarted();

		String call = System.getProperty("call");
		if (call != null)
		{
			String args = System.getProperty("args");
			// The -1 limit keeps trailing empty fields, so "A|B|" passes three arguments; with no
			// args property the helper is called with none.
			String[] values = args == null ? new String[0] : args.split("\\|", -1);
			Class<?>[] types = new Class<?>[values.length];
			Arrays.fill(types, String.class);
			// Every parameter type is String, so only helpers whose parameters are all strings can
			// be called; a wrong name or argument count throws NoSuchMethodException.
			Object result = CommonUtils_Android.class.getMethod(call, types).invoke(null, (Object[]) values);
			System.out.println(call + " returned: " + (result instanceof byte[] ? new String((byte[]) result) : result));
			printStarted();
		}
	}

	private static void printStarted()
	{
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
		{
			Intent shared = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
			Bundle extras = shared.getExtras();
			System.out.println("started: " + intent);
			for (String key : extras == null ? Arrays.<String>asList() : extras.keySet())
			{
				System.out.println("  " + key + " = " + extras.get(key));
			}
			if (intent.getComponent() != null && VideoActivity.class.getName().equals(intent.getComponent().getClassName()))
			{
				Robolectric.buildActivity(VideoActivity.class, intent).setup();
			}
		}
	}
}
