/*
 * Lists the users visible to the logged-in user. onCreate reads the user id and role through
 * AppConstant.getPreferences, and the zone, district, taluka and nagar palika ids from default
 * SharedPreferences. getuserlist sends all six to the web service. The JSON array in the reply's
 * "ResponseData" is parsed with Gson into User_list items and shown through UserListrecy. Errors
 * only dismiss the loading dialog and show a toast.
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
import com.ixtarex.gryb.adapter.UserListrecy;
import com.ixtarex.gryb.pojo.User_list;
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

public class User_list_Activity extends AppCompatActivity {
     RecyclerView recyclerView;
    private Dialog dialog;
    String userId;
     /**
      * Cleared at the start of each request and passed to the adapter by reference.
      */
     ArrayList<User_list> arrayList = new ArrayList<>();

    String zone;
    String district;
    String taluka;
    String nagar_palika;

    String role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        recyclerView = findViewById(R.id.recycler_survey);
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The role and userId strings come from AppConstant's preference helper, while the area
        // ids below are read directly as ints.
        role=AppConstant.getPreferences(this, "role");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userId= AppConstant.getPreferences(this, "userId");
        // Missing area ids default to 0 and are sent as text. For example, with no stored zone the
        // request carries zone "0".
        zone= String.valueOf(preferences.getInt("zone",0));
        district= String.valueOf(preferences.getInt("district",0));
        taluka= String.valueOf(preferences.getInt("taluka",0));
        nagar_palika= String.valueOf(preferences.getInt("nagar_palika",0));
        System.out.println("zone"+zone+" district    "+district+" taluka  "+taluka+"   nagar_palika   "+nagar_palika);

        getuserlist();
    }

    /**
     * Sends userId, role, zone, district, taluka and nagar_palika, all as strings, and handles the
     * reply on the callback.
     */
    private void getuserlist() {
        arrayList.clear();
        dialog.show();
        Call<ResponseBody> call=Url.getWebService().getUserList(userId,role,zone,district,taluka,nagar_palika);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismisses only when the dialog is still showing, on both the success and failure
                // paths.
                if (dialog.isShowing())dialog.dismiss();
                if (response.isSuccessful())
                {

                    JSONObject mResObj= AppConstant.getResponseObject(response);
                    if (mResObj!=null) {
                        if (mResObj.optBoolean("IsSuccess")) {
                            String resData = mResObj.optString("ResponseData");


                            Type listType = new TypeToken<List<User_list>>() {
                            }.getType();
                            // An absent "ResponseData" gives "", which Gson parses to null; the
                            // null check leaves the list empty in that case.
                            List<User_list> userList = new Gson().fromJson(resData, listType);
                            if (userList != null) arrayList.addAll(userList);
                            // The layout manager and adapter are attached only when parsing
                            // succeeds; on any error the RecyclerView keeps no adapter.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            UserListrecy adapter = new UserListrecy(getApplicationContext(),arrayList);
                            recyclerView.setAdapter(adapter);


                        } else {
                            // Shows the server's own "Message" text when IsSuccess is false.
                            String failMsg = mResObj.optString("Message");
                            Toast.makeText(User_list_Activity.this, failMsg, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(User_list_Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(User_list_Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing())dialog.dismiss();
                Toast.makeText(User_list_Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });

    }
}
