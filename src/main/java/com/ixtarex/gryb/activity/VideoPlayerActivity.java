/*
 * Sets up everything in onCreate. The controller is anchored to the VideoView before it is
 * attached, and start is requested right after the Uri is set. VideoView begins playing once the
 * stream is prepared.
 */
package com.ixtarex.gryb.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;

/**
 * Plays the "videoUrl" extra with the platform's media controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Fetched again on every call; onCreate calls it four times after setContentView.
     */
    private VideoView getVideoView() {
        return findViewById(R.id.videoView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(getVideoView());
        getVideoView().setMediaController(mediaController);
        getVideoView().setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        getVideoView().start();
    }
}
