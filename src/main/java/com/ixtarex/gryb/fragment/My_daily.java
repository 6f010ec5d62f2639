/*
 * Shows daily reports for one user and role, both kept as strings. The two-argument constructor
 * converts them with String.valueOf and saves them in the arguments bundle. onCreateView reads
 * them back and calls getreport. Its asynchronous callback refills arrayList from ResponseData and
 * sets a new MY_dailyrecy adapter, or shows a toast. Unlike the scoped report screen, only the
 * user id and role reach the request.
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

public class My_daily extends Fragment {
    private Context context;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter, cleared and refilled only when a reply reports IsSuccess.
     */
    ArrayList<Userlist_daily> arrayList=new ArrayList<>();
    MY_dailyrecy adapter;
    /**
     * Kept as decimal strings because the request takes strings.
     */
    String userId,roles;

    /**
     * userId and roles stay null when the fragment is built this way, until onCreateView reads
     * them back from the arguments the other constructor set, as on recreation by the framework.
     */
    public My_daily(){

    }

    public My_daily(int user_id, int role) {
        // String.valueOf gives decimal text, so user 15 becomes "15" both here and in the
        // arguments bundle.
        this.userId = String.valueOf(user_id);
        this.roles = String.valueOf(role);
        Bundle args = new Bundle();
        args.putString("user_id", this.userId);
        args.putString("role", this.roles);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_daily, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // The keys "user_id" and "role" must match the ones the constructor writes; a missing key
        // reads back as null.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            roles = getArguments().getString("role");
        }
        // Runs on every view creation, so the reports are fetched again whenever the view is
        // rebuilt.
        getreport();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void getreport() {
        try {
            System.out.println(userId+"     "+roles);
            // The request sends the two strings as they are and returns at once; the reply arrives
            // in the callback.
            Url.getWebService().getDailyReportByUserIdRole(userId,roles).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            JSONObject responseObject = AppConstant.getResponseObject(response);
                            if (responseObject != null) {
                                if (responseObject.optBoolean("IsSuccess")) {
                                    // Clearing only on success keeps the earlier rows on screen
                                    // when the server reports a failure.
                                    arrayList.clear();
                                    List<Userlist_daily> reportList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Userlist_daily>>() {
                                    }.getType());
                                    arrayList.addAll(reportList);
                                    recyclerView.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                    recyclerView.setLayoutManager(layoutManager);

                                    // A fresh adapter over the same list replaces any earlier one,
                                    // so each successful reply redraws the whole list.
                                    adapter = new MY_dailyrecy(getContext(), arrayList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();


                                } else {
                                    // The server's Message text is shown when IsSuccess is false
                                    // or missing.
                                    Toast.makeText(getContext(), responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // onFailure covers network errors and replies that cannot be processed. HTTP
                    // error statuses arrive in onResponse instead.
                    try {
                        Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    } catch (Exception e) {

                    }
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
