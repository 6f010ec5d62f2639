/*
 * Shows a list of daily reports for one user's scope: user id, role, zone, district, taluka and
 * nagar palika. The six-argument constructor stores these values and also packs them into the
 * arguments bundle. onCreateView restores them from that bundle before starting the request, so
 * the scope survives recreation through the no-argument constructor. getreport enqueues one
 * asynchronous call. Its callback parses the ResponseData list into arrayList and sets a fresh
 * adapter over it, or shows a short toast with the server message or a generic error.
 */
package com.ixtarex.gryb.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.MY_dailyrecy;
import com.ixtarex.gryb.pojo.Userlist_daily;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Daily_Report_Fragment extends Fragment {
    private Context context;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter. It is cleared and refilled on each successful reply, so after
     * one it holds exactly that reply's rows.
     */
    ArrayList<Userlist_daily> arrayList=new ArrayList<>();
    MY_dailyrecy adapter;
    /**
     * Scope values sent with the report request, in the order id, role, zone, district, taluka,
     * nagar palika.
     */
    int ids,roles,zones,talukas,districts,nagar_palikas;
    /**
     * Every scope field keeps its default 0 here; when the framework recreates the fragment this
     * way, onCreateView reads the six values back from the arguments the other constructor set.
     */
    public Daily_Report_Fragment(){

    }
    public Daily_Report_Fragment(int user_id, int role,int zone_id, int dist_id,int taluka_id, int nagar_palika_id) {
        this.ids = user_id;
        this.roles = role;
        this.zones = zone_id;
        this.talukas = taluka_id;
        this.districts = dist_id;
        this.nagar_palikas = nagar_palika_id;
        Bundle args = new Bundle();
        // The array order is user, role, zone, district, taluka, nagar palika, which is not the
        // field order above. onCreateView reads indexes 0 to 5 in this same order, so the two must
        // change together. For example, {7, 2, 3, 11, 40, 5} restores districts as 11 and talukas
        // as 40.
        args.putIntArray("scope", new int[]{user_id, role, zone_id, dist_id, taluka_id, nagar_palika_id});
        setArguments(args);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_report, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // Without arguments the fields keep their current values, which are all 0 after the
        // no-argument constructor.
        if (getArguments() != null) {
            int[] scope = getArguments().getIntArray("scope");
            ids = scope[0];
            roles = scope[1];
            zones = scope[2];
            districts = scope[3];
            talukas = scope[4];
            nagar_palikas = scope[5];
        }
        // The request is sent each time a view is created, so coming back from the back stack
        // fetches the list again.
        getreport();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getreport() {
        try {
            // Parameters go in the order id, role, zone, district, taluka, nagar palika. enqueue
            // returns at once, and the callback runs later on the main thread.
            Url.getWebService().getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika(ids,roles,zones,districts,talukas,nagar_palikas).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // The reply can arrive after the fragment is detached; returning here keeps
                    // getContext() and the view from being used once they are gone.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // A null result from AppConstant.getResponseObject falls through to the
                        // same generic message as an HTTP error status.
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            // optBoolean reads a missing IsSuccess as false, so such a reply shows
                            // the Message text instead of a list.
                            if (responseObject.optBoolean("IsSuccess")) {
                                arrayList.clear();
                                // Gson turns the ResponseData string into a list. An empty string
                                // or JSON null gives null, which the next line skips, leaving the
                                // list empty.
                                List<Userlist_daily> reportList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Userlist_daily>>() {
                                }.getType());
                                if (reportList != null) arrayList.addAll(reportList);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(layoutManager);


                                // A new adapter is built on every successful reply instead of the
                                // old one being updated, so setAdapter alone redraws the rows.
                                adapter=  new MY_dailyrecy(getContext(),arrayList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();



                            } else {
                                // On this path arrayList was not cleared, so rows from an earlier
                                // reply stay in place.
                                Toast.makeText(getContext(), responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Same detach check as in onResponse, before any toast uses the context.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
