/*
 * Fetches one survey's recorded answers and lists them as question and answer pairs. onCreate
 * reads four numeric identifiers from the intent extras, builds the loading dialog and calls
 * getsurveylist. That method sends the identifiers to the server and, on success, walks the
 * "surveyAns" object inside ResponseData to fill two parallel lists of keys and values. Those
 * lists back a Survey_recycle_Person_detail adapter, with "<br>" removed from both keys and
 * values.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.Survey_recycle_Person_detail;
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

public class Surveu_Fianl_Step extends AppCompatActivity {

    RecyclerView recyclerView;
    private Dialog dialog;
    ArrayList<Survey_list_Step> arrayList = new ArrayList<>();
    /**
     * With no extras, all four become "0". With extras, any entry that is missing or not an
     * integer stays null. Parsing and re-formatting normalises valid input, for example "007"
     * becomes "7".
     */
    String id, SurveyId, UserId, Role;
    /**
     * Replaced by the parsed ResponseData in the callback. The callback's local variable of the
     * same name shadows this field, which is why the assignment is qualified with
     * Surveu_Fianl_Step.this.
     */
    JSONObject jsonObject = new JSONObject();
    Map<String, String> map;
    /**
     * Parallel to arrayList_key: index i in both lists comes from the same JSON entry, and the
     * adapter receives them as a pair.
     */
    ArrayList<String> arrayList_key;
    ArrayList<String> arrayList_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surveu_fianl_step);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = "0";
            SurveyId = "0";
            UserId = "0";
            Role = "0";
        } else {
            try {
                id = String.valueOf(Integer.parseInt(extras.getString("Id")));
            } catch (Exception ignored) {
            }
            try {
                SurveyId = String.valueOf(Integer.parseInt(extras.getString("SurveyId")));
            } catch (Exception ignored) {
            }
            try {
                UserId = String.valueOf(Integer.parseInt(extras.getString("UserId")));
            } catch (Exception ignored) {
            }
            try {
                Role = String.valueOf(Integer.parseInt(extras.getString("Role")));
            } catch (Exception ignored) {
            }
        }
        recyclerView = findViewById(R.id.recycler_survey);

        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getsurveylist();
    }

    private void getsurveylist() {
        arrayList.clear();
        dialog.show();
        System.out.println(id + " " + SurveyId + " " + UserId + " " + Role);
        Call<ResponseBody> call = Url.getWebService().getSurveyDetailsByIdSurveyIdUserIdRole(id, SurveyId, UserId, Role);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Both callbacks close the loading dialog first, so every outcome dismisses it.
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject jsonObject = AppConstant.getResponseObject(response);
                    if (jsonObject != null) {
                        if (jsonObject.optBoolean("IsSuccess")) {

                            String Response_data = jsonObject.optString("ResponseData");
                            try {
                                Surveu_Fianl_Step.this.jsonObject = new JSONObject(Response_data);

                                // getJSONObject throws if "surveyAns" is absent or not an object;
                                // the outer catch then shows the generic error toast and no list
                                // appears.
                                String Survey_Answer_Fianl = String.valueOf(Surveu_Fianl_Step.this.jsonObject.getJSONObject("surveyAns"));
                                map = new HashMap<>();
                                try {
                                    JSONObject surveyAnswers = new JSONObject(Survey_Answer_Fianl);
                                    Iterator<String> it = surveyAnswers.keys();
                                    arrayList_key = new ArrayList<>();
                                    arrayList_value = new ArrayList<>();

                                    while (it.hasNext()) {
                                        String key = it.next();

                                        // Each key is looked up in a freshly parsed copy of the
                                        // answers object. getString returns the value as text even
                                        // when it is a number or boolean.
                                        JSONObject node = new JSONObject(Survey_Answer_Fianl);
                                        String data = node.getString(key);

                                        Log.e("TAG", "Question : " + key + "," + "Answer\uff1a" + data);

                                        // The map keeps the original question text with any "<br>"
                                        // still in it, unlike the lists.
                                        map.put(key, data);

                                        // replace removes every occurrence. Example: key
                                        // "Name<br>" and value "A<br>B" are added as "Name" and
                                        // "AB".
                                        String Question_key = key.replace("<br>", "");
                                        String answer_value = data.replace("<br>", "");

                                        System.out.println(Question_key + "      " + answer_value);
                                        arrayList_key.add(Question_key);
                                        arrayList_value.add(answer_value);

                                    }
                                    try {
                                        int size = arrayList_key.size();
                                        for (int i = 0; i < size; i++) {
                                            System.out.println(arrayList_key.get(i));
                                            System.out.println(arrayList_value.get(i));

                                        }
                                    } catch (Exception ignored) {
                                    }

                                    System.out.println("==> Size of companyDetails Map: " + map.size());
                                    // The list is built only after a successful parse. On a
                                    // JSONException no list appears.
                                    recyclerView.setHasFixedSize(true);
                                    // use a linear layout manager
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    // create an Object for Adapter
                                    Survey_recycle_Person_detail recyclerAdapter = new Survey_recycle_Person_detail(getApplicationContext(), arrayList_key, arrayList_value);
                                    recyclerView.setAdapter(recyclerAdapter);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Surveu_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            // When the server reports failure, its own "Message" text is shown
                            // rather than the generic error.
                            Toast.makeText(Surveu_Fianl_Step.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Surveu_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Surveu_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // A network failure shows the same generic message as an unreadable or
                // unsuccessful response.
                Toast.makeText(Surveu_Fianl_Step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
