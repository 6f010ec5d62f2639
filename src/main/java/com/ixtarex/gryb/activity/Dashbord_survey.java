/*
 * Loads the survey list from the web service and shows it in a vertical RecyclerView while a
 * non-cancelable loading dialog covers the request. onCreate builds the dialog and then calls
 * getsurveylist, which shows the dialog and enqueues the call. Its callback dismisses the dialog,
 * then either fills arrayList and attaches a new adapter, or shows a toast.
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
import com.ixtarex.gryb.adapter.SurveyrecyDashbord;
import com.ixtarex.gryb.pojo.Survey_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbord_survey extends AppCompatActivity {
    RecyclerView recyclerView;
    private Dialog dialog;
    /**
     * Handed by reference to the adapter; getsurveylist clears and refills it, so it holds the
     * surveys from one response at a time.
     */
    ArrayList<Survey_list>arrayList=new ArrayList<>();
@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_survey);
        recyclerView=findViewById(R.id.recycler_survey);
    // The dialog has to exist before getsurveylist runs, because that method shows it at once.
    dialog = new Dialog(this);
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_loading_dialog);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getsurveylist();
    }

    private void getsurveylist() {
        // Cleared first so a repeated call does not append a second copy of the surveys.
        arrayList.clear();
        dialog.show();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so views and toasts can be touched there.
        Url.getWebService().getAllSurveyList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    dialog.dismiss();
                    if (response.isSuccessful()){
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject!= null){
                            // A 2xx reply can still report failure in its body: when IsSuccess is
                            // false, the server's Message is shown as a toast instead of the list.
                            if (jsonObject.optBoolean("IsSuccess")){
                                // ResponseData is a JSON array held as a string; the TypeToken
                                // tells Gson to build a List of Survey_list from it, and a null
                                // result leaves the list empty.
                                List<Survey_list>surveys = new Gson().fromJson(
                                        jsonObject.optString("ResponseData"),
                                        new TypeToken<List<Survey_list>>(){}.getType());
                                if (surveys != null) arrayList.addAll(surveys);
                                recyclerView.setHasFixedSize(true);
                                // The layout manager and adapter are attached only on success, so
                                // after any failure the RecyclerView has nothing to lay out.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                SurveyrecyDashbord adapter=new SurveyrecyDashbord(getApplicationContext(),arrayList);
                                recyclerView.setAdapter(adapter);

                            }else {
                                Toast.makeText(Dashbord_survey.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(Dashbord_survey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Dashbord_survey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    dialog.dismiss();
                    Toast.makeText(Dashbord_survey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }catch (Exception e){
                }
            }
        });
    }
}
