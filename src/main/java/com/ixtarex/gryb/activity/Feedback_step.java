/*
 * Shows a server-filtered list of Feedback_list_Step items in a RecyclerView. onCreate turns seven
 * string extras into int filter values and builds a non-cancelable loading dialog. It then calls
 * getfeedbacklist, which shows the dialog and enqueues one asynchronous web-service call with
 * those values. The callback dismisses the dialog and then either decodes ResponseData into
 * arrayList and attaches a fresh adapter, or shows a toast. The dialog must exist before
 * getfeedbacklist runs, because the request path shows it.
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
import com.ixtarex.gryb.adapter.UserList_Feedback_Stap;
import com.ixtarex.gryb.pojo.Feedback_list_Step;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Feedback_step extends AppCompatActivity {

    private Dialog dialog;
    /**
     * Backing list handed to the adapter; it is cleared at the start of each request so a repeated
     * call does not append duplicate rows.
     */
    ArrayList<Feedback_list_Step>arrayList =new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Filter values sent to the server; each stays 0 when its extra is absent or is not a whole
     * number.
     */
    int formId,id,zone,role,taluka,district,nagar_palika;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_step);

        Bundle b = getIntent().getExtras();
        // With no extras bundle at all, every filter is sent as 0.
        if (b == null) {


            formId = 0;
            id = 0;

            role = 0;
            zone = 0;
            taluka = 0;
            district = 0;

            id = 0;
            nagar_palika = 0;

        } else {

            // Each value is parsed in its own try, so one bad extra does not stop the rest. A
            // missing key gives null, parseInt throws, and the field keeps 0. For example, idsa
            // "12" and rolea "abc" give formId 12 and role 0.
            try {
                formId = Integer.parseInt(b.getString("idsa"));
            } catch (Exception ignored) {
            }
            try {
                id = Integer.parseInt(b.getString("ida"));
            } catch (Exception ignored) {
            }
            try {
                role= Integer.parseInt(b.getString("rolea"));
            } catch (Exception ignored) {
            }

            try {
                zone = Integer.parseInt(b.getString("zonea"));
            } catch (Exception ignored) {
            }
            try {
                taluka= Integer.parseInt(b.getString("talukaa"));
            } catch (Exception ignored) {
            }
            try {
                district= Integer.parseInt(b.getString("districta"));
            } catch (Exception ignored) {
            }
            try {
                nagar_palika = Integer.parseInt(b.getString("nagar_palikaa"));
            } catch (Exception ignored) {
            }



        }



        recyclerView = findViewById(R.id.recycler_survey);

        // Built before the request because getfeedbacklist shows it; being non-cancelable, it
        // stays up until one of the callbacks dismisses it.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getfeedbacklist();
    }

    private void getfeedbacklist() {
        arrayList.clear();
        dialog.show();
        // Prints the filter values in the same order they are passed to the service, for
        // debugging.
        System.out.println("id  "+formId+"  "+id+"  "+role+"  "+zone+"  "+district+"  "+taluka+"  "+nagar_palika);

        // Argument order is formId (the form), id (the user), role, zone, district, taluka,
        // nagar_palika, as the service method takes them.
        Url.getWebService().getMyBeneficiaryByMyBeneficiaryIdUserIdRoleZoneDistrictTalukaNagarPalika(formId,id,role,zone,district,taluka,nagar_palika).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any branch, so the dialog closes whatever the outcome.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // There are three failure levels. A non-2xx status, or a body AppConstant cannot
                // turn into JSON, gives the generic error string. IsSuccess false shows the
                // server's own Message.
                if (response.isSuccessful()) {
                    JSONObject rsObj = AppConstant.getResponseObject(response);
                    if (rsObj != null) {
                        if (rsObj.optBoolean("IsSuccess")) {

                            Gson gson = new Gson();
                            // ResponseData carries a JSON array as a string; Gson builds the typed
                            // list from it, and the null check means a null result adds no rows.
                            List<Feedback_list_Step> list = gson.fromJson(rsObj.optString("ResponseData")
                                    , new TypeToken<List<Feedback_list_Step>>() {
                                    }.getType());
                            if (list != null) arrayList.addAll(list);


                            // The layout manager and a new adapter are set only after data
                            // arrives, so the RecyclerView shows nothing until the first
                            // successful response.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(manager);
                            UserList_Feedback_Stap adapter = new UserList_Feedback_Stap(getApplicationContext(),arrayList);
                            recyclerView.setAdapter(adapter);


                        } else {
                            Toast.makeText(Feedback_step.this, rsObj.optString("Message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Feedback_step.this, R.string.err_wrong_message,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Feedback_step.this, R.string.err_wrong_message,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure takes the same dismiss-then-toast path as an
                // unsuccessful response, plus a debug log of the cause.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Feedback_step.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
