/*
 * Loads the users visible to the signed-in account and shows them in a RecyclerView, with a title
 * taken from the first user's role name. onCreate builds a loading dialog that cannot be
 * cancelled, reads role and userId through AppConstant and four area ids from the default
 * SharedPreferences, then calls getuserlist. getuserlist sends those six values to getUserList.
 * Its asynchronous callback fills arrayList, attaches a UserListrecyD adapter and sets the title.
 * A server error, a bad response or a network failure instead closes the dialog and shows a toast.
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
import com.ixtarex.gryb.adapter.UserListrecyD;
import com.ixtarex.gryb.pojo.User_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.util.GRYBTextView;
import com.ixtarex.gryb.web.Url;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbord_daily_report extends AppCompatActivity{

    /**
     * Backing list for the adapter; getuserlist clears it before each request so results from
     * earlier calls do not pile up.
     */
    ArrayList<User_list> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * The dialog is not cancelable, so the user cannot close it while a request runs; each
     * callback path has to dismiss it.
     */
    private Dialog dialog;
    String role,userId;
    GRYBTextView txtTitleDailyReport;
    /**
     * Area ids are kept as strings because they are passed unchanged into the web call.
     */
    String zone,district,taluka,nagar_palika;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_daily_report);

        recyclerView = findViewById(R.id.recycler_survey);

        dialog=new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txtTitleDailyReport = findViewById(R.id.txtTitleDailyReport);

        role = AppConstant.getPreferences(Dashbord_daily_report.this, "role");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userId= AppConstant.getPreferences(Dashbord_daily_report.this, "userId");
        // The area ids are stored as ints and turned into text, so a stored zone of 3 is sent as
        // "3". An unset key is sent as "0".
        zone= String.valueOf(preferences.getInt("zone",0));
        district= String.valueOf(preferences.getInt("district",0));
        taluka= String.valueOf(preferences.getInt("taluka",0));
        nagar_palika= String.valueOf(preferences.getInt("nagar_palika",0));
        System.out.println("zone"+zone+" district    "+district+" taluka  "+taluka+"   nagar_palika   "+nagar_palika);
        // The request starts only after all six values are read, because the call is built from
        // these fields.
        getuserlist();


    }

    private void getuserlist() {
        arrayList.clear();
        dialog.show();
        // The argument order is userId, role, zone, district, taluka, nagar_palika, matching
        // getUserList's parameters.
        Call<ResponseBody> call = Url.getWebService().getUserList(userId,role,zone,district,taluka,nagar_palika);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The dialog is dismissed first, so every later branch, including one that
                    // throws into the empty catch below, leaves it closed.
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject objResponse = AppConstant.getResponseObject(response);
                        if (objResponse != null) {
                            // optBoolean gives false when IsSuccess is missing, so that case also
                            // takes the toast branch with the server's Message.
                            if (objResponse.optBoolean("IsSuccess")) {
                                Gson gson = new Gson();
                                String responseData = objResponse.optString("ResponseData");
                                Type type = new TypeToken<List<User_list>>() {
                                }.getType();
                                // A missing ResponseData gives "" and Gson returns null for it,
                                // which leaves the list empty.
                                List<User_list> list = gson.fromJson(responseData,type);
                                if (list != null) arrayList.addAll(list);
                                recyclerView.setHasFixedSize(true);

                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);


                                // The adapter gets the same arrayList instance that was just
                                // filled, so it sees the parsed users.
                                UserListrecyD adapter = new UserListrecyD(getApplicationContext(),arrayList);
                                // Title uses the role name of the first user, if any
                                for(int i=0;i<1;i++){
                                    try {
                                        txtTitleDailyReport.setText("Your "+arrayList.get(i).getRoleName()+" User List");

                                    }catch (Exception e){
                                        // With an empty list, get(0) throws, and the title falls
                                        // back to the generic text.
                                        txtTitleDailyReport.setText("Your User List");

                                    }

                                }

                                // The adapter is attached only after the title is set, and only on
                                // the success path; error paths leave the RecyclerView without an
                                // adapter.
                                recyclerView.setAdapter(adapter);

                            } else {
                                Toast.makeText(Dashbord_daily_report.this, objResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Dashbord_daily_report.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Dashbord_daily_report.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    dialog.dismiss();
                    Toast.makeText(Dashbord_daily_report.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    // Runs when the request could not be completed, for example with no network;
                    // the throwable's message is logged under AppConstant.TAG.
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }catch (Exception e){

                }
            }
        });
    }
}
