// Stand-in for the YouTube Android Player API's YouTubePlayerView (the API is served by no registry):
// it renders nothing; its player keeps the video id it is asked to play and reports it back.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String id) {
                videoId = id;
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
            }

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }
        }, false);
    }

    /** The video id the player was last asked to play. */
    public String getVideoId() {
        return videoId;
    }
}
