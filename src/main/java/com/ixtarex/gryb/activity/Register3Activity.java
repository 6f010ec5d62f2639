/*
 * Collects an optional gallery photo. When the user taps register, it reads the values that the
 * earlier registration steps left in static fields of the Register1, Register2, Register5 and
 * Register6 activities. It sends those values, the device's latest location and the photo as one
 * multipart userRegister request. Those step screens must therefore have run before the button is
 * pressed. A loading dialog covers the request. The server's Message is toasted whatever the
 * answer, and on IsSuccess the four step screens and this one are finished.
 */
package com.ixtarex.gryb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The last registration step: an optional photo, then every step's static fields and the device's
 * last known location go to userRegister. On success all register screens close, back to sign-in.
 */
public class Register3Activity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to tell the gallery pick apart from any other result.
     */
    private static final int GALLERY_REQUEST = 102;
    private Dialog dialog;
    /**
     * Content Uri of the chosen image. It stays null until a pick succeeds, and a later pick
     * replaces it.
     */
    private Uri photo;

    private ImageView imgPhoto() { return findViewById(R.id.imgPhoto); }

    private Button btnPhoto() { return findViewById(R.id.btnPhoto); }

    private Button btnRegister() { return findViewById(R.id.btnRegister); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnPhoto().setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST));
        btnRegister().setOnClickListener(view -> {
            if (AppConstant.isNetworkAvailable(this)) {
                register();
            } else {
                Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the earlier photo, if there is one.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK && data != null) {
            photo = data.getData();
            Glide.with(this).load(photo).into(imgPhoto());
        }
    }

    /**
     * Every form field goes through here and becomes a text/plain multipart part.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The newest last known fix of the enabled providers; null without one or without permission. */
    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // getProviders(true) lists only enabled providers, and the loop keeps the fix with the
        // largest getTime. For example, with a GPS fix at time 1000 and a network fix at 1500, the
        // network fix is returned.
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
            }
        } catch (SecurityException e) {
            Log.d(AppConstant.TAG, "No location permission : " + e.getMessage());
        }
        return last;
    }

    private void register() {
        MultipartBody.Part photoPart = null;
        if (photo != null) {
            // Reads the whole image into one byte array and sends it as the image part.
            // try-with-resources closes the stream even when reading fails.
            try (InputStream in = getContentResolver().openInputStream(photo)) {
                photoPart = MultipartBody.Part.createFormData("image", "photo.png",
                        RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray()));
            } catch (IOException e) {
                Log.d(AppConstant.TAG, "Photo Error : " + e.getMessage());
            }
        }
        // The location is taken once, just before sending. With no fix, both coordinates are sent
        // as the string 0.
        Location location = lastLocation();
        dialog.show();
        Url.getWebService().userRegister(text(Register1Activity.gender), text(Register1Activity.role),
                text(Register1Activity.name), text(Register1Activity.mobile), text(Register1Activity.whatsApp),
                text(Register1Activity.email), text(Register1Activity.dob), text(Register1Activity.aadhaar),
                text(Register2Activity.qualification), text(Register2Activity.zone), text(Register2Activity.district),
                text(Register2Activity.taluka), text(Register2Activity.nagarPalika), text(Register2Activity.address),
                text(Register5Activity.PAN), text(Register5Activity.bankName), text(Register5Activity.accNo),
                text(Register5Activity.IFSC),
                text(location == null ? "0" : String.valueOf(location.getLatitude())),
                text(location == null ? "0" : String.valueOf(location.getLongitude())),
                text(Register6Activity.FB), text(Register6Activity.TW), text(Register6Activity.IN), photoPart)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialog.dismiss();
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject == null) {
                            Toast.makeText(Register3Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The Message is shown for success and failure alike, before the code
                        // decides whether to close the flow.
                        Toast.makeText(Register3Activity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.optBoolean("IsSuccess")) {
                            // Each step screen stored itself in a static field. All four are
                            // finished here along with this one, so none remain on the back stack.
                            Register1Activity.register1.finish();
                            Register2Activity.register2.finish();
                            Register5Activity.register5.finish();
                            Register6Activity.register6.finish();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(Register3Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Register Error : " + t.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }
}
