/*
 * Fetches the signed-in user's beneficiaries from the web service and shows them in a vertical
 * list. onCreate builds a non-cancelable, transparent loading dialog, reads role and userId from
 * preferences, then calls getBeneficiaryList. That method shows the dialog and sends the request
 * asynchronously. In the Retrofit callback it dismisses the dialog and either fills arrayList and
 * attaches an adapter, or shows a toast. The adapter receives the same arrayList instance the
 * fetch fills.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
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
import com.ixtarex.gryb.adapter.Beneficiary_Surveyrecy;
import com.ixtarex.gryb.pojo.Beneficiary_list;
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

public class Beneficiary extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; getBeneficiaryList clears it before each fetch so repeated
     * calls do not duplicate rows.
     */
    ArrayList<Beneficiary_list> arrayList = new ArrayList<>();
    private Dialog dialog;
    String userId,role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary);

        recyclerView = findViewById(R.id.recycler_survey);

        dialog = new Dialog(this);
        // With setCancelable(false) the back key cannot close the dialog, so it stays up until one
        // of the callbacks dismisses it. requestWindowFeature must run before setContentView.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Both values must be read before getBeneficiaryList, because the request sends them.
        role = AppConstant.getPreferences(this,"role");
        userId = AppConstant.getPreferences(this,"userId"); //UserId
        getBeneficiaryList();

    }

    private void getBeneficiaryList(){

        arrayList.clear();
        dialog.show();

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the callbacks may touch views and show toasts.
        Call<ResponseBody> call = Url.getWebService().getBeneficiary(userId,role);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    JSONObject jsonObject = AppConstant.getResponseObject(response);
                    if (jsonObject != null) {
                        // Rows are shown only when the HTTP status is successful, the body parses
                        // to a JSON object and IsSuccess is true; each other case ends in a toast.
                        if (jsonObject.optBoolean("IsSuccess")) {

                            String jsonArray = jsonObject.optString("ResponseData");
                            List<Beneficiary_list> beneficiaries;
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the List<Beneficiary_list>
                            // element type, which erasure would otherwise lose, so Gson builds
                            // typed items from the ResponseData array.
                            Type listType = new TypeToken<List<Beneficiary_list>>() {
                            }.getType();
                            beneficiaries = gson.fromJson(jsonArray, listType);
                            // A null parse result adds nothing, leaving an empty list.
                            if (beneficiaries != null) arrayList.addAll(beneficiaries);

                            // The layout manager and adapter are attached only on this path, so
                            // after an error the RecyclerView has no adapter.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(mLayoutManager);

                            Beneficiary_Surveyrecy adapter = new Beneficiary_Surveyrecy(getApplicationContext(), arrayList);
                            recyclerView.setAdapter(adapter);

                        } else {
                            Toast.makeText(Beneficiary.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Beneficiary.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Beneficiary.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // onFailure covers cases where no usable response arrived, such as network errors.
                Toast.makeText(Beneficiary.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }


}
