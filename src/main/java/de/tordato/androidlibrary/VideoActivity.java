/*
 * Plays the URL from the "_videoURL" extra in a VideoView with media controls. The view is set up
 * in onCreate and playback starts in onResume, so it restarts whenever the activity returns. When
 * playback completes, or when back is pressed, the activity closes and sends "turnOnMusic" to the
 * Unity object "GameMusic". An options menu item hides the action bar and makes the window full
 * screen.
 */
package de.tordato.androidlibrary;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

/**
 * VideoActivity plays the video passed in the "_videoURL" extra.
 */
public class VideoActivity extends Activity
{

	/**
	 * Menu.FIRST serves as the item id that onMenuItemSelected matches.
	 */
	private static final int FULL_SCREEN_ID = Menu.FIRST;
	private VideoView videoView;
	private String videoURL;

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(R.layout.video_activity);

		Bundle extras = getIntent().getExtras();
		// The starting intent must carry this extra; _playVideoFromURL supplies it.
		videoURL = extras.getString("_videoURL");

		Uri uri = Uri.parse(videoURL);

		videoView = findViewById(R.id.video_view);
		videoView.setVideoURI(uri);
		videoView.setMediaController(new MediaController(this));
		videoView.requestFocus();

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				finish();
				// Sent after finish() so that the game music resumes once the video ends.
				UnityPlayer.UnitySendMessage("GameMusic", "turnOnMusic", "");
			}

		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Start video when the Activity is ready.
		videoView.start();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Leaving early with back skips the completion listener, so the music message is sent here
		// as well.
		UnityPlayer.UnitySendMessage("GameMusic", "turnOnMusic", "");
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, FULL_SCREEN_ID, Menu.NONE, "FullScreen");
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
		case FULL_SCREEN_ID:
			goFullScreen();
			break;
		}

		// Returns true for every item, so any selection is reported as handled.
		return true;
	}

	private void goFullScreen()
	{
		getActionBar().hide();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
