/*
 * Startup screen that applies the saved language, checks network and permissions, asks the server
 * for the current app version, and then routes the user. onCreate chooses English or Gujarati and
 * saves the choice, then starts the version check only if permissions are already granted;
 * otherwise onRequestPermissionsResult resumes it once all five are granted. getAppVersion either
 * shows a blocking update dialog or falls through to continueApplication, which waits two seconds
 * and opens LanguageSelectionActivity or HomeActivity depending on whether a userId is stored.
 * With no network, a toast is shown and the screen goes no further.
 */
package com.ixtarex.gryb.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.util.TypeFactory;
import com.ixtarex.gryb.web.Url;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds "1" or "2" after onCreate, and showPermissionDialog reads it to choose the dialog
     * language.
     */
    private String lang;
    private Resources res;
    private DisplayMetrics dm;
    private Configuration conf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        lang = AppConstant.getPreferences(this, "lang");
        // A missing preference reads as "", so on first launch the app starts in English; a stored
        // "1" takes the else branch.
        if (lang.equals("") || lang.equals("2")) {
            lang = "2";
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("en"));
            // updateConfiguration changes the shared Resources, so string lookups made afterwards
            // use the chosen locale.
            res.updateConfiguration(conf, dm);
        } else {
            lang = "1";
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("gu"));
            res.updateConfiguration(conf, dm);
        }
        // Writing back the normalised value means any stored value other than "2" becomes "1".
        AppConstant.savePreferences(this, "lang", lang);

        if (AppConstant.isNetworkAvailable(this)) {
            // When this returns false, the version check is deferred to onRequestPermissionsResult
            // instead of running now.
            if (AppConstant.checkAndRequestPermissions(this)) {
                getAppVersion();
            }
        } else {
            Toast.makeText(this, "Your Device Internet Connection is Off, Please turn on and restart the Application", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored. The five permissions are tested in
        // order, and the first one missing shows the dialog, so the dialog opens at most once per
        // result and the version check runs only when all are granted.
        if (requestCode == 1234) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else {
                getAppVersion();
            }
        }
    }

    /**
     * Both buttons end with finish(), so from this dialog the user either goes to the system
     * settings screens or leaves the app.
     */
    private void showPermissionDialog() {
        String message, title;
        if (lang.equals("1")) {
            title = "\u0aaa\u0ab0\u0ab5\u0abe\u0aa8\u0a97\u0ac0\u0aa8\u0ac0 \u0a86\u0aaa\u0acb";
            message = "\u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8\u0aa8\u0ac7 \u0a95\u0ac5\u0aae\u0ac7\u0ab0\u0acb, \u0ab8\u0acd\u0aa5\u0abe\u0aa8, \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8 \u0a9a\u0ab2\u0abe\u0ab5\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7 \u0ab8\u0acd\u0a9f\u0acb\u0ab0\u0ac7\u0a9c \u0aaa\u0ab0\u0ab5\u0abe\u0aa8\u0a97\u0ac0\u0a93\u0aa8\u0ac0 \u0a86\u0ab5\u0ab6\u0acd\u0aaf\u0a95\u0aa4\u0abe \u0a9b\u0ac7.";
        } else {
            title = "Require Permission";
            message = "Application's requires Camera, Location, Storage permissions to run application.";
        }
        new MaterialDialog.Builder(this).title(title)
                .titleColorRes(R.color.colorPrimaryDark)
                .content(message)
                .positiveText("OK")
                .negativeText("Cancel")
                .onPositive((dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                    LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                    // The location settings screen is launched after the app details screen, so
                    // when GPS is off it opens on top of it.
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                    finish();
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).show();
    }

    private void getAppVersion() {
        try {
            Call<ResponseBody> call = Url.getWebService().getAppVersion(1);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Every path other than a compulsory mismatch calls
                            // continueApplication: HTTP errors, IsSuccess false, parse or package
                            // lookup errors, and network failure. A failed check therefore never
                            // blocks startup.
                            if (jsonObject.optBoolean("IsSuccess")) {
                                jsonObject = jsonObject.getJSONObject("ResponseData");
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                String versionName = packageInfo.versionName;
                                // This compares version names as plain strings, so any difference
                                // triggers the update dialog, not only a newer one. Example:
                                // installed "1.2" and server "1.3" with isCompulsory 0 continues;
                                // with isCompulsory 1 the dialog opens.
                                if (!versionName.equals(jsonObject.optString("versionName")) && jsonObject.optInt("isCompulsory") == 1) {
                                    openUpdateDialog(jsonObject.optString("versionDescription"));
                                } else {
                                    continueApplication();
                                }
                            } else {
                                continueApplication();
                            }
                        } catch (JSONException | IOException | PackageManager.NameNotFoundException e) {
                            continueApplication();
                            e.printStackTrace();
                        }
                    } else {
                        continueApplication();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Log.d(AppConstant.TAG, "Version Error : " + t.getMessage());
                    continueApplication();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The dialog cannot be dismissed and has only an Update button, so the only way out is the
     * store. The market URI is tried first; if no app handles it, the web store page is opened
     * instead, and then the screen finishes.
     */
    private void openUpdateDialog(String message) {
        TypeFactory typeFactory = new TypeFactory(this);
        new MaterialDialog.Builder(this).title("Update")
                .titleColorRes(R.color.colorPrimaryDark)
                .typeface(typeFactory.getRegular(), typeFactory.getRegular())
                .content(message)
                .contentColorRes(R.color.colorAccent)
                .cancelable(false)
                .positiveText("Update")
                .positiveColorRes(R.color.colorPrimaryDark)
                .onPositive((dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }
                    finish();
                }).show();
    }

    private void continueApplication() {
        // Handler() binds to the calling thread's looper; this is reached from Retrofit callbacks,
        // which on Android run on the main thread. The 2000 ms delay keeps the splash visible
        // before navigating.
        new Handler().postDelayed(() -> {
            String userId = AppConstant.getPreferences(this, "userId");
            // An empty stored userId sends the user to language selection; any non-empty value
            // goes straight to HomeActivity.
            if (userId.equals("")) {
                startActivity(new Intent(this, LanguageSelectionActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        }, 2000);
    }
}
