/*
 * Loads a list of Notifivation records for the signed-in role and the zone, district, taluka and
 * nagar_palika numbers saved in default preferences, and shows them through a C_Notification
 * adapter. The adapter offers three row actions. Item click sends status "1" and close click sends
 * status "0" to ChangeStatusOfUserByIdRole, while remove calls removeNotificationById. Each action
 * that gets a successful HTTP response calls getnotification again, which empties and refills the
 * one shared arrayList. A non-cancelable loading dialog is shown for every request and dismissed
 * in every callback, and the adapter must exist before getnotification runs.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Notifivation;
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

public class Menu_notification extends AppCompatActivity {
    RecyclerView recyclerView;
    String id;
    private Dialog dialog;
    C_Notification adapter;
    /**
     * The one list handed to the adapter at construction; getnotification clears and refills this
     * same object, so the adapter never needs a new list reference.
     */
    ArrayList<Notifivation> arrayList = new ArrayList<>();


    String userId;
    String role;
    String zone,district,taluka,nagar_palika;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_notification);
        // With no extras, id falls back to "0"; when extras exist but carry no "id" string,
        // getString yields null instead.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = "0";
        } else {
            id = extras.getString("id");
        }

        // userId is only logged in this class; the role string is the first argument of the list
        // request.
        userId = AppConstant.getPreferences(this, "userId");
        role = AppConstant.getPreferences(this, "role");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each area value is stored as an int and turned into a string for the request, so a
        // missing key becomes "0"; for example, no saved "taluka" gives taluka = "0".
        zone =String.valueOf(prefs.getInt("zone",0));
        district =String.valueOf(prefs.getInt("district",0));
        taluka =String.valueOf(prefs.getInt("taluka",0));
        nagar_palika =String.valueOf(prefs.getInt("nagar_palika",0));

        System.out.println("zone"+zone+" district    "+district+" taluka  "+taluka+"   nagar_palika   "+nagar_palika);

        recyclerView = findViewById(R.id.recycler_notification);
        // The dialog can't be dismissed by back or an outside touch, so it stays up until a
        // callback dismisses it; the transparent window background leaves only the loading layout
        // visible.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Created before getnotification is called on the next step, because getnotification calls
        // adapter.notifyDataSetChanged and needs a non-null adapter.
        adapter = new C_Notification(getApplicationContext(), arrayList);

        getnotification();

        // The userId and roleId parameters come from the clicked row and shadow the activity's own
        // userId field, so the request targets that row, not the signed-in user.
        adapter.setOnItemClickListener(new C_Notification.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String userId,String roleId) {
                dialog.show();
                System.out.println("val     " + userId+"        "+roleId);
                // Status "1" here; the close listener sends "0" through the same call and
                // otherwise behaves identically.
                Call<ResponseBody> result = Url.getWebService().ChangeStatusOfUserByIdRole(userId,roleId,"1");
                result.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (response.isSuccessful()) {
                            // Rather than edit the row locally, the whole list is fetched again so
                            // the screen reflects the server state.
                            getnotification();
                        } else {
                            Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    }
                });


            }
        });
        adapter.setOnItemClosedClickListener(new C_Notification.OnRecyclerViewItemCloseClickListener() {
            @Override
            public void onItemCloseClick(View view, String userId,String roleId) {
                dialog.show();
                System.out.println("val     " + userId+"        "+roleId);
                Call<ResponseBody> result = Url.getWebService().ChangeStatusOfUserByIdRole(userId,roleId,"0");
                result.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (response.isSuccessful()) {
                            getnotification();
                        } else {
                            Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    }
                });


            }
        });
        adapter.setOnItemRemoveClickListener(new C_Notification.OnRecyclerViewItemRemoveClickListener() {
            @Override
            public void onItemRemoveClick(View view, String removeid,String roleId) {
                dialog.show();
                System.out.println("remove     " + removeid);
                // roleId is received here, but only removeid goes into the request.
                Call<ResponseBody> result = Url.getWebService().removeNotificationById(removeid);
                result.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (response.isSuccessful()) {
                            getnotification();
                        } else {
                            Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    }
                });


            }
        });

    }

    /**
     * Clears the list and notifies the adapter before the request, so stale rows disappear while
     * loading. Only when the HTTP status is successful, the parsed body is non-null and IsSuccess
     * is true does it parse ResponseData into Notifivation objects and append them; every other
     * outcome leaves the list empty and shows a toast.
     */
    private void getnotification() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        dialog.show();
        System.out.println("id  " + id + "  " + userId+"  "+role);
        // Arguments go in the order role, zone, district, taluka, nagar_palika, all as strings.
        Call<ResponseBody> call = Url.getWebService().getInActiveUserByRoleZoneDistrictTalukaNagar( role,zone,district,taluka,nagar_palika);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject result = AppConstant.getResponseObject(response);
                    if (result != null) {
                        // optBoolean gives false when IsSuccess is missing, so such a body takes
                        // the Message toast branch.
                        if (result.optBoolean("IsSuccess")) {

                            final Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<Notifivation>, which Gson needs to build typed elements instead
                            // of generic maps.
                            Type listType = new TypeToken<List<Notifivation>>() {
                            }.getType();
                            // ResponseData is read back as text and parsed by Gson; fromJson may
                            // return null, which the next line guards so nothing is added.
                            List<Notifivation> list = gson.fromJson(result.optString("ResponseData"), listType);

                            if (list != null) arrayList.addAll(list);
                            // Sets the same adapter instance on each load; the first successful
                            // load is what attaches it to the RecyclerView.
                            recyclerView.setAdapter(adapter);


                        } else {
                            Toast.makeText(Menu_notification.this, result.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(Menu_notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }


}
