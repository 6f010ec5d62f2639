/*
 * Shows the steps of one survey for a chosen user and area. onCreate reads the user, survey, role
 * and area ids from string extras and builds a loading dialog. It then calls getsurveylist, which
 * sends them to the web service. On a successful reply, the JSON array in "ResponseData" is parsed
 * with Gson into Survey_list_Step items and shown in the RecyclerView through
 * UserList_Survey_Stap. The shared arrayList is cleared before each request and filled in the
 * callback. Any other outcome only dismisses the dialog and shows a toast.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.UserList_Survey_Stap;
import com.ixtarex.gryb.pojo.Survey_list_Step;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserList_Survey_Detail extends AppCompatActivity {

    RecyclerView recyclerView;
    private Dialog dialog;
    int surveyId;
    int role;
    int nagar_palika;
    /**
     * The list is cleared at the start of each request and handed to the adapter by reference, so
     * the adapter displays exactly what the last successful reply contained.
     */
    ArrayList<Survey_list_Step> arrayList = new ArrayList<>();
    int zone;
    int taluka;
    int district;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list__survey__detail);
        Bundle extras = getIntent().getExtras();
        // With no extras, every filter is sent as 0.
        if (extras == null) {
            surveyId = 0;
            userId = 0;
            role = 0;
            zone = 0;
            taluka = 0;
            district = 0;
            nagar_palika = 0;
        } else {
            // Each extra is parsed in its own try, so a missing or non-numeric value leaves only
            // that field at 0. For example, "ida"="12" and "id"="abc" give userId 12 and surveyId
            // 0. A missing key makes getString return null, and parseInt then throws.
            try {
                userId = Integer.parseInt(extras.getString("ida"));
            } catch (Exception e) {
            }
            try {
                surveyId = Integer.parseInt(extras.getString("id"));
            } catch (Exception e) {

            }
            try {

                role = Integer.parseInt(extras.getString("rolea"));
            } catch (Exception e) {
            }
            try {

                zone = Integer.parseInt(extras.getString("zonea"));
            } catch (Exception e) {
            }
            try {

                taluka = Integer.parseInt(extras.getString("talukaa"));
            } catch (Exception e) {
            }
            try {

                district = Integer.parseInt(extras.getString("districta"));
            } catch (Exception e) {
            }

            try {

                nagar_palika = Integer.parseInt(extras.getString("nagar_palikaa"));
            } catch (Exception e) {
            }

        }

        recyclerView = findViewById(R.id.recycler_survey);
        // The dialog must exist before getsurveylist runs, because that method calls dialog.show()
        // first.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getsurveylist();

    }


    /**
     * Sends the seven filters in the order surveyId, userId, role, zone, district, taluka,
     * nagar_palika. The web service method's parameter order differs from the field order here, so
     * keep the two in step when editing. The reply arrives asynchronously in onResponse or
     * onFailure.
     */
    private void getsurveylist() {
        arrayList.clear();
        dialog.show();
        Call<ResponseBody> call = Url.getWebService().getSurveyBySurveyIdUserIdRoleZoneDistrictTalukaNagarPalika(surveyId, userId, role, zone, district, taluka, nagar_palika);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The isShowing check keeps dismiss from running on a dialog that is already
                // hidden.
                if (dialog.isShowing()) dialog.dismiss();
                if (response.isSuccessful()) {
                    // A null result is treated like a failed HTTP status and gives the generic
                    // error toast.
                    JSONObject mResObj = AppConstant.getResponseObject(response);
                    if (mResObj != null) {
                        if (mResObj.optBoolean("IsSuccess")) {
                            String resData = mResObj.optString("ResponseData");


                            Type listType = new TypeToken<List<Survey_list_Step>>() {
                            }.getType();
                            // optString returns "" when "ResponseData" is absent, and Gson returns
                            // null for empty input. The null check turns that case into an empty
                            // list.
                            List<Survey_list_Step> steps = new Gson().fromJson(resData, listType);
                            if (steps != null) arrayList.addAll(steps);
                            // The layout manager and adapter are attached only on success, so
                            // after an error the RecyclerView has no adapter and stays empty.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // The adapter receives userId and the area filters, but not surveyId.
                            UserList_Survey_Stap userList_survey_stap = new UserList_Survey_Stap(getApplicationContext(), arrayList, userId, role, zone, district, taluka, nagar_palika);
                            recyclerView.setAdapter(userList_survey_stap);


                        } else {
                            // When the server reports IsSuccess false, its own "Message" text is
                            // shown to the user.
                            String failMsg = mResObj.optString("Message");
                            Toast.makeText(UserList_Survey_Detail.this, failMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UserList_Survey_Detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserList_Survey_Detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) dialog.dismiss();
                Toast.makeText(UserList_Survey_Detail.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                // Network-level failures are logged with the throwable's message, besides the
                // toast.
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });

    }
}
