/*
 * Gathers app-wide static helpers: a log tag and an API header pair, string preferences in the
 * private file gryb_preferences, and JSON parsing of Retrofit replies. It also checks the network,
 * permissions, phone and email patterns, reformats server dates and builds YouTube ids and
 * thumbnails. The rest are a reversible XOR-and-Base64 cipher and downscaled bitmap decoding.
 * Nothing here keeps state between calls apart from the preference file.
 */
package com.ixtarex.gryb.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixtarex.gryb.web.Url;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Shared constants and helpers. The preferences live in a named file of their own, apart from the
 * default file where screens keep the area ids as ints.
 */
public class AppConstant {
    public static final String TAG = "GRYB";
    public static final String HEADER_KEY = "X-Api-Key";
    public static final String HEADER_KEY_VALUE = "gryb-android";
    /**
     * Only a File path under the external storage root; nothing here creates the folder.
     */
    public static File appFolder = new File(Environment.getExternalStorageDirectory(), "GRYB");
    private static final String PREFERENCES = "gryb_preferences";
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Bytes XORed in turn with the text by both encrypt and decrypt, wrapping around with i %
     * KEY.length.
     */
    private static final byte[] KEY = "gryb".getBytes(StandardCharsets.UTF_8);

    public static String getPreferences(Context context, String key) {
        // A key that was never saved comes back as "", not null.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }

    /**
     * The body, or the error body of an unsuccessful call, as JSON; null when it is not JSON.
     */
    public static JSONObject getResponseObject(Response<ResponseBody> response) {
        // Falls back to errorBody so that server messages on failed replies can still be read; a
        // null body throws, and the catch below turns that into null. A body can be read only
        // once, so each response should pass through here at most once.
        try (ResponseBody body = response.body() != null ? response.body() : response.errorBody()) {
            return new JSONObject(body.string());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones with request
     * code 1234 and answers false.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult with request code
        // 1234; this call only opens the dialog.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1234);
        return false;
    }

    private static String format(String serverDateTime, String pattern) {
        try {
            // Builds new formatters on each call, so no SimpleDateFormat is shared across threads;
            // unparsable or null input comes back unchanged from the catch.
            SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(server.parse(serverDateTime));
        } catch (Exception e) {
            return serverDateTime;
        }
    }

    public static String getDate(String serverDateTime) {
        return format(serverDateTime, "dd-MM-yyyy");
    }

    public static String getDateTime(String serverDateTime) {
        return format(serverDateTime, "dd-MM-yyyy hh:mm a");
    }

    public static boolean checkMobilePattern(String number) {
        return number.matches("[0-9]{10}");
    }

    public static boolean checkEmailPattern(String email) {
        // The user part may use letters, digits, dot, underscore or dash. The domain must be
        // lowercase letters, one or more dots, then lowercase letters, so a domain with two
        // separate dots or any capital letter fails.
        return email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
    }

    public static String getImageURLfromVideoURL(String youtubeUrl) {
        return Url.GET_YOUTUBE_IMAGE + getVideoId(youtubeUrl) + "/0.jpg";
    }

    /** The id after "v=", or else the link's last path segment, as in an embed link. */
    public static String getVideoId(String youtubeUrl) {
        String[] split = youtubeUrl.split("v=");
        // For "…?v=abc&t=5", the split gives "abc&t=5", which is cut to "abc". For
        // "…/embed/abc?rel=0", the text after the last slash is "abc?rel=0", which is cut to
        // "abc".
        return (split.length > 1 ? split[1] : youtubeUrl.substring(youtubeUrl.lastIndexOf('/') + 1)).split("[&?]")[0];
    }

    /**
     * A reversible cipher for the password kept on the device.
     */
    public static String encrypt(String plain) {
        return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String cipher) {
        byte[] bytes = Base64.decode(cipher, Base64.NO_WRAP);
        // An empty stored value, which getPreferences returns for a missing key, decodes to no
        // bytes and is rejected here; malformed Base64 makes decode throw IllegalArgumentException
        // as well.
        if (bytes.length == 0) {
            throw new IllegalArgumentException("Nothing stored");
        }
        return new String(xor(bytes), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the same key twice restores the input, so one routine serves both
            // directions; it changes the given array in place.
            bytes[i] ^= KEY[i % KEY.length];
        }
        return bytes;
    }

    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first, bounds-only pass fills outWidth and outHeight. For example, 4000x3000 gives
        // 4000/1024 = 3, which the decoder rounds down to the power of two 2, yielding 2000x1500.
        // Sides under 1024, or an unreadable file with -1 bounds, give 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
