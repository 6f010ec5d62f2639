/*
 * Shows the tickets for one user and role. The two-argument constructor turns both ints into
 * decimal strings and stores them in fields and in the arguments bundle, and onCreateView reads
 * them back before calling getticket. Its asynchronous callback refills arrayList from
 * ResponseData and sets a new My_tickerrecy adapter, or shows a toast with the server message or a
 * generic error.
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
import com.ixtarex.gryb.adapter.My_tickerrecy;
import com.ixtarex.gryb.pojo.MyTicket;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_ticket extends Fragment {

    private Context context;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter, cleared only on a successful reply, so earlier tickets stay
     * when the server reports failure.
     */
    ArrayList<MyTicket> arrayList = new ArrayList<>();
    My_tickerrecy adapter;
    /**
     * Kept as strings because the ticket request takes strings.
     */
    String user_id, roles;

    /**
     * user_id and roles stay null when the fragment is built this way, until onCreateView reads
     * them back from the arguments the other constructor set, as on recreation by the framework.
     */
    public My_ticket() {

    }

    public My_ticket(int user_id, int role) {
        // For example, user 15 and role 2 become "15" and "2", in the fields and in the bundle.
        this.user_id = String.valueOf(user_id);
        this.roles = String.valueOf(role);
        Bundle args = new Bundle();
        args.putString("user_id", this.user_id);
        args.putString("role", this.roles);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ticket, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // The keys "user_id" and "role" must match the constructor's; a missing key reads back as
        // null.
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
            roles = getArguments().getString("role");
        }
        // Runs on every view creation, so tickets are fetched again whenever the view is rebuilt.
        getticket();
        return view;
    }

    private void getticket() {
        try {
            // Sends the user id and role strings and returns at once; the result comes through the
            // callback.
            Url.getWebService().getTicketByUserIdRole(user_id, roles).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Replies that arrive after detachment are dropped before getContext() or the
                    // view is touched.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                System.out.println(responseObject.optString("ResponseData"));
                                arrayList.clear();
                                List<MyTicket> ticketList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<MyTicket>>() {
                                }.getType());
                                // An empty string or JSON null in ResponseData gives a null list,
                                // which is skipped, leaving the list empty.
                                if (ticketList != null) arrayList.addAll(ticketList);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(layoutManager);


                                // A fresh adapter over the refilled list replaces any earlier one.
                                adapter = new My_tickerrecy(getContext(), arrayList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();


                            } else {
                                // Shows the server's Message when IsSuccess is false or missing.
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
                        // Reached on network errors or unprocessable replies; HTTP error statuses
                        // are handled in onResponse.
                        Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

    }
}
