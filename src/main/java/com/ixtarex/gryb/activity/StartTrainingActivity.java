/*
 * Shows one training item passed in as the serializable extra "training": its title, an optional
 * YouTube thumbnail, an optional hosted video, an optional PDF, and a button that starts the test.
 * onCreate sets the static references, then initialization applies the saved locale and reads the
 * item, and then setTrainingData wires each section. That order matters because setTrainingData
 * and the start-test listener read the static training field that initialization fills. Each media
 * section is hidden when its URL is empty; otherwise tapping it opens the matching player or
 * viewer.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Training;
import com.ixtarex.gryb.util.AppConstant;

import java.util.Locale;

public class StartTrainingActivity extends AppCompatActivity {
    private String lang;
    private Resources res;
    private DisplayMetrics dm;
    private Configuration conf;
    private Dialog dialog;

    /**
     * Static, so other screens can read the current item; it is replaced each time this activity
     * is created.
     */
    public static Training training;
    public static StartTrainingActivity startTrainingActivity;

    private TextView getTxtTrainingTitle() {
        return findViewById(R.id.txtTrainingTitle);
    }

    private FrameLayout getLayoutYouTubeVideo() {
        return findViewById(R.id.layoutYouTubeVideo);
    }

    private FrameLayout getLayoutVideo() {
        return findViewById(R.id.layoutVideo);
    }

    private ImageView getImgVideo() {
        return findViewById(R.id.imgYoutube);
    }

    private MaterialButton btnShowPDF() {
        return findViewById(R.id.btnShowPDF);
    }

    private MaterialButton btnStartTest() {
        return findViewById(R.id.btnStartTest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_training);
        Toolbar toolbar = findViewById(R.id.toolbar);
        startTrainingActivity = StartTrainingActivity.this;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        initialization();
        setTrainingData();
        btnStartTest().setOnClickListener(view -> {
            Intent intent = new Intent(this, TrainingTestActivity.class);
            // The test screen receives the training id and its duration under the keys "id" and
            // "time".
            intent.putExtra("id", training.getId());
            intent.putExtra("time", training.getDuration());
            startActivity(intent);
        });
    }

    private void initialization() {
        lang = AppConstant.getPreferences(this, "lang");
        // Unlike the splash screen, only "2" selects English here; any other value, including an
        // empty one, selects Gujarati.
        if (lang.equals("2")) {
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("en"));
            res.updateConfiguration(conf, dm);
        } else {
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("gu"));
            res.updateConfiguration(conf, dm);
        }
        // Requires the launching intent to carry extras with a "training" entry; getExtras()
        // returns null when no extras were supplied, and the call on it then throws.
        training = (Training) getIntent().getExtras().getSerializable("training");
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setTrainingData() {
        getTxtTrainingTitle().setText(training.getName());
        if (training.getYoutubeUrl().equals("")) {
            getLayoutYouTubeVideo().setVisibility(View.GONE);
        } else {
            // Only URLs with this prefix get a thumbnail and a click handler. A non-empty URL
            // without it, such as a short youtu.be link, leaves the layout at its XML visibility
            // with no listener.
            if (training.getYoutubeUrl().startsWith("https://www.youtube")) {
                getLayoutYouTubeVideo().setVisibility(View.VISIBLE);
                // The thumbnail URL is derived from the video URL by AppConstant, and the app logo
                // is shown until it loads.
                Glide.with(this)
                        .load(AppConstant.getImageURLfromVideoURL(training.getYoutubeUrl()))
                        .apply(RequestOptions.placeholderOf(R.drawable.app_logo))
                        .into(getImgVideo());
                getLayoutYouTubeVideo().setOnClickListener(view -> {
                    startActivity(new Intent(this, YouTubePlayerActivity.class)
                            .putExtra("id", AppConstant.getVideoId(training.getYoutubeUrl())));
                });
            }
        }
        if (training.getVideo().equals("")) {
            getLayoutVideo().setVisibility(View.GONE);
        } else {
            getLayoutVideo().setVisibility(View.VISIBLE);
            // The hosted video opens in VideoPlayerActivity, flagged as not live and typed as
            // "video".
            getLayoutVideo().setOnClickListener(view -> startActivity(new Intent(this, VideoPlayerActivity.class)
                    .putExtra("videoUrl", training.getVideo())
                    .putExtra("isLive", false)
                    .putExtra("type", "video")));
        }
        if (training.getPDF().equals("")) {
            btnShowPDF().setVisibility(View.GONE);
        } else {
            btnShowPDF().setVisibility(View.VISIBLE);
            // The PDF viewer reuses the training name as its title.
            btnShowPDF().setOnClickListener(view -> startActivity(new Intent(this, EPaperActivity.class)
                    .putExtra("pdfUrl", training.getPDF())
                    .putExtra("title", training.getName())));
        }
    }
}
