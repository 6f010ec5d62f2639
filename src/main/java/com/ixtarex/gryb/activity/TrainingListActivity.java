/*
 * Shows the trainings that are active for the signed-in user and reloads them when another screen
 * reports a change. onCreate sets up the toolbar and then runs initialization before
 * getTrainingList. initialization applies the language from the stored "lang" preference, reads
 * userId and role, registers trainingReceiver, and builds the loading dialog and the adapter.
 * trainingList is the same list object the adapter draws from, so every fetch clears and refills
 * it in place instead of replacing it. A broadcast on "action_training" with type 1, which
 * TrainingTestActivity sends after a test is submitted, starts the fetch again.
 */
package com.ixtarex.gryb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.TrainingRecyclerAdapter;
import com.ixtarex.gryb.pojo.Training;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingListActivity extends AppCompatActivity {

    private String lang, userId, role;
    private Resources res;
    private Configuration conf;
    private DisplayMetrics dm;

    /**
     * Owned by this activity and handed by reference to the adapter, so changes show only after a
     * notify call.
     */
    private List<Training> trainingList = new ArrayList<>();
    private TrainingRecyclerAdapter trainingRecyclerAdapter;
    private Dialog dialog;

    private RecyclerView getRecyclerTraining() {
        return findViewById(R.id.recycler_training);
    }

    private TextView getTxtNoTraining() {
        return findViewById(R.id.txtNoTraining);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> finish());

        initialization();
        getTrainingList();
    }


    private void initialization() {
        // A stored value of "2" selects English and any other value selects the Gujarati ("gu")
        // locale, and either choice is written into the app Resources before any text is loaded
        // from them.
        lang = AppConstant.getPreferences(this, "lang");
        if (lang.equals("2")) {
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("en"));
            res.updateConfiguration(conf, dm);
        } else {
            res = getResources();
            dm = res.getDisplayMetrics();
            conf = res.getConfiguration();
            conf.setLocale(new Locale("gu"));
            res.updateConfiguration(conf, dm);
        }

        userId = AppConstant.getPreferences(this, "userId");
        role = AppConstant.getPreferences(this, "role");
        System.out.println("userid       " + userId);

        // Registered once per onCreate and unregistered in onDestroy, so broadcasts can trigger
        // reloads only while this screen exists.
        registerReceiver(trainingReceiver, new IntentFilter("action_training"));

        // The non-cancelable, title-less loading overlay on a transparent background, shown during
        // each request and dismissed in both callbacks.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The adapter must be built after trainingList is created and before the first fetch,
        // because getTrainingList notifies it right away.
        trainingRecyclerAdapter = new TrainingRecyclerAdapter(TrainingListActivity.this, trainingList);
        getRecyclerTraining().setLayoutManager(new LinearLayoutManager(TrainingListActivity.this));
        getRecyclerTraining().setItemAnimator(new DefaultItemAnimator());
        getRecyclerTraining().setAdapter(trainingRecyclerAdapter);
    }

    /**
     * Clears the list, asks the web service for active trainings by userId and role, and fills the
     * list asynchronously when the Retrofit callback runs on the main thread.
     */
    private void getTrainingList() {
        try {
            dialog.show();
            // Clearing and notifying before the request keeps old rows from staying on screen
            // while a reload is running, for example after a broadcast.
            trainingList.clear();
            trainingRecyclerAdapter.notifyDataSetChanged();
            Url.getWebService().getActiveTrainingList(userId, role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Both an HTTP error and a body that AppConstant cannot parse fall through to
                    // the same generic error toast.
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {

                                // optString returns an empty string when "ResponseData" is
                                // missing, and Gson returns null for empty input, which the null
                                // check on the next line handles.
                                List<Training> trainingArrayList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Training>>() {
                                }.getType());
                                if (trainingArrayList != null) trainingList.addAll(trainingArrayList);
                                // An empty result hides the list and shows the txtNoTraining
                                // message; any rows at all reverse the two views.
                                if (trainingList.size() > 0) {
                                    getRecyclerTraining().setVisibility(View.VISIBLE);
                                    getTxtNoTraining().setVisibility(View.GONE);
                                } else {
                                    getRecyclerTraining().setVisibility(View.GONE);
                                    getTxtNoTraining().setVisibility(View.VISIBLE);
                                }
                                trainingRecyclerAdapter.notifyDataSetChanged();

                            } else {
                                // When the server reports IsSuccess false, its own "Message" text
                                // is shown and the list stays empty.
                                Toast.makeText(TrainingListActivity.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TrainingListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TrainingListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "Training List Error : " + t.getMessage());
                    Toast.makeText(TrainingListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private BroadcastReceiver trainingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getInt returns 0 when "type" is absent, so only an explicit type of 1 reloads the
            // list.
            int type = intent.getExtras().getInt("type");
            if (type == 1) {
                getTrainingList();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (trainingReceiver != null) {
                unregisterReceiver(trainingReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // dialog is always set in initialization, so this dismiss only guards against a window
        // left open by a request still pending.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
