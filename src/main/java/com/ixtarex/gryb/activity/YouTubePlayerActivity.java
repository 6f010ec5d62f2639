/*
 * Plays one YouTube video full screen and closes itself when the video ends; the video id comes
 * from the launching intent's "id" extra. onCreate starts player initialization, and the player
 * library then calls back one of two methods. onInitializationSuccess stores the player, tracks
 * its full-screen state and loads the video. onInitializationFailure shows a recovery dialog, and
 * onActivityResult uses that dialog's result to retry. The stored player and the fullScreen flag
 * are shared with onBackPressed, which leaves full screen before it lets the activity close.
 */
package com.ixtarex.gryb.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixtarex.gryb.R;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements
    YouTubePlayer.OnInitializedListener {

  /**
   * Request code given to the recovery dialog and matched in onActivityResult to know that the
   * dialog has returned.
   */
  private static final int RECOVERY_REQUEST = 1;
  private YouTubePlayerView youTubeView;
  AudioManager am;
  YouTubePlayer player;
  /**
   * Mirrors the player's full-screen state as reported by its full-screen listener; onBackPressed
   * reads it.
   */
  boolean fullScreen = false;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_you_tube_player);
    // Hides the status bar for this window so the player gets the whole screen.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    youTubeView = findViewById(R.id.youtube_view);
    youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

  }

  @Override public void onInitializationFailure(YouTubePlayer.Provider provider,
      YouTubeInitializationResult errorReason) {
    // Recoverable errors get the library's own dialog, which leads back here through
    // onActivityResult; other errors only show a toast, and player stays unassigned.
    if (errorReason.isUserRecoverableError()) {
      errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
    } else {
      String errorMessage = "Error initializing YouTube player";
      Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
      boolean wasRestored) {
    this.player = player;
    // The listener runs on every full-screen change the player reports, including the user's own
    // toggle, so fullScreen follows the real state.
    this.player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
      @Override public void onFullscreen(boolean isFullscreen) {
        fullScreen = isFullscreen;
      }
    });

    // wasRestored is true when the player comes back with its earlier state, so the video is
    // loaded and the volume checked only on a fresh start and never loaded over restored playback.
    if (!wasRestored) {
      Bundle bundle = getIntent().getExtras();
      String id = bundle.getString("id", "");
      player.loadVideo(id);
      // Reads the music stream's current level; a level below 5, for example 3, shows a short
      // prompt, while 5 or more shows nothing.
      int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
      if(volume < 5) {
        Toast.makeText(getApplicationContext(),"Please Raise Volume.",Toast.LENGTH_SHORT).show();
      }
    }
    // Only onVideoEnded acts; the interface requires the other callbacks, so they stay empty.
    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
      @Override
      public void onLoading() {

      }

      @Override
      public void onLoaded(String videoId) {

      }

      @Override
      public void onAdStarted() {

      }

      @Override
      public void onVideoStarted() {

      }

      @Override
      public void onVideoEnded() {
        // Ending the video closes the activity and returns to whatever screen launched it.
        finish();
      }

      @Override
      public void onError(YouTubePlayer.ErrorReason errorReason) {
      }
    });
  }

  /**
   * Any other request code is ignored, and resultCode is not checked, so initialization is retried
   * whatever the user chose in the dialog.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == RECOVERY_REQUEST) {
      // Retry initialization once the recovery dialog returns
      getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }
  }

  /**
   * The player view doubles as the provider, so the retry reinitializes the same view.
   */
  protected YouTubePlayer.Provider getYouTubePlayerProvider() {
    return youTubeView;
  }


    /**
     * While the player is full screen, Back only exits full screen; the listener then sets
     * fullScreen to false, so the next Back closes the activity.
     */
    @Override
    public void onBackPressed() {
        if(fullScreen)
            player.setFullscreen(false);
        else
        super.onBackPressed();
    }
}
