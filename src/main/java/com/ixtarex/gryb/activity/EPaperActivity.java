/*
 * Shows a PDF downloaded from a URL passed in the intent, with a title above it. initialization
 * reads the pdfUrl and title extras, sets the title, builds a non-cancelable loading dialog and
 * starts LoadPDF. LoadPDF shows the dialog and opens the URL's stream on a background thread. Back
 * on the main thread, it gives the stream to the PDFView, or shows an error toast if opening
 * failed.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.ixtarex.gryb.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class EPaperActivity extends AppCompatActivity {
    private Dialog dialog;

    private TextView getTxtTitle() {return findViewById(R.id.txt_title_ePaper);}

    private PDFView getPDFView() {return findViewById(R.id.pdfView);}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epaper);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initialization();

        // The toolbar's up arrow closes this screen instead of going through parent navigation.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void initialization() {
        // Both extras are required: getExtras returns null when the intent carries none, and
        // getString would then throw.
        String pdfUrl = getIntent().getExtras().getString("pdfUrl");
        String title = getIntent().getExtras().getString("title");

        getTxtTitle().setText(title);

        // initializing and setting dialog
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        new LoadPDF().execute(pdfUrl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still open from a pending load is closed when the activity stops, so it does
        // not stay on a window that is no longer in the foreground.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Async class for Load PDF
    private class LoadPDF extends AsyncTask<String, Void, InputStream> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // showing dialog
            dialog.show();
        }

        @Override
        protected InputStream doInBackground(String... urls) {
            // Stays null when the URL is malformed or cannot be opened, since
            // MalformedURLException is an IOException; onPostExecute treats null as failure.
            InputStream inputStream = null;

            try {
                URL url = new URL(urls[0]);

                inputStream = url.openStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is returned unread; the PDFView reads it on load.
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // dismissing dialog once the download is done
            dialog.dismiss();
            if (inputStream != null) {

                // Opens at the first page, renders annotations, adds a draggable scroll handle,
                // and shows a toast for each page that fails to render.
                getPDFView().fromStream(inputStream)
                        .defaultPage(0)
                        .onLoad(page -> {
                            // dismiss dialog after load pdf
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        })
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandle(EPaperActivity.this))
                        .onPageError((page, t) ->
                                Toast.makeText(EPaperActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show())
                        .load();
            } else {
                Toast.makeText(EPaperActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
