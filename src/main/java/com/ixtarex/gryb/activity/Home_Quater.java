/*
 * Loads a performer list from the web service, called with argument 2, and shows it as
 * Home_Top_Month items through the TopMonthrecy adapter. onCreate inflates its own layout and
 * builds a non-cancelable loading dialog. It then calls get_top_quater, which clears arrayList,
 * shows the dialog and enqueues the request. The callback dismisses the dialog and either fills
 * and displays the list or shows an error toast. Apart from the layout and the argument, the flow
 * matches Home_Month.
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

public class Home_Quater extends AppCompatActivity {

    private Dialog dialog;
    /**
     * Handed to the adapter; cleared before each request so a repeated load does not duplicate
     * rows.
     */
    ArrayList<Home_Top_Month>arrayList =new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_quater);

        // The RecyclerView id is the same as in Home_Month, but it is looked up in this activity's
        // own layout.
        recyclerView = findViewById(R.id.recycler_top_month);

        // Created before get_top_quater because that method shows it; non-cancelable, so only the
        // callbacks close it.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        get_top_quater();
    }

    private void get_top_quater() {


        arrayList.clear();
        dialog.show();

        // Argument 2 is the only difference from the Home_Month request; the response shape and
        // item type are the same.
        Url.getWebService().getPerformer(2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the result is examined, so no branch leaves it showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-2xx status or an unreadable body gives the generic error; a false
                // IsSuccess shows the server Message.
                if (response.isSuccessful()) {
                    JSONObject rsObj = AppConstant.getResponseObject(response);
                    if (rsObj != null) {
                        if (rsObj.optBoolean("IsSuccess")) {

                            Gson gson = new Gson();
                            // The array arrives as a string inside ResponseData and is decoded by
                            // Gson into typed items; a null result adds no rows.
                            List<Home_Top_Month> list = gson.fromJson(rsObj.optString("ResponseData")
                                    , new TypeToken<List<Home_Top_Month>>() {
                                    }.getType());
                            if (list != null) arrayList.addAll(list);


                            // The layout manager and adapter are attached only on success, so an
                            // error leaves the list empty.
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(manager);
                            TopMonthrecy adapter  = new TopMonthrecy(getApplicationContext(),arrayList);
                            recyclerView.setAdapter(adapter);


                        } else {
                            Toast.makeText(Home_Quater.this, rsObj.optString("Message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Home_Quater.this, R.string.err_wrong_message,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Home_Quater.this, R.string.err_wrong_message,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport or conversion failure, the dialog is closed, the generic error is
                // shown and the cause is logged.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Home_Quater.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }
}
