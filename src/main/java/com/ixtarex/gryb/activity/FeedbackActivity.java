/*
 * Fetches the feedback forms for the role saved in preferences and shows them in a list. onCreate
 * reads the role, builds a loading dialog that the user cannot dismiss and calls getfeedbacklist.
 * getfeedbacklist clears arrayList, sends the role to the web service and, on a successful reply,
 * fills arrayList from ResponseData and attaches a FeedbackFormrecy adapter. Each callback closes
 * the dialog before deciding what to show, so every outcome ends with either the list or a toast.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.FeedbackFormrecy;
import com.ixtarex.gryb.pojo.FeedbackFormList;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * Shown just before the request is sent and closed at the start of whichever callback runs.
     */
    private Dialog dialog;
    RecyclerView recyclerView;
    /**
     * Passed by reference to each new adapter, so its contents are what the list shows.
     */
    ArrayList<FeedbackFormList> arrayList=new ArrayList<>();
    String role;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Sent as the only argument of the list request.
        role = AppConstant.getPreferences(this, "role");

        recyclerView= findViewById(R.id.recycler_feedback);


        dialog = new Dialog(this);
        // Not cancelable, so back or an outside tap cannot close it; only the two callbacks do.
        dialog.setCancelable(false);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

       // Called once per creation of the screen; nothing here reloads the list when the user
       // returns to it.
       getfeedbacklist();

    }


    private  void getfeedbacklist(){
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // copy.
        arrayList.clear();
        dialog.show();

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch the dialog and views directly.
        Url.getWebService().getAllActiveMyBeneficiaryList(role).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObjectResponse = AppConstant.getResponseObject(response);
                    if (jsonObjectResponse != null) {
                        // ResponseData is parsed as a JSON array of FeedbackFormList only when
                        // IsSuccess is true. Otherwise the server's Message text is shown as a
                        // toast.
                        if (jsonObjectResponse.optBoolean("IsSuccess")) {
                            List<FeedbackFormList> forms = new Gson().fromJson(jsonObjectResponse.optString("ResponseData"), new TypeToken<List<FeedbackFormList>>() {
                            }.getType());
                            // Gson can return null, so only a non-null result is added; an empty
                            // JSON array leaves the list empty and no rows are drawn.
                            if (forms != null) arrayList.addAll(forms);



                            recyclerView.setHasFixedSize(true);

                            //  use a linear layout manager
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // A fresh adapter is built on every successful reply, always over the
                            // same arrayList.
                            FeedbackFormrecy adapter = new FeedbackFormrecy(getApplicationContext(), arrayList);
                            recyclerView.setAdapter(adapter);

                        } else {
                            Toast.makeText(FeedbackActivity.this, jsonObjectResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when AppConstant.getResponseObject yields null for the body.
                        Toast.makeText(FeedbackActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedbackActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A network or conversion failure shows the same generic message as a non-success
                // HTTP status.
                Toast.makeText(FeedbackActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

            }
        });


    }



}
