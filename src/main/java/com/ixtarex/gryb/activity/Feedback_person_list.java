/*
 * Lists the people recorded against one feedback form and lets the user start a new entry.
 * onCreate reads role and userId from preferences and feedback_id, survey_id and yojanaId from the
 * extras, asks for the phone-call permission, builds the loading dialog and fetches the list.
 * onResume fetches it again, so the list is reloaded whenever the screen comes back to the front.
 * The floating button opens Newsurvey with the form id, survey id, type and yojanaId. Each reply
 * replaces arrayList and installs a new FeedbackrecyPersonlist adapter over it.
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
import com.ixtarex.gryb.adapter.FeedbackrecyPersonlist;
import com.ixtarex.gryb.pojo.Feedback_p_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Feedback_person_list extends AppCompatActivity {

    /**
     * Replaced on every successful reply; it always wraps the shared arrayList.
     */
    FeedbackrecyPersonlist adapter;
    ArrayList<Feedback_p_list> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    String FeedBackFormId,role,userId;
    /**
     * An int field starts at 0, so it stays 0 when survey_id cannot be parsed.
     */
    int id;
    private Dialog dialog;
    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private static final int PHONE_CALL_REQUEST = 0;
    String yojanaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_person_list);
        recyclerView = findViewById(R.id.feedback_person_list);

        final FloatingActionButton fab = findViewById(R.id.fab_feedback);



        role = AppConstant.getPreferences(this, "role");

        userId = AppConstant.getPreferences(this, "userId");


        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            FeedBackFormId = null;
            yojanaId=null;
            id = 0;
        } else {
            try{
                // Bundle.getString returns null for a missing key rather than throwing, so this
                // value may be null.
                FeedBackFormId = extras.getString("feedback_id");
            }catch (Exception e){}
            try{
                // parseInt throws on null or non-numeric text, and the catch keeps id at its
                // previous value.
                id = Integer.parseInt(extras.getString("survey_id"));
            }catch (Exception e){}
            try{
                yojanaId = extras.getString("yojanaId");
            }catch (Exception e){}

        }


        // Asks for CALL_PHONE only when it has not been granted yet; the screen goes on loading
        // without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PHONE_CALL_REQUEST);

        }



        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




        // On a first start onResume also runs after onCreate, so two list requests are sent at
        // launch.
        getFeedbackPersonList();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Feedback_person_list.this, Newsurvey.class);
                intent.putExtra("feedback_id",FeedBackFormId);
                // survey_id is sent as a String extra. It is "0" when the incoming value was
                // missing or non-numeric.
                intent.putExtra("survey_id",String.valueOf(id));
                intent.putExtra("type","feedback");
                intent.putExtra("yojanaId",yojanaId);
                // Starts Newsurvey on top of this screen, so returning from it triggers onResume
                // and a reload.
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here empties the rows straight away, before the new reply arrives.
        arrayList.clear();
        getFeedbackPersonList();


    }


    private  void getFeedbackPersonList(){

        dialog.show();

        // Sends FeedBackFormId, userId and role; survey_id and yojanaId are not part of this
        // request.
        Url.getWebService().getMyBeneficiaryDataByMyBeneficiaryIdUserIdRole(FeedBackFormId,userId,role).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                // Clearing again when the reply arrives means that, of the overlapping requests,
                // each reply replaces the list instead of appending to it.
                arrayList.clear();

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObjectResponse = AppConstant.getResponseObject(response);
                    if (jsonObjectResponse != null) {
                        if (jsonObjectResponse.optBoolean("IsSuccess")) {
                            List<Feedback_p_list> people = new Gson().fromJson(jsonObjectResponse.optString("ResponseData"), new TypeToken<List<Feedback_p_list>>() {
                            }.getType());
                            // A null result from Gson leaves the list empty instead of failing.
                            if (people != null) arrayList.addAll(people);





                            recyclerView.setHasFixedSize(true);

                            //  use a linear layout manager
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // Kept in the field so the latest adapter is the one attached to the
                            // RecyclerView.
                            adapter = new FeedbackrecyPersonlist(getApplicationContext(), arrayList);


                            recyclerView.setAdapter(adapter);

                        } else {
                            Toast.makeText(Feedback_person_list.this, jsonObjectResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Feedback_person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Feedback_person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A network failure does not clear arrayList, so rows already in it stay
                // unchanged.
                Toast.makeText(Feedback_person_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
            }
        });


    }

}
