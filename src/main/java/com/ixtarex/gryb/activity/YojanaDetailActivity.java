/*
 * Shows one Yojana passed in as a Serializable "yojana" extra: its image, its name, and a PDF
 * button. The button is hidden when the PDF field is an empty string. Tapping it opens
 * EPaperActivity with the PDF address and the name as its title. Yojana must be loaded in
 * initialization before setYojanaDetail or the button listener can use it.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Yojana;

public class YojanaDetailActivity extends AppCompatActivity {

    private Dialog dialog;
    private Yojana yojana;

    /**
     * These view lookups call findViewById on every use and are valid only after setContentView.
     */
    private ImageView getImgYojana() {
        return findViewById(R.id.imgYojana);
    }

    private ImageView getImgBack() {
        return findViewById(R.id.imgBack);
    }

    private TextView getTxtyojanaName() {
        return findViewById(R.id.txtYojanaName);
    }

    private MaterialButton btnDownloadPDF() {
        return findViewById(R.id.btnDownloadPDF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yojana_detail);

        // Runs first because it loads the yojana that setYojanaDetail and the download button
        // read.
        initialization();

        getImgBack().setOnClickListener(v -> finish());

        setYojanaDetail();

        // Passes the PDF address as "pdfUrl" and the name as "title" to the viewer.
        btnDownloadPDF().setOnClickListener(v -> {
            Intent homeIntent = new Intent(this, EPaperActivity.class);
            homeIntent.putExtra("pdfUrl", yojana.getPDF());
            homeIntent.putExtra("title", yojana.getName());
            startActivity(homeIntent);
        });
    }

    private void initialization() {
        // Requires extras that contain a "yojana" entry; with no extras at all, this line throws.
        yojana = (Yojana) getIntent().getExtras().getSerializable("yojana");
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setYojanaDetail() {

        // Only an exactly empty PDF string hides the button; any other value shows it.
        if (yojana.getPDF().equals("")) {
            btnDownloadPDF().setVisibility(View.GONE);
        } else {
            btnDownloadPDF().setVisibility(View.VISIBLE);
        }
        // The app logo is shown while the image loads.
        Glide.with(this).load(yojana.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.app_logo))
                .into(getImgYojana());
        getTxtyojanaName().setText(yojana.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if it is still showing when the activity is destroyed.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
