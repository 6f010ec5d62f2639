/*
 * Shows the question and answer pairs of one filled-in feedback record. onCreate takes Id,
 * SurveyId, UserId and Role from the intent extras, builds the loading dialog and calls
 * getfeedbacklist, which sends all four values to the details endpoint. On success it walks the
 * keys of the feedBackFormAns object inside ResponseData, treating each key as a question and its
 * value as the answer, and fills two parallel lists for a Feedback_recycle_Person_detail adapter.
 * A refused request shows a toast, while a JSON parse error is only printed and leaves the screen
 * blank.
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
import com.ixtarex.gryb.pojo.Survey_list_Step;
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

public class Feedback_Fianl_Step extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<Survey_list_Step> arrayList=new ArrayList<>();
    String id;
    String SurveyId;
    String UserId;
    String Role;
    /**
     * Set to the parsed ResponseData on each successful reply; inside the key loop a local
     * variable with the same name shadows it.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Parallel lists: entry i of arrayList_key and entry i of arrayList_value together form one
     * question and its answer, in key iteration order.
     */
    ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;
    /**
     * Keeps the raw key and value, before the <br> text is removed for display.
     */
    Map<String, String> map ;
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback__fianl__step);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, each of the four request values defaults to "0".
        if (extras == null) {
            id = "0";
            SurveyId = "0";
            UserId = "0";
            Role = "0";

        } else {
            try{
                // The round trip through int normalises the text, so "007" becomes "7". A missing
                // key makes getString return null, and both parseInt(null) and text like "7a"
                // throw; the empty catch then leaves the field null rather than "0".
                id = String.valueOf(Integer.parseInt(extras.getString("Id")));

            }catch (Exception e){}
            try{
                SurveyId = String.valueOf(Integer.parseInt(extras.getString("SurveyId")));

            }catch (Exception e){}
            try{
                UserId = String.valueOf(Integer.parseInt(extras.getString("UserId")));

            }catch (Exception e){}
            try{
                Role = String.valueOf(Integer.parseInt(extras.getString("Role")));

            }catch (Exception e){}
        }


        recyclerView= findViewById(R.id.recycler_survey);

        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Runs only after all four values and the dialog are ready, because the request reads
        // them.
        getfeedbacklist();
    }

    private  void getfeedbacklist(){
        arrayList.clear();
        dialog.show();
        System.out.println(id+" "+SurveyId+" "+UserId+" "+Role);
        // The arguments go in the order id, SurveyId, UserId, Role.
        Url.getWebService().getMyBeneficiaryDetailsByIdMyBeneficiaryIdUserIdRole(id,SurveyId,UserId,Role).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObjectResponse = AppConstant.getResponseObject(response);
                    if (jsonObjectResponse != null) {
                        if (jsonObjectResponse.optBoolean("IsSuccess")) {
                            final String responseData = jsonObjectResponse.optString("ResponseData");
                            try {
                                // Throws JSONException when ResponseData is not a JSON object or
                                // has no object under feedBackFormAns. The outer catch only prints
                                // the trace, so the dialog is already closed and no list appears.
                                jsonObject = new JSONObject(responseData);
                                // The answers object is turned into text and parsed again.
                                final String answersJson = String.valueOf(jsonObject.getJSONObject("feedBackFormAns"));

                                map = new HashMap<>();
                                try {
                                    JSONObject jsonObject = new JSONObject(answersJson);
                                    @SuppressWarnings("unchecked")
                                    Iterator<String> iter = jsonObject.keys();
                                    // Both lists are created anew on each reply, so the rows of an
                                    // earlier reply are discarded.
                                    arrayList_key= new ArrayList<>();
                                    arrayList_value= new ArrayList<>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        // Reads the value from a fresh parse of the same text, so
                                        // it is the value stored under the key being visited.
                                        String value = new JSONObject(answersJson).getString(key);
                                        Log.e("TAG", "Question : " + key + ",Answer：" + value);
                                        map.put(key,value);

                                        // The literal <br> is removed from both texts, so
                                        // "Family<br>size" is shown as "Familysize".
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
                                    // Receives the two lists separately, so they must stay the
                                    // same length and in the same order.
                                    Feedback_recycle_Person_detail adapter = new Feedback_recycle_Person_detail(getApplicationContext(), arrayList_key,arrayList_value);
                                    recyclerView.setAdapter(adapter);



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(Feedback_Fianl_Step.this, jsonObjectResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Feedback_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Feedback_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Toast.makeText(Feedback_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });


    }
}
