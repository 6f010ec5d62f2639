/*
 * Requests every feedback entry and lists them in a RecyclerView; the request takes no arguments.
 * onCreate builds a loading dialog that cannot be cancelled and calls getfeedbacklist.
 * getfeedbacklist clears arrayList, shows the dialog and enqueues getAllMyBeneficiaryList. When
 * the response succeeds and IsSuccess is true, Gson parses ResponseData into
 * Dashboard_yojna_feedback items for a FeedbackrecyDashbord adapter. Otherwise the dialog closes
 * and a toast shows the server's Message or a generic error.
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
import com.ixtarex.gryb.adapter.FeedbackrecyDashbord;
import com.ixtarex.gryb.pojo.Dashboard_yojna_feedback;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbord_feedback extends AppCompatActivity {

    /**
     * Backing list for the adapter, cleared at the start of each request.
     */
    ArrayList<Dashboard_yojna_feedback> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_feedback);

        recyclerView = findViewById(R.id.recycler_survey);

        dialog=new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getfeedbacklist();
    }

    private void getfeedbacklist() {
        // Clearing before the call keeps repeated requests from duplicating entries.
        arrayList.clear();
        dialog.show();
        Call<ResponseBody> call = Url.getWebService().getAllMyBeneficiaryList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed before any branch, so it never stays up after a response
                // arrives.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject objResponse = AppConstant.getResponseObject(response);
                    if (objResponse != null) {
                        // optBoolean gives false when IsSuccess is absent, which leads to the
                        // Message toast below.
                        if (objResponse.optBoolean("IsSuccess")) {
                            Gson gson = new Gson();
                            String responseData = objResponse.optString("ResponseData");
                            Type type = new TypeToken<List<Dashboard_yojna_feedback>>() {
                            }.getType();
                            // ResponseData must be a JSON array of Dashboard_yojna_feedback; a
                            // missing value makes list null and leaves the list empty.
                            List<Dashboard_yojna_feedback> list = gson.fromJson(responseData, type);
                            if (list != null) arrayList.addAll(list);
                            recyclerView.setHasFixedSize(true);

                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // The adapter gets the filled arrayList instance; it is attached only
                            // on the success path.
                            FeedbackrecyDashbord adapter = new FeedbackrecyDashbord(getApplicationContext(), arrayList);
                            recyclerView.setAdapter(adapter);

                        } else {
                            // The server's Message is shown; when Message is missing, optString
                            // gives an empty toast text.
                            Toast.makeText(Dashbord_feedback.this, objResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Dashbord_feedback.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Dashbord_feedback.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Network or request failures show the generic error and log the throwable's
                // message.
                Toast.makeText(Dashbord_feedback.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
