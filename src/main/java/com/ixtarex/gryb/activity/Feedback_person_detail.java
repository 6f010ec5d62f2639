/*
 * Loads one feedback entry and lists its questions alongside the answers given. onCreate reads
 * role and userId from preferences and id, feedBackFormId and yojanaId from the intent extras,
 * then calls getPersonDetail. That method sends id, feedBackFormId, userId and role to the same
 * details endpoint that Feedback_Fianl_Step uses. From the reply it reads feedBackFormAns and
 * turns each key and value into matching entries of arrayList_key and arrayList_value for a
 * Feedback_recycle_Person_detail adapter. Refused or failed requests end in a toast, and JSON
 * errors only print a stack trace.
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

public class Feedback_person_detail extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Replaced by the parsed ResponseData on success; the loop's local of the same name works on
     * the re-parsed answers instead.
     */
    JSONObject jsonObject = new JSONObject();
    private Dialog dialog;
    Map<String, String> map ;
     /**
      * yojanaId is read from the extras but is only printed, never sent with the request.
      */
     String id,feedBackFormId,role,userId,yojanaId;
     /**
      * Filled in step with arrayList_value, so one index gives one question and its answer.
      */
     ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_person_detail);
        recyclerView= findViewById(R.id.feedback_person_detail);

        // Same blocking loading dialog as the other screens; it is built before getPersonDetail
        // runs because that method shows it straight away.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        role = AppConstant.getPreferences(this, "role");

        // Sent as the third argument of the details request.
        userId = AppConstant.getPreferences(this, "userId");

        Bundle extras = getIntent().getExtras();
        // Without extras the three extra-backed values are null, and with extras each missing key
        // also yields null from getString.
        if (extras == null) {
            id = null;
            feedBackFormId = null;
            yojanaId=null;
        } else {
            id = extras.getString("id");
            feedBackFormId = extras.getString("feedBackFormId");
            yojanaId= extras.getString("yojanaId");

        }

        getPersonDetail();
    }




    private  void getPersonDetail(){

        dialog.show();
        // feedBackFormId takes the second slot, where Feedback_Fianl_Step passes its SurveyId.
        Url.getWebService().getMyBeneficiaryDetailsByIdMyBeneficiaryIdUserIdRole(id,feedBackFormId,userId,role).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println(id+"    "+feedBackFormId+"   "+userId+"    "+role+"    "+yojanaId);


                // Closed before any branch runs, so a refused reply or a parse error does not
                // leave the screen blocked.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObjectResponse = AppConstant.getResponseObject(response);
                    if (jsonObjectResponse != null) {
                        if (jsonObjectResponse.optBoolean("IsSuccess")) {

                            final String responseData = jsonObjectResponse.optString("ResponseData");
                            try {
                                jsonObject = new JSONObject(responseData);
                                // The answers object is written back out as text so the loop below
                                // can parse it again; getJSONObject throws when the key is missing
                                // or does not hold an object.
                                final String answersJson = String.valueOf(jsonObject.getJSONObject("feedBackFormAns"));

                                map = new HashMap<>();
                                try {
                                    JSONObject jsonObject = new JSONObject(answersJson);
                                    @SuppressWarnings("unchecked")
                                    Iterator<String> iter = jsonObject.keys();
                                    arrayList_key= new ArrayList<>();
                                    arrayList_value= new ArrayList<>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        // Looked up in a new parse of the same text, giving the
                                        // value of the key being visited.
                                        String value = new JSONObject(answersJson).getString(key);
                                        Log.e("TAG", "Question : " + key + ",Answer：" + value);
                                        map.put(key,value);

                                        // Strips the literal <br> from the display texts only,
                                        // while the map keeps the raw pair.
                                        String question=key.replace("<br>","");
                                        String answer=value.replace("<br>","");
                                        System.out.println(question+"      "+answer);


                                        arrayList_key.add(question);
                                        arrayList_value.add(answer);

                                    }

                                    System.out.println("==> Size of companyDetails Map: " + map.size());
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                    }

                                    recyclerView.setHasFixedSize(true);

                                    //  use a linear layout manager
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    // A new adapter is built over the freshly created lists on
                                    // each successful reply.
                                    Feedback_recycle_Person_detail adapter = new Feedback_recycle_Person_detail(getApplicationContext(), arrayList_key,arrayList_value);
                                    recyclerView.setAdapter(adapter);



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(Feedback_person_detail.this, jsonObjectResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Feedback_person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Feedback_person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Toast.makeText(Feedback_person_detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });


    }
}
