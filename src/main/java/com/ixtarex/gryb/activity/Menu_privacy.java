/*
 * Requests the page whose slug is "privacy-and-policy" once on creation and renders its Content
 * field as HTML in the Dot_text view. A successful HTTP reply with IsSuccess true fills the text.
 * IsSuccess false shows the server Message, an unsuccessful status or a network failure shows a
 * generic error toast, and parse errors are only printed.
 */
package com.ixtarex.gryb.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Menu_privacy extends AppCompatActivity {

    TextView Dot_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_privacy);

        Dot_text = findViewById(R.id.Dot_text);

        getPageContent();
    }

    private void getPageContent() {
        Call<ResponseBody> result = Url.getWebService().getPageContentBySlug("privacy-and-policy");
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Reading the body can throw IOException and parsing can throw
                        // JSONException; both land in the catch below, leaving the view's text
                        // unchanged.
                        JSONObject jsonResponse = new JSONObject(response.body().string());

                        if (jsonResponse != null) {
                            if (jsonResponse.optBoolean("IsSuccess")) {

                                // getJSONObject throws if ResponseData is absent or not an object,
                                // whereas optString on Content does not throw when the key is
                                // missing.
                                JSONObject pageObj = jsonResponse.getJSONObject("ResponseData");

                                // On API 24 and above the three-argument overload is called with
                                // no image getter or tag handler; older versions use the
                                // single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Dot_text.setText(Html.fromHtml(pageObj.optString("Content"), null, null));
                                } else {
                                    Dot_text.setText(Html.fromHtml(pageObj.optString("Content")));
                                }
                            } else {
                                Toast.makeText(Menu_privacy.this, jsonResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Menu_privacy.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(AppConstant.TAG, "Page Error : " + t.getMessage());
                Toast.makeText(Menu_privacy.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
