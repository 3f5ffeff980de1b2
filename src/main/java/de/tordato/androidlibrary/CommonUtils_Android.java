/*
 * Static helpers that connect the game to Android system services, most of them through the
 * context returned by WK_Application.getAppContext(). They read the device locale, check whether a
 * package is installed and whether a network is connected, and open share intents whose text
 * carries a store link. They also move a saved image into the media store, start VideoActivity for
 * a URL and read a content URI into bytes. Activities are started from the application context
 * rather than from an activity, so every started intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package de.tordato.androidlibrary;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CommonUtils_Android extends ListActivity
{

	/**
	 * Returns the country code for devices location. The country is obtained
	 * from the system configurations.
	 */
	public static String _getCountryCode()
	{
		Resources resources = WK_Application.getAppContext().getResources();
		@SuppressWarnings("deprecation")
		String countryCode = Resources.getSystem().getConfiguration().locale.getCountry();
		return countryCode;
	}

	/**
	 * Returns the language code for devices system language.
	 */
	public static String _getLanguageCode()
	{
		Resources resources = WK_Application.getAppContext().getResources();
		@SuppressWarnings("deprecation")
		String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
		return languageCode;
	}

	/**
	 * @param packageName
	 *            can be i.e. "com.facebook.katana". more example on the
	 *            AndroidManifest.xml inside an installed app
	 */
	public static boolean _filterInstalledApps(String packageName)
	{
		Context context = WK_Application.getAppContext();

		PackageManager pm = context.getPackageManager();

		try
		{
			// Only whether the lookup succeeds matters, and the returned info is discarded; a
			// package that is not installed makes the lookup throw NameNotFoundException, which
			// maps to false.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Checks if the device has access to Internet.
	 */
	public static boolean _isInternetConnectionAvailable()
	{

		Context context = WK_Application.getAppContext();

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo() is null when there is no default network, and isConnected() is
		// false while a network is still connecting, so both cases report no access.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}

		return false;
	}

	public static void _onEmail(String title, String message, String googlePlayAppname)
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The intent is started from the application context, not from an activity, so it needs a
		// new task.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.replace("ITUNES_APPURL", resolveGooglePlayLink(googlePlayAppname)));

		try
		{
			// The chooser is the intent actually launched, so it gets the new-task flag too; if no
			// activity can handle it, the exception is swallowed and nothing happens.
			Intent chooser = Intent.createChooser(emailIntent, "Share");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			WK_Application.getAppContext().startActivity(chooser);
		}
		catch (ActivityNotFoundException ex)
		{
		}
	}

	public static void _onEmailAmazon(String title, String message, String amazonGooglePlayAppname)
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		// Same flow as _onEmail, but the token becomes the Amazon store link.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.replace("ITUNES_APPURL", resolveAmazonLink(amazonGooglePlayAppname)));

		try
		{
			Intent chooser = Intent.createChooser(emailIntent, "Share");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			WK_Application.getAppContext().startActivity(chooser);
		}
		catch (ActivityNotFoundException ex)
		{
		}
	}

	public static void _onFacebook(String title, String message, String googlePlayAppname)
	{
		Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
		facebookIntent.setType("text/plain");
		facebookIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.replace("ITUNES_APPURL", resolveGooglePlayLink(googlePlayAppname)));

		PackageManager pm = WK_Application.getAppContext().getPackageManager();
		// Scans every activity that accepts a text/plain send and targets the first whose class
		// name contains "facebook"; with no match, nothing is started and no error is raised.
		List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
		for (final ResolveInfo app : activityList)
		{
			String activityName = app.activityInfo.name;
			if (activityName.contains("facebook"))
			{
				ActivityInfo activity = app.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Setting the component makes the intent explicit, so no chooser is shown.
				facebookIntent.setComponent(name);
				facebookIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
				WK_Application.getAppContext().startActivity(facebookIntent);
				break;
			}
		}
	}

	private static String resolveGooglePlayLink(String googlePlayAppname)
	{
		// The name is appended without URL encoding.
		return "https://play.google.com/store/apps/details?id=" + googlePlayAppname;
	}

	private static String resolveAmazonLink(String amazonGooglePlayAppname)
	{
		return "http://www.amazon.com/gp/mas/dl/android?p=" + amazonGooglePlayAppname;
	}

	public static boolean _saveImageToCameraRoll(String filename)
	{
		// Builds the same path as _getPhotoFilePath, so both must stay in sync to find the saved
		// file.
		String path = Environment.getExternalStorageDirectory() + "/Android/data/" + WK_Application.getAppContext().getPackageName() + "/files/" + filename;
		File f = new File(path);
		if (!f.exists()) return false;

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath(), bmpFactoryOptions);
		bmp = Bitmap.createBitmap(bmp);
		// A failed insertion returns false and keeps the source file.
		if (MediaStore.Images.Media.insertImage(WK_Application.getAppContext().getContentResolver(), bmp, "Tiny Builders", "Vanity Pack") == null) return false;
		// The source is deleted only after the media store insert succeeds; the delete result is
		// ignored, so true is returned even if the file remains.
		f.delete();
		return true;
	}

	public static String _getPhotoFilePath(String filename)
	{
		return Environment.getExternalStorageDirectory() + "/Android/data/" + WK_Application.getAppContext().getPackageName() + "/files/" + filename;

	}

	public static boolean _playVideoFromURL(String url)
	{
		// VideoActivity.onCreate reads the "_videoURL" extra, and true is returned without waiting
		// for playback.
		Intent videoIntent = new Intent(WK_Application.getAppContext(), VideoActivity.class);
		videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("_videoURL", url);
		videoIntent.putExtras(bundle);
		WK_Application.getAppContext().startActivity(videoIntent);
		return true;
	}

	public static byte[] _readFromContentUri(String contentUriString)
	{

		// A null or empty string returns null, the same result as a failed read.
		if (contentUriString == null || contentUriString.equals(""))
		{
			return null;
		}

		Uri contentUri = Uri.parse(contentUriString);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Log.d("Unity", "Reading content uri : " + contentUriString);

		// The try-with-resources block closes the stream on every exit path.
		try (final InputStream is = WK_Application.getAppContext().getContentResolver()
				.openInputStream(contentUri))
		{

			byte[] buffer = new byte[1024];
			int size;
			// Copies in 1024-byte chunks until read() signals end of stream with -1.
			while ( (size = is.read(buffer)) != -1)
			{
				bos.write(buffer, 0, size);
			}

			return bos.toByteArray();
		}
		catch (final FileNotFoundException e)
		{
			Log.e("Unity", "_resolveContentUri: file not found exception : " + e);
		}
		catch (final IOException e)
		{
			Log.e("Unity", "_resolveContentUri: IOException : " + e);
		}

		return null;
	}

}
