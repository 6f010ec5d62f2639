/*
 * Shows support tickets under one of two tabs and reloads them when a ticket is added. onCreate
 * sets up the toolbar and stores this instance in the static ticketListActivity. initialization
 * then reads userId and role, hides the tab bar for roles "9" and "10", registers ticketReceiver
 * for "action_ticket" broadcasts, builds the loading dialog and binds a TicketRecyclerAdapter to
 * ticketList. getTicketList clears that list, requests tickets for the current static type ("1"
 * for the first tab, "2" for the second) and refills the list. It then shows either the
 * RecyclerView or the empty-state text. Tab clicks set type and reload. A broadcast whose type
 * extra is "add" reloads with whichever type is current. onDestroy unregisters the receiver,
 * closes the dialog and clears the static reference.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.TicketRecyclerAdapter;
import com.ixtarex.gryb.pojo.Ticket;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the most recently created instance in onCreate. onDestroy clears it if it is still
     * that instance.
     */
    public static TicketListActivity ticketListActivity;
    private String userId, role;
    /**
     * Because this field is static, its value is shared by every instance and outlives the
     * activity. onCreate resets it to "1" so that each new screen first loads the first tab's
     * data.
     */
    public static String type = "1";
    private Dialog dialog;
    /**
     * This list is given to the adapter once, in initialization. getTicketList then changes it in
     * place and calls notifyDataSetChanged instead of creating a new adapter.
     */
    private List<Ticket> ticketList = new ArrayList<>();
    private TicketRecyclerAdapter ticketRecyclerAdapter;

    /**
     * These getters look up the view on every call instead of caching it. findViewById returns
     * null if the id is not in the layout.
     */
    private LinearLayout getLayoutTabTicket() {
        return findViewById(R.id.layoutTabTicket);
    }

    private TextView getTxtMyTicket() {
        return findViewById(R.id.txtMyTicket);
    }

    private TextView getTxtTeamTicket() {
        return findViewById(R.id.txtTeamTicket);
    }

    private RecyclerView getRecyclerTicket() {
        return findViewById(R.id.recycler_ticket);
    }

    private TextView getTxtNoTicket() {
        return findViewById(R.id.txtNoTicket);
    }

    private FloatingActionButton fabAddTicket() {
        return findViewById(R.id.fabAddTicket);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        ticketListActivity = this;

        // initialization must run before getTicketList, because getTicketList uses the dialog,
        // ticketRecyclerAdapter, role and userId that initialization sets.
        initialization();
        type = "1";
        getTicketList();

        fabAddTicket().setOnClickListener(v -> {
            startActivity(new Intent(TicketListActivity.this, AddTicketActivity.class));
        });

    }

    private void initialization() {
        userId = AppConstant.getPreferences(TicketListActivity.this, "userId");
        role = AppConstant.getPreferences(TicketListActivity.this, "role");
        // Roles "9" and "10" get no tab bar and no click listeners, so onClick never runs for them
        // and they stay on type "1".
        if (role.equals("9") || role.equals("10")) {
            getLayoutTabTicket().setVisibility(View.GONE);
        } else {
            getLayoutTabTicket().setVisibility(View.VISIBLE);
            getTxtMyTicket().setOnClickListener(this);
            getTxtTeamTicket().setOnClickListener(this);
        }

        // The receiver is registered here and unregistered in onDestroy. It stays active for the
        // whole life of the activity, so an "action_ticket" broadcast refreshes the list even
        // while another screen is on top.
        registerReceiver(ticketReceiver, new IntentFilter("action_ticket"));
        dialog = new Dialog(TicketListActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ticketRecyclerAdapter = new TicketRecyclerAdapter(TicketListActivity.this, ticketList);
        getRecyclerTicket().setLayoutManager(new LinearLayoutManager(TicketListActivity.this));
        getRecyclerTicket().setItemAnimator(new DefaultItemAnimator());
        getRecyclerTicket().setAdapter(ticketRecyclerAdapter);

    }

    @Override
    public void onClick(View v) {
        // Each tab click restyles both tabs, sets type and reloads. Clicking the tab that is
        // already selected still reloads.
        switch (v.getId()) {
            case R.id.txtMyTicket:
                getTxtMyTicket().setTextColor(ContextCompat.getColor(TicketListActivity.this, R.color.white));
                getTxtTeamTicket().setTextColor(ContextCompat.getColor(TicketListActivity.this, R.color.colorAccent));
                getTxtMyTicket().setBackgroundResource(R.drawable.layer_list_left_selected_bg);
                getTxtTeamTicket().setBackgroundResource(R.drawable.layer_list_right_unselected_bg);
                type = "1";
                getTicketList();
                break;
            case R.id.txtTeamTicket:
                getTxtMyTicket().setTextColor(ContextCompat.getColor(TicketListActivity.this, R.color.colorAccent));
                getTxtTeamTicket().setTextColor(ContextCompat.getColor(TicketListActivity.this, R.color.white));
                getTxtMyTicket().setBackgroundResource(R.drawable.layer_list_left_unselected_bg);
                getTxtTeamTicket().setBackgroundResource(R.drawable.layer_list_right_selected_bg);
                type = "2";
                getTicketList();
                break;
        }
    }

    private BroadcastReceiver ticketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras() and the "type" string are used without null checks, so the sender must
            // include a type extra. Only the value "add" causes a reload, and the reload uses
            // whichever tab is selected.
            String extra = intent.getExtras().getString("type");
            if (extra.equals("add")) {
                getTicketList();
            }
        }
    };

    private void getTicketList() {
        try {
            // The list is emptied and the adapter notified before the request, so the old rows
            // disappear while the dialog is shown.
            dialog.show();
            ticketList.clear();
            ticketRecyclerAdapter.notifyDataSetChanged();
            // type is read when the call is made. A later tab switch starts its own request and
            // does not change this one.
            Url.getWebService().getTicketList(role, userId, type).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                String responseData = jsonObject.optString("ResponseData");
                                List<Ticket> list = new Gson().fromJson(responseData, new TypeToken<List<Ticket>>() {
                                }.getType());
                                if (list != null) ticketList.addAll(list);
                                // If there are no tickets, the RecyclerView is hidden and
                                // txtNoTicket is shown. The error branches change neither
                                // visibility, but the list has already been cleared by then.
                                if (ticketList.size() == 0) {
                                    getRecyclerTicket().setVisibility(View.GONE);
                                    getTxtNoTicket().setVisibility(View.VISIBLE);
                                } else {
                                    getRecyclerTicket().setVisibility(View.VISIBLE);
                                    getTxtNoTicket().setVisibility(View.GONE);
                                }
                                ticketRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(TicketListActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TicketListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TicketListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "Ticket List Error : " + t.getMessage());
                    Toast.makeText(TicketListActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The exception is caught here so that onDestroy still goes on to close the
        // dialog and clear the static reference.
        try {
            if (ticketReceiver != null) {
                unregisterReceiver(ticketReceiver);

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing())
            dialog.dismiss();
        if (ticketListActivity == this)
            ticketListActivity = null;
    }
}
