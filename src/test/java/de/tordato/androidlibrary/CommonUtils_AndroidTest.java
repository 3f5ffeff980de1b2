/*
 * Checks the CommonUtils_Android helpers on Robolectric's shadow Android, mostly by what they
 * leave behind rather than by their return values. The sharing helpers are judged by the next
 * intent recorded in the shadow application, with choosers unwrapped through sharedBy. The photo
 * and read tests script the shadow content resolver with registered streams, so that a write or
 * read succeeds or fails on demand. Robolectric gives each test a fresh environment, but within a
 * test the order of calls matters because each started intent can be read only once.
 */
package de.tordato.androidlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CommonUtils_AndroidTest
{

	/**
	 * Records every activity the helpers start. getNextStartedActivity returns them oldest first
	 * and removes each one, so a test reads them in the order its calls were made.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	/**
	 * Fails unless the intent is a chooser, then returns the intent it wraps, which holds the
	 * subject and text the helper set.
	 */
	private static Intent sharedBy(Intent chooser)
	{
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Builds an activity entry in a fixed package with the given class name, so a test can decide
	 * which send activities the package manager reports.
	 */
	private static ResolveInfo sendActivity(String className)
	{
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = className;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = "com.example.share";
		return info;
	}

	@Test
	public void filterInstalledAppsFindsOnlyInstalledPackages()
	{
		assertTrue(CommonUtils_Android._filterInstalledApps("de.tordato.puzzleplay"));
		assertFalse(CommonUtils_Android._filterInstalledApps("de.tordato.tinyairport"));
	}

	@Test
	public void internetIsAvailableOnlyWithAConnectedNetwork()
	{
		// Robolectric's connectivity shadow starts with a connected active network; clearing it to
		// null must turn the result to false.
		assertTrue(CommonUtils_Android._isInternetConnectionAvailable());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(CommonUtils_Android._isInternetConnectionAvailable());
	}

	@Test
	public void emailSharesTheStoreLinkInAChooser()
	{
		// The ITUNES_APPURL placeholder in the text is replaced by the store link for the package,
		// here the Play link and in the second call the Amazon link; the title becomes the
		// subject.
		CommonUtils_Android._onEmail("Title", "Get it: ITUNES_APPURL", "de.tordato.puzzleplay");
		Intent shared = sharedBy(app.getNextStartedActivity());
		assertEquals("Title", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Get it: https://play.google.com/store/apps/details?id=de.tordato.puzzleplay", shared.getStringExtra(Intent.EXTRA_TEXT));

		CommonUtils_Android._onEmailAmazon("Title", "Get it: ITUNES_APPURL", "de.tordato.puzzleplay");
		shared = sharedBy(app.getNextStartedActivity());
		assertEquals("Get it: http://www.amazon.com/gp/mas/dl/android?p=de.tordato.puzzleplay", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookSharesOnlyToAFacebookActivity()
	{
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// When the only registered send activity is MailActivity, nothing is started at all, not
		// even a chooser.
		pm.addResolveInfoForIntent(send, sendActivity("com.example.share.MailActivity"));
		CommonUtils_Android._onFacebook("Title", "Play ITUNES_APPURL", "de.tordato.puzzleplay");
		assertNull(app.getNextStartedActivity());

		// Once an activity named facebookShareActivity is also registered, the helper targets it
		// directly by component instead of going through a chooser, and it replaces the
		// placeholder as in the email test.
		pm.addResolveInfoForIntent(send, sendActivity("com.example.share.facebookShareActivity"));
		CommonUtils_Android._onFacebook("Title", "Play ITUNES_APPURL", "de.tordato.puzzleplay");
		Intent started = app.getNextStartedActivity();
		assertEquals("com.example.share.facebookShareActivity", started.getComponent().getClassName());
		assertEquals("Play https://play.google.com/store/apps/details?id=de.tordato.puzzleplay", started.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void savedPhotoGoesIntoTheMediaStoreAndItsFileIsDeleted() throws Exception
	{
		File photo = new File(CommonUtils_Android._getPhotoFilePath("photo.png"));
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// The first insert then gets id 1, so the stream registered for that URI is the one the
		// first save writes into. Its close throws, so that save must report false and keep the
		// source file.
		resolver.setNextDatabaseIdForInserts(1);
		resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream()
		{
			@Override
			public void close() throws IOException
			{
				throw new IOException("storage full");
			}
		});
		assertFalse(CommonUtils_Android._saveImageToCameraRoll("photo.png"));
		assertTrue(photo.exists());

		// The second insert gets id 2, which has no registered stream, so this save succeeds and
		// deletes the file. Its insert, entry 1 of the list, targets the external images table,
		// and one delete is recorded across both saves.
		assertTrue(CommonUtils_Android._saveImageToCameraRoll("photo.png"));
		assertFalse(photo.exists());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(1).getUri());
		assertEquals(1, resolver.getDeleteStatements().size());

		// The file is gone, so a third save has nothing to copy and returns false.
		assertFalse(CommonUtils_Android._saveImageToCameraRoll("photo.png"));
	}

	@Test
	public void readFromContentUriGivesTheBytesOrNull() throws Exception
	{
		File file = File.createTempFile("content", ".txt");
		Files.write(file.toPath(), "saved game".getBytes());

		// A file URI, an empty string, a registered content stream and a missing file cover the
		// success and null cases; the close flag shows that the helper closes the stream it
		// opened.
		assertArrayEquals("saved game".getBytes(), CommonUtils_Android._readFromContentUri(Uri.fromFile(file).toString()));
		assertNull(CommonUtils_Android._readFromContentUri(""));
		boolean[] closed = {false};
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(Uri.parse("content://saves/1"), new ByteArrayInputStream("slot".getBytes())
		{
			@Override
			public void close()
			{
				closed[0] = true;
			}
		});
		assertArrayEquals("slot".getBytes(), CommonUtils_Android._readFromContentUri("content://saves/1"));
		assertTrue(closed[0]);
		assertNull(CommonUtils_Android._readFromContentUri(Uri.fromFile(new File(file.getPath() + ".missing")).toString()));
	}
}
