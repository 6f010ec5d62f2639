/*
 * Shows the question-and-answer pairs of one survey submission. onCreate builds the loading
 * dialog, reads role and userId from preferences, reads id and survey_id from the launching
 * intent, and then calls getsurveypersondetail. That method sends all four values in one request.
 * When the response succeeds with IsSuccess true, it parses ResponseData as a JSON object, takes
 * its surveyAns object and walks through its keys. Each question and answer goes into map, and
 * also, with every "<br>" removed, into two parallel lists. A Survey_recycle_Person_detail adapter
 * then pairs entry i of arrayList_key with entry i of arrayList_value.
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
import com.ixtarex.gryb.adapter.Survey_recycle_Person_detail;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class Survey_Person_detail extends AppCompatActivity {
    private Dialog dialog;
    RecyclerView recyclerView;
    String id;
    String surveyid;
    String role;
    String userId;
    /**
     * On success this field is replaced by the parsed ResponseData. Inside onResponse a local
     * variable of the same name hides it, so the code reaches the field through
     * Survey_Person_detail.this.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Holds the pairs with "<br>" still in place, unlike the two lists. Because it is a HashMap,
     * its iteration order has no link to the order of the lists.
     */
    Map<String, String> map;
    /**
     * arrayList_key and arrayList_value are filled together in the same loop step. They therefore
     * always have equal length, and index i of one belongs to index i of the other.
     */
    ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_persondetail);
        recyclerView = findViewById(R.id.survey_person_list);
        dialog = new Dialog(Survey_Person_detail.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        role = AppConstant.getPreferences(Survey_Person_detail.this, "role");
        userId = AppConstant.getPreferences(Survey_Person_detail.this, "userId");
        System.out.println("userId        "+userId);
        // When there are no extras, id and surveyid stay null and are still sent in the request
        // below.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = null;
            surveyid = null;
        } else {
            id = extras.getString("id");
            surveyid = extras.getString("survey_id");
        }
        getsurveypersondetail();
    }

    private void getsurveypersondetail() {
        dialog.show();
        Url.getWebService().getSurveyDetailsByIdSurveyIdUserIdRole(id, surveyid, userId, role).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println(id + "    " + surveyid + "   " + userId + "    " + role);
                // The dialog is closed before the body is examined, so every outcome, including a
                // parse error, leaves the screen usable.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObject = AppConstant.getResponseObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.optBoolean("IsSuccess")) {
                            String responseData = jsonObject.optString("ResponseData");
                            try {
                                // Throws JSONException when ResponseData is not a JSON object. The
                                // outer catch then prints the trace and shows the generic error
                                // toast.
                                Survey_Person_detail.this.jsonObject = new JSONObject(responseData);
                                // getJSONObject throws if surveyAns is missing or is not an
                                // object, which also leads to the outer catch. String.valueOf
                                // turns the object back into text, and that text is parsed again
                                // below.
                                String surveyAns = String.valueOf(Survey_Person_detail.this.jsonObject.getJSONObject("surveyAns"));
                                // The text is already JSON, so questions and answers keep any "=".
                                JSONObject object = null;

                                map = new HashMap<String, String>();
                                try {
                                    object = new JSONObject(surveyAns);
                                    Iterator<String> it = object.keys();
                                    // Both lists are created anew for each response, so a reload
                                    // never adds to an earlier list.
                                    arrayList_key = new ArrayList<>();
                                    arrayList_value = new ArrayList<>();


                                    while (it.hasNext()) {
                                        String key = it.next();

                                        // This parses the whole string again for every
                                        // key. The value read is the same as
                                        // object.getString(key).
                                        String ans = new JSONObject(surveyAns).getString(key);

                                        Log.e("TAG", "Question : " + key + ",Answer：" + ans);
                                        // map stores the raw key and answer before the "<br>" tags
                                        // are stripped. Keys cannot repeat, because they come from
                                        // the keys of a single JSONObject.
                                        map.put(key, ans);
                                        // Only the exact text "<br>" is removed. For example, the
                                        // question "Name<br>" is shown as "Name", but "<br/>" or
                                        // "<BR>" would remain.
                                        key = key.replace("<br>", "");
                                        ans = ans.replace("<br>", "");

                                        System.out.println(key + "      " + ans);
                                        arrayList_key.add(key);
                                        arrayList_value.add(ans);

                                    }
                                    try {
                                        // Only prints each pair to standard output; the lists are
                                        // not changed.
                                        for (int i = 0; i < arrayList_key.size(); i++) {
                                            System.out.println(arrayList_key.get(i));
                                            System.out.println(arrayList_value.get(i));
                                        }
                                    }catch (Exception e){

                                    }

                                    System.out.println("==> Size of companyDetails Map: " + map.size());

                                    // Set Data into View
                                    recyclerView.setHasFixedSize(true);
                                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    // The adapter takes the two lists in this order, keys first
                                    // and then values, and is built with the application context.
                                    Survey_recycle_Person_detail adapter = new Survey_recycle_Person_detail(getApplicationContext(), arrayList_key, arrayList_value);
                                    recyclerView.setAdapter(adapter);

                                } catch (JSONException e) {
                                    // This failure is only printed. Unlike the outer catch, it
                                    // shows no toast, and no adapter is set on the RecyclerView.
                                    e.printStackTrace();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Survey_Person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            // This jsonObject is the local server envelope, not the field. Its
                            // Message text is shown unchanged.
                            Toast.makeText(Survey_Person_detail.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Survey_Person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Survey_Person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Runs for network or conversion failures in place of onResponse. The same generic
                // toast is used as for an unsuccessful HTTP status.
                Toast.makeText(Survey_Person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });

    }

}
