/*
 * Lists the responses recorded for one survey and lets the user start a new one. onCreate reads
 * role and userId from preferences and survey_id from the intent. It asks for the CALL_PHONE
 * permission if that is not granted, builds the loading dialog, loads the list, and sets the
 * floating button to open Newsurvey with that survey_id and the type "survey". onResume clears the
 * list and loads it again, so coming back from Newsurvey shows fresh data. On first start both
 * onCreate and onResume call getsurveypersonlist, so two requests are sent, and the last response
 * to arrive decides what the list holds.
 */
package com.ixtarex.gryb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.Survey_recycle_Person_list;
import com.ixtarex.gryb.pojo.Survey_p_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class Survey_Person_list extends AppCompatActivity {
    RecyclerView recyclerView;
    private Dialog dialog;
    /**
     * This list is shared by every load and by the current adapter. It is cleared in onResume and
     * again at the start of each onResponse.
     */
    ArrayList<Survey_p_list> arrayList = new ArrayList<>();
    String role;
    String id;
    String userId;
    /**
     * Stays null until the first successful response; onResume checks for null before notifying
     * it.
     */
    Survey_recycle_Person_list adapter;
    /**
     * Request code sent with the CALL_PHONE permission request.
     */
    private static final int PHONE_CALL_REQUEST=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_personlist);
        role = AppConstant.getPreferences(Survey_Person_list.this, "role");
        userId = AppConstant.getPreferences(Survey_Person_list.this, "userId");
        recyclerView = findViewById(R.id.survey_person_list);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id= null;
        } else {
            // The same survey_id is used as the request parameter and is also passed on to
            // Newsurvey. It stays null when the intent carries no extras.
            id= extras.getString("survey_id");
        }
        // requestPermissions returns at once without waiting for the user's answer. Loading goes
        // on whether or not the permission is granted.
        if(ContextCompat.checkSelfPermission(Survey_Person_list.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(Survey_Person_list.this,new String[] {Manifest.permission.CALL_PHONE},PHONE_CALL_REQUEST);
        }

        dialog = new Dialog(Survey_Person_list.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getsurveypersonlist();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Survey_Person_list.this,Newsurvey.class);

                //Create the bundle
                Bundle bundle = new Bundle();

                //Add your data to bundle
                bundle.putString("survey_id", id);
                bundle.putString("type","survey");
                intent.putExtras(bundle);

                //Fire that second activity
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the list and notifying the adapter before the request removes the old rows
        // straight away, so they are not shown while the new data loads.
        arrayList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getsurveypersonlist();
    }

    private void getsurveypersonlist() {
        try {
            // Both requests at startup share this one dialog. The first response to arrive
            // dismisses it, even if the other request has not yet returned.
            dialog.show();
            Url.getWebService().getSurveyDataBySurveyIdUserIdRole(id, userId, role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Clearing again when a response arrives makes each response replace the
                        // list, instead of adding to rows left by the other request.
                        arrayList.clear();
                        System.out.println(id + "    " + userId + "    " + role);
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = AppConstant.getResponseObject(response);
                            if (jsonObject != null) {
                                if (jsonObject.optBoolean("IsSuccess")) {
                                    String responseData = jsonObject.optString("ResponseData");
                                    List<Survey_p_list> list = new Gson().fromJson(responseData, new TypeToken<List<Survey_p_list>>() {
                                    }.getType());
                                    if (list != null) arrayList.addAll(list);
                                    recyclerView.setHasFixedSize(true);
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    // A new adapter is created on every success and kept in the
                                    // field so that onResume can notify it.
                                    adapter = new Survey_recycle_Person_list(getApplicationContext(), arrayList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(Survey_Person_list.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(Survey_Person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Survey_Person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    try {
                        // A failed request only closes the dialog and shows a toast. arrayList
                        // keeps whatever it held, which after onResume is empty.
                        dialog.dismiss();
                        Toast.makeText(Survey_Person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }
}
