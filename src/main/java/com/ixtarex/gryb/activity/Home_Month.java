/*
 * Loads a performer list from the web service, called with argument 1, and shows it as
 * Home_Top_Month items in a RecyclerView. onCreate inflates the layout and builds a non-cancelable
 * loading dialog. It then calls get_top_month, which clears arrayList, shows the dialog and
 * enqueues the request. The asynchronous callback dismisses the dialog and either fills the list
 * and attaches a TopMonthrecy adapter, or reports the problem with a toast.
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
import com.ixtarex.gryb.adapter.TopMonthrecy;
import com.ixtarex.gryb.pojo.Home_Top_Month;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Month extends AppCompatActivity {

    private Dialog dialog;
    /**
     * Shared with the adapter; cleared before each request so a repeat call replaces rows rather
     * than appending them.
     */
    ArrayList<Home_Top_Month>arrayList =new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_month);

        recyclerView = findViewById(R.id.recycler_top_month);

        // Must be set up before get_top_month, which shows it; being non-cancelable, only the
        // callbacks can close it.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        get_top_month();
    }

    private void get_top_month() {
        arrayList.clear();
        dialog.show();

        // Home_Quater makes the same call with 2 instead of 1, and decodes into the same item type
        // and adapter.
        Url.getWebService().getPerformer(1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so every branch below leaves the screen usable.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-2xx status or a body that cannot be read as JSON shows the generic error;
                // IsSuccess false shows the server's Message instead.
                if (response.isSuccessful()) {
                    JSONObject rsObj = AppConstant.getResponseObject(response);
                    if (rsObj != null) {
                        if (rsObj.optBoolean("IsSuccess")) {

                            Gson gson = new Gson();
                            // ResponseData is a JSON array carried as a string; Gson builds the
                            // typed list, and a null result adds nothing.
                            List<Home_Top_Month> list = gson.fromJson(rsObj.optString("ResponseData")
                                    , new TypeToken<List<Home_Top_Month>>() {
                                    }.getType());
                            if (list != null) arrayList.addAll(list);


                            // The adapter is created only here, so the list stays blank on screen
                            // until a successful response arrives.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(manager);
                            TopMonthrecy adapter  = new TopMonthrecy(getApplicationContext(),arrayList);
                            recyclerView.setAdapter(adapter);


                        } else {
                            Toast.makeText(Home_Month.this, rsObj.optString("Message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Home_Month.this, R.string.err_wrong_message,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Home_Month.this, R.string.err_wrong_message,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The failure path mirrors the error branches: it dismisses the dialog, shows the
                // generic toast and logs the cause.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Home_Month.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
