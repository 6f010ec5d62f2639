/*
 * Shows one daily report as question and answer pairs. onCreate reads the report id and starts
 * getDailyReportDetail, which fetches the report by id. The "reportFormAns" object in the reply is
 * walked key by key; each key becomes a question and its value an answer, with "<br>" removed from
 * both. The results go into two parallel lists that feed the Feedback_recycle_Person_detail
 * adapter. The fields are filled only inside the asynchronous callback.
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

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.Feedback_recycle_Person_detail;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class User_daily_detail extends AppCompatActivity {

    RecyclerView recyclerView;
    private Dialog dialog;
    String userId;
    int id;
    String role;
    /**
     * Holds the raw key and answer pairs before "<br>" is stripped. It is rebuilt on each reply.
     */
    Map<String, String> map;


    String feedBackFormId, yojanaId;
    /**
     * These two lists run in parallel: index i of the key list is the question whose answer is at
     * index i of the value list.
     */
    ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_daily_detail);
        Bundle extras = getIntent().getExtras();
        // The "id" extra must be a numeric string. A missing or non-numeric value throws here,
        // because this parse has no catch.
        if (extras == null) {
            id = 0;
        } else {
            id = Integer.parseInt(extras.getString("id"));
        }

        recyclerView = findViewById(R.id.recycler_survey);
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDailyReportDetail();
    }


    /**
     * Fetches the report for the id read in onCreate. The reply must carry IsSuccess true and a
     * "ResponseData" string holding a JSON object with a "reportFormAns" object inside.
     */
    private void getDailyReportDetail() {
        dialog.show();
        Call<ResponseBody> call = Url.getWebService().getDailyReportById(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println(response.toString());
                try {

                    // Called inside the outer try, so any exception from here on that the
                    // JSONException catches below miss is swallowed without a toast.
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject mResObj = AppConstant.getResponseObject(response);
                        if (mResObj != null) {
                            if (mResObj.optBoolean("IsSuccess")) {
                                String resData = mResObj.optString("ResponseData");
                                try {
                                    // If "ResponseData" is not a JSON object or lacks
                                    // "reportFormAns", the outer JSONException catch shows the
                                    // generic error toast.
                                    jsonObject = new JSONObject(resData);
                                    // The nested object is turned back into text here and parsed
                                    // again below, once for its keys and once per key for each
                                    // value.
                                    String reportFormAns = String.valueOf(jsonObject.getJSONObject("reportFormAns"));


                                    map = new HashMap<>();
                                    try {
                                        Iterator<String> iter = new JSONObject(reportFormAns).keys();
                                        arrayList_key = new ArrayList<>();
                                        arrayList_value = new ArrayList<>();
                                        while (iter.hasNext()) {
                                            String key = iter.next();
                                            // getString also returns non-string values as text, so
                                            // numeric or boolean answers come through as strings.
                                            String value = new JSONObject(reportFormAns).getString(key);
                                            Log.e("TAG", "Question : " + key + ",Answer：" + value);
                                            map.put(key, value);

                                            // Strips every "<br>" from both sides. For example,
                                            // "Name<br>" with "Ravi<br>Kumar" becomes "Name" and
                                            // "RaviKumar", with no space left in between.
                                            String question = key.replace("<br>", "");
                                            String answer = value.replace("<br>", "");
                                            System.out.println(question + "      " + answer);
                                            arrayList_key.add(question);
                                            arrayList_value.add(answer);
                                        }
                                        try {

                                            // This loop only prints the pairs; the lists are not
                                            // changed here.
                                            for (int i = 0; i < arrayList_key.size(); i++) {
                                                System.out.println(arrayList_key.get(i));
                                                System.out.println(arrayList_value.get(i));

                                            }
                                        } catch (Exception e) {
                                        }
                                        System.out.println("==> Size of companyDetails Map: " + map.size());
                                        recyclerView.setHasFixedSize(true);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                        recyclerView.setLayoutManager(layoutManager);
                                        // The adapter receives both lists in key iteration order
                                        // and relies on their indexes matching.
                                        Feedback_recycle_Person_detail person_detail = new Feedback_recycle_Person_detail(getApplicationContext(), arrayList_key, arrayList_value);
                                        recyclerView.setAdapter(person_detail);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    Toast.makeText(User_daily_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                // When IsSuccess is false, the server's "Message" text is shown as
                                // the toast.
                                String failMsg = mResObj.optString("Message");
                                Toast.makeText(User_daily_detail.this, failMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(User_daily_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(User_daily_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The whole failure path sits in a try, so any exception while dismissing the
                // dialog or toasting is ignored.
                try {
                    dialog.dismiss();
                    Toast.makeText(User_daily_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                } catch (Exception e) {
                }
            }
        });
    }
}
