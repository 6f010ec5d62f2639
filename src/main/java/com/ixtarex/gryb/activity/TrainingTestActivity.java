/*
 * Runs a timed training test and reports pass or fail to the server. After a warning dialog the
 * user must accept, getTestQuestions loads the questions, shows the submit button, starts the
 * countdown, and seeds the static submitTrainingResults with one entry per question whose answer
 * and status are "0". The test ends through three paths: the submit button, the timer reaching
 * zero, or onPause while isRunning is true. Each path calls btnClickSubmitTest. That method counts
 * the entries whose status is "1" and compares the count with the passing limit taken from
 * StartTrainingActivity.training. submitTest sends the answers as JSON. On success it broadcasts
 * "action_training" type 1 so TrainingListActivity reloads, and it closes both this screen and
 * StartTrainingActivity.
 */
package com.ixtarex.gryb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.TestQuestionRecyclerAdapter;
import com.ixtarex.gryb.pojo.SubmitTrainingResult;
import com.ixtarex.gryb.pojo.TrainingQuestions;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingTestActivity extends AppCompatActivity {

    /**
     * time is a whole number of minutes and passingLimit a whole number of correct answers, both
     * stored as strings and parsed only when the timer starts or the score is checked.
     */
    private String lang, userId, role, trainingId, time, passingLimit;
    private List<TrainingQuestions> questionsList = new ArrayList<>();
    private TestQuestionRecyclerAdapter questionRecyclerAdapter;
    private Dialog dialog;
    private CountDownTimer countDownTimer;
    private PowerManager.WakeLock wakeLock;

    /**
     * Public and static, so any class can reach the answers without holding this activity. It is
     * emptied at the start of each question load, so only one test at a time can use it.
     */
    public static List<SubmitTrainingResult> submitTrainingResults = new ArrayList<>();
    /**
     * True from the moment the timer starts until a submission begins; it keeps onPause from
     * submitting when no test is in progress or one is already being sent.
     */
    private boolean isRunning = false;

    private TextView getTxtTimeRemaining() {
        return findViewById(R.id.txtTimeRemaining);
    }

    private RecyclerView getRecyclerQuestions() {
        return findViewById(R.id.recycler_questions);
    }

    private MaterialButton btnSubmitTest() {
        return findViewById(R.id.btnSubmitTest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_test);
        // Keeps the display on while this window is visible, so the screen does not time out and
        // fire onPause in the middle of the test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
        openTestDialog();

        // A manual submit releases the wake lock and shows the loading dialog before scoring;
        // submitTest's callbacks dismiss the dialog.
        btnSubmitTest().setOnClickListener(view -> {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            dialog.show();
            btnClickSubmitTest();
        });
    }

    private void initialization() {
        lang = AppConstant.getPreferences(this, "lang");
        userId = AppConstant.getPreferences(this, "userId");
        role = AppConstant.getPreferences(this, "role");
        // Both extras must be present in the launching intent; "time" is later parsed as minutes.
        trainingId = getIntent().getExtras().getString("id");
        time = getIntent().getExtras().getString("time");
        // Depends on StartTrainingActivity having set its static training before this screen is
        // started.
        passingLimit = StartTrainingActivity.training.getPassingLimit();

        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only created here; it is acquired when the timer starts and released on submit, finish,
        // pause or destroy, and each release first checks isHeld.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GRYB::Training");

        questionRecyclerAdapter = new TestQuestionRecyclerAdapter(TrainingTestActivity.this, questionsList);
        getRecyclerQuestions().setLayoutManager(new LinearLayoutManager(TrainingTestActivity.this));
        getRecyclerQuestions().setItemAnimator(new DefaultItemAnimator());
        getRecyclerQuestions().setNestedScrollingEnabled(false);
        getRecyclerQuestions().setAdapter(questionRecyclerAdapter);
    }

    /**
     * The questions are requested only after the user taps OK, so neither the timer nor the answer
     * list exists before then.
     */
    private void openTestDialog() {
        String message = "કૃપા કરીને ટેસ્ટ સમાપ્ત ન થાય ત્યાં સુધી સ્ક્રીન છોડશો નહીં, નહીં તો તમે ટેસ્ટમાં નિષ્ફળ થશો.";
        if (lang.equals("2")) {
            message = "Please do not leave screen until the the Test is over, otherwise you will be failed in the Test.";
        }

        new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .positiveText("OK")
                .onPositive((dialog1, which) -> {
                    dialog1.dismiss();
                    getTestQuestions();
                }).show();
    }

    private void getTestQuestions() {

        try {
            dialog.show();
            questionsList.clear();
            // Resetting the shared answer list here keeps entries from a previous test from being
            // scored or submitted again.
            submitTrainingResults.clear();
            Url.getWebService().getTrainingQuestions(trainingId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                List<TrainingQuestions> questionsArrayList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<TrainingQuestions>>() {
                                }.getType());
                                if (questionsArrayList != null) questionsList.addAll(questionsArrayList);
                                questionRecyclerAdapter.notifyDataSetChanged();
                                btnSubmitTest().setVisibility(View.VISIBLE);

                                // for set timer for test
                                setTimer();

                                // Each question gets a placeholder whose answer and status are
                                // "0", so a question left unanswered still appears in the
                                // submission and counts as wrong.
                                for (int i = 0; i < questionsList.size(); i++) {

                                    SubmitTrainingResult submitTrainingResult = new SubmitTrainingResult();
                                    submitTrainingResult.setQuestionId(questionsList.get(i).getId());
                                    submitTrainingResult.setAns("0");
                                    submitTrainingResult.setStatus("0");
                                    submitTrainingResults.add(submitTrainingResult);
                                }

                            } else {
                                Toast.makeText(TrainingTestActivity.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(TrainingTestActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(TrainingTestActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Get Questions Error : " + t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }

    @SuppressLint("WakelockTimeout")
    private void setTimer() {
        // For example, a time of "15" gives 900000 ms, ticking once per second; a value that is
        // not a whole number throws here.
        long mills = TimeUnit.MINUTES.toMillis(Long.parseLong(time));
        // The partial wake lock is held for at most 10 seconds from this point unless it is
        // released earlier.
        wakeLock.acquire(10 * 1000L);
        isRunning = true;
        countDownTimer = new CountDownTimer(mills, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // For 125000 ms left, min is 2 and sec is 5, which display as "02:05"; minutes
                // above 99 simply print more digits.
                long min = millisUntilFinished / 60000;
                long sec = (millisUntilFinished % 60000) / 1000;
                String timeMin, timeSec;

                if (min <= 9) {
                    timeMin = "0" + min;
                } else {
                    timeMin = String.valueOf(min);
                }

                if (sec <= 9) {
                    timeSec = "0" + sec;
                } else {
                    timeSec = String.valueOf(sec);
                }

                getTxtTimeRemaining().setText("Time Remaining " + timeMin + ":" + timeSec);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                getTxtTimeRemaining().setText("Time Remaining 00:00");
                dialog.show();
                // Time running out submits whatever answers exist, with the same scoring as a
                // manual submit.
                btnClickSubmitTest();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (isRunning) {
            btnClickSubmitTest();
        }
    }

    private void btnClickSubmitTest() {
        // Cleared before the network check, so even when offline a later onPause will not try to
        // submit again.
        isRunning = false;
        if (AppConstant.isNetworkAvailable(TrainingTestActivity.this)) {
            Log.d(AppConstant.TAG, "Result : " + submitTrainingResults.toString());
            int correctAnswers = 0;

            for (int i = 0; i < submitTrainingResults.size(); i++) {
                // Only a status of exactly "1" counts as correct; the seeded "0" and any other
                // value do not.
                if (submitTrainingResults.get(i).getStatus().equals("1")) {
                    correctAnswers++;
                }
            }

            // For example, with a passingLimit of "6", six or more correct answers send "1" (pass)
            // and five or fewer send "0".
            if (correctAnswers >= Integer.parseInt(passingLimit)) {
                submitTest("1");
            } else {
                submitTest("0");
            }

        } else {
            // With no connection nothing is sent and the dialog is closed, but the countdown keeps
            // running.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(TrainingTestActivity.this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private void submitTest(String passStatus) {
        try {
            // The whole answer list goes as one JSON string together with the pass flag the client
            // computed.
            Url.getWebService().submitTest(userId, role, trainingId, new Gson().toJson(submitTrainingResults), passStatus).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            Toast.makeText(TrainingTestActivity.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            // The server's "Message" is shown whether or not the submission
                            // succeeded; only on success does the screen close.
                            if (responseObject.optBoolean("IsSuccess")) {
                                sendBroadcast(new Intent("action_training").putExtra("type", 1));
                                // Also closes the StartTrainingActivity instance held in its
                                // static field, so the user lands back on the training list.
                                StartTrainingActivity.startTrainingActivity.finish();
                                finish();
                            }

                        } else {
                            Toast.makeText(TrainingTestActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TrainingTestActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(TrainingTestActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Submit Test Error : " + t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled while the test is open
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancelling the timer stops onTick and onFinish from running against a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
