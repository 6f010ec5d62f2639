/*
 * Requests the survey entries for the stored userId and role together with the id extra, and lists
 * the returned Survey_list_Step records in a RecyclerView. A non-cancelable loading dialog covers
 * the single request started from onCreate. On success the layout manager and a fresh
 * UserList_Survey_Stap adapter are created inside the callback, so the RecyclerView shows nothing
 * until the first successful response arrives.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class My_Servays_lists extends AppCompatActivity {
    RecyclerView recyclerView;
    String id;
    private Dialog dialog;
    /**
     * Cleared at the start of each load and filled from the response before being passed to the
     * new adapter.
     */
    ArrayList<Survey_list_Step> arrayList = new ArrayList<>();



    String userId;
    String role;
    String zone,district,taluka,nagar_palika;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_servays_lists);

        // The id extra becomes the third request argument; without any extras it is "0".
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = "0";
        } else {
            id = extras.getString("id");
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        userId = AppConstant.getPreferences(this, "userId");
        role = AppConstant.getPreferences(this, "role");

        zone =String.valueOf(prefs.getInt("zone",0));
        district =String.valueOf(prefs.getInt("district",0));
        taluka =String.valueOf(prefs.getInt("taluka",0));
        nagar_palika =String.valueOf(prefs.getInt("nagar_palika",0));

        recyclerView = findViewById(R.id.recycler_survey);
        // A dialog with no title, a transparent background and cancelling disabled; each callback
        // dismisses it only if it is still showing.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        getsurveylist();


    }

    /**
     * Any outcome other than a successful status, a non-null parsed body and IsSuccess true ends
     * in a toast and leaves the list empty; the dialog is dismissed first in both callbacks.
     */
    private void getsurveylist() {
        arrayList.clear();
        dialog.show();

        // Arguments are userId, role and the id extra, in that order.
        Call<ResponseBody> call = Url.getWebService().getSurveyByUserIdRoleSurveyId(userId,role,id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject result = AppConstant.getResponseObject(response);
                    if (result != null) {
                        if (result.optBoolean("IsSuccess")) {

                            Gson gson = new Gson();
                            // TypeToken captures List<Survey_list_Step> so Gson builds
                            // Survey_list_Step objects instead of generic maps.
                            Type listType = new TypeToken<List<Survey_list_Step>>() {
                            }.getType();
                            List<Survey_list_Step> list = gson.fromJson(result.optString("ResponseData"), listType);


                            // Gson can return null for the ResponseData text, so only a non-null
                            // list is appended.
                            if (list != null) arrayList.addAll(list);

                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            // The adapter gets the application context, the filled list and six
                            // int arguments all set to 0.
                            UserList_Survey_Stap adapter = new UserList_Survey_Stap(getApplicationContext(), arrayList,0,0,0,0,0,0);
                            recyclerView.setAdapter(adapter);

                        } else {
                            // IsSuccess false or absent shows the server's Message.
                            Toast.makeText(My_Servays_lists.this, result.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(My_Servays_lists.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(My_Servays_lists.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(My_Servays_lists.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }


}
