/*
 * Lists the surveys that are active for a role. The six scope values are kept in fields and also
 * packed into a single int-array argument, which onCreateView unpacks before requesting the list.
 * Only the role is sent to the server. When the reply has IsSuccess true, ResponseData is parsed
 * into Survey_list items, and a new UserList_Survey adapter is attached. That adapter also
 * receives the id and all location values. A server message or a generic error is shown as a toast
 * otherwise.
 */
package com.ixtarex.gryb.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.UserList_Survey;
import com.ixtarex.gryb.pojo.Survey_list;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Survey_list_frag extends Fragment {

    private Context context;
    RecyclerView recyclerView;
    /**
     * Reused across replies and cleared at the start of each one.
     */
    ArrayList<Survey_list> arrayList=new ArrayList<>();
    int ids;
    int roles;
    int zones;
    int talukas;
    int districts;
    int nagar_palikas;
    String role;

    /**
     * The array is packed in the order id, role, zone, district, taluka, nagar_palika. This order
     * follows the parameters, not the field declarations.
     */
    public Survey_list_frag(int id, int role, int zone, int district,  int taluka,  int nagar_palika) {
        ids=id;
        roles=role;
        zones=zone;
        talukas=taluka;
        districts=district;
        nagar_palikas=nagar_palika;
        Bundle args = new Bundle();
        args.putIntArray("scope", new int[]{id, role, zone, district, taluka, nagar_palika});
        setArguments(args);
    }

    public Survey_list_frag() {
        // Required empty public constructor; onCreateView reads the ids back from the arguments
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_survey_list_frag, container, false);
        recyclerView=view.findViewById(R.id.recycler);
        // The indices must match the order packed in the constructor: 3 is district and 4 is
        // taluka. Without arguments, the fields keep their current values, which are 0 for a copy
        // made by the no-argument constructor.
        if (getArguments() != null) {
            int[] scope = getArguments().getIntArray("scope");
            ids = scope[0];
            roles = scope[1];
            zones = scope[2];
            districts = scope[3];
            talukas = scope[4];
            nagar_palikas = scope[5];
        }
        getsurvey();

        return view;
    }

    private void getsurvey() {
        try {
            // Only the role is sent. The id, zone, district, taluka and nagar palika values are
            // used only by the adapter.
            Url.getWebService().getAllActiveSurveyList(String.valueOf(roles))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!isAdded()) return;
                            // Clearing first keeps a second reply from appending duplicates. The
                            // list is emptied even when the reply then fails, but the previous
                            // adapter stays attached in that case.
                            arrayList.clear();
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = AppConstant.getResponseObject(response);
                                if (jsonObject != null) {
                                    // A parsed reply with IsSuccess false shows the server's
                                    // "Message" text instead of the generic error.
                                    if (jsonObject.optBoolean("IsSuccess")) {
                                        Gson gson = new Gson();
                                        List<Survey_list> itemList = gson.fromJson(jsonObject.optString("ResponseData"),
                                                new TypeToken<List<Survey_list>>() {
                                                }.getType());
                                        // A null parse result leaves the list empty, and an
                                        // adapter is still attached, so an empty list is
                                        // displayed.
                                        if (itemList != null) arrayList.addAll(itemList);

                                        recyclerView.setHasFixedSize(true);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        // The adapter takes the location values in the order
                                        // zones, talukas, districts, nagar_palikas.
                                        UserList_Survey  adapter = new UserList_Survey(getContext(), arrayList,ids,roles,zones,talukas,districts,nagar_palikas);
                                        recyclerView.setAdapter(adapter);

                                    } else {
                                        Toast.makeText(getContext(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // There is no isAdded check here. Any exception from showing the toast
                            // or logging is swallowed instead.
                            try {
                                Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                            } catch (Exception ignore) {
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
