/*
 * Shows the list of active surveys for the role saved in preferences. onCreate builds a loading
 * dialog, reads the role and calls getsurveylist. getsurveylist clears arrayList, shows the dialog
 * and sends an asynchronous request. When the request succeeds at the HTTP level and its JSON body
 * has IsSuccess true, the callback parses ResponseData with Gson into Survey_list items, adds them
 * to arrayList and attaches a new Surveyrecy adapter over that list. Any other result shows a
 * toast. The callback always dismisses the dialog.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.Surveyrecy;
import com.ixtarex.gryb.pojo.Survey_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class SurveyActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String role;
    private Dialog dialog;
    /**
     * This same list object is passed to Surveyrecy. It is cleared before each request so that a
     * reload does not add to an earlier result.
     */
    ArrayList<Survey_list> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        recyclerView = findViewById(R.id.recycler_survey);
        // The loading dialog cannot be cancelled, so it stays up until a callback below or
        // onDestroy dismisses it.
        dialog = new Dialog(SurveyActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The role is read only once, here, and sent unchanged as the request parameter. A later
        // change in preferences has no effect while this screen is open.
        role = AppConstant.getPreferences(SurveyActivity.this, "role");
        getsurveylist();

    }

    private void getsurveylist() {
        try {
            // onResponse only ever adds to this list, so clearing it first makes a repeated call
            // replace the contents rather than add to them.
            arrayList.clear();
            dialog.show();
            Url.getWebService().getAllActiveSurveyList(role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The dialog is dismissed before the response is checked. It therefore
                        // closes on every outcome, including an error status or a body that cannot
                        // be read.
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = AppConstant.getResponseObject(response);
                            if (jsonObject != null) {
                                // optBoolean returns false when IsSuccess is missing or is not a
                                // boolean. Such a body takes the else branch and shows the
                                // server's Message text.
                                if (jsonObject.optBoolean("IsSuccess")) {
                                    String responseData = jsonObject.optString("ResponseData");
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type at runtime, so Gson builds Survey_list objects and not
                                    // plain maps. Gson returns null for a JSON null, which is why
                                    // the next line checks for it.
                                    List<Survey_list> list = new Gson().fromJson(responseData, new TypeToken<List<Survey_list>>() {
                                    }.getType());
                                    if (list != null) arrayList.addAll(list);
                                    // The layout manager and adapter are set up only after a
                                    // successful response, so the RecyclerView has no adapter
                                    // until data has arrived.
                                    recyclerView.setHasFixedSize(true);
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    Surveyrecy adapter = new Surveyrecy(getApplicationContext(), arrayList);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    Toast.makeText(SurveyActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SurveyActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SurveyActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    try {
                        // This runs for network errors and conversion errors, in place of
                        // onResponse. The dialog is closed first so the screen does not stay
                        // blocked.
                        dialog.dismiss();
                        Toast.makeText(SurveyActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request may still be pending, with no callback yet to close the dialog.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
