// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the API is served by no registry).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
