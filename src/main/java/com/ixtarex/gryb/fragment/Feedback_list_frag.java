/*
 * Fetches a beneficiary list and shows it in a RecyclerView through a UserList_Feedback adapter.
 * The scope values go from the six-argument constructor into the arguments bundle, and
 * onCreateView copies them into fields before calling getfeedback. Its callback clears arrayList,
 * fills it from ResponseData on success and sets a new adapter. On any other outcome it shows a
 * toast.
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
import com.ixtarex.gryb.adapter.UserList_Feedback;
import com.ixtarex.gryb.pojo.Dashboard_yojna_feedback;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists active beneficiaries for feedback. Of the six scope values only the role is sent with the
 * request; all six are passed on to each adapter built from the response.
 */
public class Feedback_list_frag extends Fragment {
    private Context context;
    RecyclerView recyclerView;
    ArrayList<Dashboard_yojna_feedback> arrayList=new ArrayList<>();
    /**
     * Restored in onCreateView and used to build each adapter; only roles is sent with the
     * request.
     */
    int ids,roles,zones,talukas,districts,nagar_palikas;

    /**
     * Leaves every scope value at 0; when the framework recreates the fragment this way,
     * onCreateView reads the six values back from the arguments the other constructor set.
     */
    public Feedback_list_frag(){

    }
    public Feedback_list_frag(int user_id, int role,int zone_id, int dist_id,int taluka_id, int nagar_palika_id) {
        this.ids = user_id;
        this.roles = role;
        this.zones = zone_id;
        this.talukas = taluka_id;
        this.districts = dist_id;
        this.nagar_palikas = nagar_palika_id;
        Bundle args = new Bundle();
        // The array order is user, role, zone, district, taluka, nagar palika, and onCreateView
        // reads indexes 0 to 5 in this same order. For example, {7, 2, 3, 11, 40, 5} restores
        // districts as 11 and talukas as 40.
        args.putIntArray("scope", new int[]{user_id, role, zone_id, dist_id, taluka_id, nagar_palika_id});
        setArguments(args);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_list_frag, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // With no arguments the fields keep their current values, which are all 0 after the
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
        // Called on every view creation, so the list is fetched again when the fragment returns
        // from the back stack.
        getfeedback();
        return view;
    }
    private void getfeedback() {
        System.out.println("1001       "+ids+"        +"+roles);
        // The role goes out as decimal text; role 3 is sent as "3".
        Url.getWebService().getAllActiveMyBeneficiaryList(String.valueOf(roles)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Drops replies that arrive after the fragment is detached, when getContext() and
                // the view can no longer be used.
                if (!isAdded()) return;
                // Clearing comes before any status check, so an unsuccessful reply also empties
                // the list that the current adapter was built on.
                arrayList.clear();
                if (response.isSuccessful()) {
                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        if (responseObject.optBoolean("IsSuccess")) {
                            // An empty string or JSON null in ResponseData gives a null list,
                            // which the next line skips.
                            List<Dashboard_yojna_feedback> feedbackList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Dashboard_yojna_feedback>>() {
                            }.getType());
                            if (feedbackList != null) arrayList.addAll(feedbackList);
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);

                            // The adapter gets id, role, zone, taluka, district, nagar palika,
                            // with taluka before district. My_feedback passes district first, so
                            // follow UserList_Feedback's own constructor order when changing this
                            // call.
                            UserList_Feedback listFeedback = new UserList_Feedback(getContext(),arrayList,ids,roles,zones,talukas,districts,nagar_palikas);
                            recyclerView.setAdapter(listFeedback);
                        } else {
                            // The server's Message text is shown when IsSuccess is false or
                            // missing.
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
                // Same detach check as in onResponse.
                if (!isAdded()) return;
                Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
