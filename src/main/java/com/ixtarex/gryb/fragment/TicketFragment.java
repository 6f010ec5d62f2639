/*
 * Fetches the ticket list for one scope and shows it in a vertical list. The scope is a flag, a
 * user id, a role and four area ids. It reaches the fragment through the seven-argument
 * constructor, is copied into the arguments bundle, and is read back in onCreateView before
 * getticket sends the request. When the reply comes, the list is refilled from ResponseData and a
 * new UserLIst_Ticket adapter is attached; every failure ends in a short toast.
 */
package com.ixtarex.gryb.fragment;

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
import com.ixtarex.gryb.adapter.UserLIst_Ticket;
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

/**
 * Shows the tickets of one team member (the "Ticket" tab of a member's detail).
 */
public class TicketFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<Ticket> arrayList = new ArrayList<>();
    int flags, ids, roles, zones, districts, talukas, nagar_palikas;

    /**
     * Needed when the system recreates the fragment; the scope then comes only from the saved
     * arguments.
     */
    public TicketFragment() {
    }

    public TicketFragment(int flag, int id, int role, int zone, int district, int taluka, int nagar_palika) {
        flags = flag;
        ids = id;
        roles = role;
        zones = zone;
        districts = district;
        talukas = taluka;
        nagar_palikas = nagar_palika;
        Bundle args = new Bundle();
        // Keeping the scope in the arguments lets it survive recreation through the empty
        // constructor, which starts the fields above at zero.
        args.putIntArray("scope", new int[]{flag, id, role, zone, district, taluka, nagar_palika});
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // Without arguments, as after the empty constructor alone, the fields keep what they had
        // (zero for a new instance), and the request is still sent.
        if (getArguments() != null) {
            int[] scope = getArguments().getIntArray("scope");
            // The order here must match the array built in the constructor: flag, id, role, zone,
            // district, taluka, nagar_palika.
            flags = scope[0];
            ids = scope[1];
            roles = scope[2];
            zones = scope[3];
            districts = scope[4];
            talukas = scope[5];
            nagar_palikas = scope[6];
        }
        getticket();
        return view;
    }

    private void getticket() {
        try {
            Url.getWebService().getTicketUserIdRoleZoneDistrictTalukaNagarPalika(flags, ids, roles, zones, districts, talukas, nagar_palikas).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // The reply can arrive after the fragment has left its activity; stopping here
                    // avoids touching a missing context and views.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                // Cleared before refilling, so a later reply replaces the rows
                                // rather than adding to them; an empty or missing ResponseData
                                // makes Gson return null, and the list stays empty.
                                arrayList.clear();
                                List<Ticket> list = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Ticket>>() {
                                }.getType());
                                if (list != null) arrayList.addAll(list);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                // Each successful reply sets a new adapter, which wraps the same
                                // arrayList.
                                recyclerView.setAdapter(new UserLIst_Ticket(getContext(), arrayList));
                            } else {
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
                    try {
                        Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket List : " + t.getMessage());
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
