/*
 * Starts VideoActivity the way _playVideoFromURL asks for it. It checks that the URL plays and
 * that the first menu item switches to full screen. It also checks that both the end of the clip
 * and pressing back finish the activity and send the game exactly one message, read back from the
 * UnityPlayer log.
 */
package de.tordato.androidlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest
{

	private static final String URL = "https://example.com/clip.mp4";

	/**
	 * Robolectric only records the intent the helper starts, so the activity is built from that
	 * intent by hand.
	 */
	private static VideoActivity startVideo()
	{
		assertTrue(CommonUtils_Android._playVideoFromURL(URL));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
	}

	private static int messagesToGame()
	{
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
		{
			// Counts the log lines, in the stub's object.method(message) format, that equal the
			// GameMusic turnOnMusic text.
			count += item.msg.equals("GameMusic.turnOnMusic()") ? 1 : 0;
		}
		return count;
	}

	@Test
	public void playsTheUrlFullScreenAndTellsTheGameWhenItEnds()
	{
		VideoActivity activity = startVideo();
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
		assertEquals(URL, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertFalse(activity.getActionBar().isShowing());

		// Calls the completion listener directly with a null player, since no real playback
		// reaches the end.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
		assertEquals(1, messagesToGame());
	}

	@Test
	public void backFinishesAndTellsTheGame()
	{
		VideoActivity activity = startVideo();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(1, messagesToGame());
	}
}
