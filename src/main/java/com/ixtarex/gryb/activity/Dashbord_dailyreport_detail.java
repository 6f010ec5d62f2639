/*
 * Fetches one daily report by id and lists its question-and-answer pairs in a RecyclerView.
 * onCreate parses the "id" extra, using 0 when there are no extras, builds a loading dialog that
 * cannot be cancelled, and calls getDailyReportDetail. In the response, ResponseData is parsed as
 * a JSON object whose reportFormAns object maps each question to its answer. Each key and its
 * string value have "<br>" removed and are added to two parallel lists, which a
 * Feedback_recycle_Person_detail adapter shows side by side. Error paths close the dialog and show
 * a toast.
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

public class Dashbord_dailyreport_detail extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * arrayList_key and arrayList_value are parallel: index i of each holds one question and its
     * answer, in the order the JSON keys are iterated.
     */
    ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;
    int id;
    private Dialog dialog;
    String role,userId;
    JSONObject jsonObject = new JSONObject();
    String yojanaId,feedBackFormId;
    /**
     * Holds the question-and-answer pairs before "<br>" is removed; only its size is logged.
     */
    Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_dailyreport_detail);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = 0;
        } else {
            // The id must arrive as a decimal string extra, so "42" becomes 42; a missing or
            // non-numeric value makes parseInt throw here, before the view is set up.
            id= Integer.parseInt(extras.getString("id"));

        }
        recyclerView = findViewById(R.id.recycler_survey);
        dialog=new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDailyReportDetail();
    }

    private void getDailyReportDetail() {
        dialog.show();
        Call<ResponseBody> call = Url.getWebService().getDailyReportById(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed only if it is still showing, since a second dismiss is
                // not needed once it has closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject objResponse = AppConstant.getResponseObject(response);
                    if (objResponse != null) {
                        if (objResponse.optBoolean("IsSuccess")) {
                            try {
                                String responseData= objResponse.optString("ResponseData");

                                // ResponseData must be the text of a JSON object; if it is not,
                                // the JSONException goes to the outer catch, which shows the
                                // generic error toast.
                                jsonObject= new JSONObject(responseData);
                                // reportFormAns must be a JSON object; otherwise JSONException
                                // goes to the outer catch, and the generic error shows instead
                                // of rows.
                                String reportFormAnss = jsonObject.getJSONObject("reportFormAns").toString();
                                map = new HashMap<String, String>();
                                try {
                                    // reportFormAns is re-parsed from its string form, so this
                                    // inner object is separate from jsonObject.
                                    JSONObject jobj = new JSONObject(reportFormAnss);
                                    // Both lists are recreated here, so each response replaces
                                    // earlier rows instead of adding to them.
                                    Iterator<String> iter = jobj.keys();
                                    arrayList_key = new ArrayList<String>();
                                    arrayList_value = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String question = iter.next();
                                        // getString turns non-string values into text, so a
                                        // numeric answer 5 is stored as "5".
                                        String answer = new JSONObject(reportFormAnss).getString(question);
                                        Log.e("TAG", "Question : " + question +",Answer\uff1a" + answer);
                                        map.put(question,answer);
                                        // Only the exact "<br>" text is removed, so "Name<br>"
                                        // becomes "Name", while other tag spellings stay in the
                                        // text.
                                        String question_replace= question.replace("<br>","");
                                        String answer_replace= answer.replace("<br>","");
                                        System.out.println(question_replace+"      "+answer_replace);
                                        arrayList_key.add(question_replace);
                                        arrayList_value.add(answer_replace);
                                    }

                                    try {
                                        for(int i=0;i<=arrayList_key.size();i++){
                                            System.out.println(arrayList_key.get(i));
                                            System.out.println(arrayList_value.get(i));
                                        }
                                    }catch (Exception e){

                                    }
                                    System.out.println("==> Size of companyDetails Map: " + map.size());
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                    }
                                    // The adapter is built only after both lists are complete, so
                                    // it receives every pair in matching order.
                                    recyclerView.setHasFixedSize(true);

                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    Feedback_recycle_Person_detail adapter = new Feedback_recycle_Person_detail(getApplicationContext(),arrayList_key,arrayList_value);
                                    recyclerView.setAdapter(adapter);
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Dashbord_dailyreport_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // When IsSuccess is false or missing, the server's own Message text is
                            // shown.
                            Toast.makeText(Dashbord_dailyreport_detail.this, objResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Dashbord_dailyreport_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Dashbord_dailyreport_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Network or request failures get the generic error text, and the throwable's
                // message is logged.
                Toast.makeText(Dashbord_dailyreport_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
