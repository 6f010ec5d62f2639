/*
 * Lists active surveys for the role saved in the app preferences. It has no constructor parameters
 * or arguments. Instead, onCreateView reads the role through AppConstant.getPreferences each time
 * a view is created, then calls getsurvey. The callback fills arrayList from ResponseData and
 * installs a MyList_Survey adapter, or shows a toast with the server message or a generic error.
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
import com.ixtarex.gryb.adapter.MyList_Survey;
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

public class My_survey extends Fragment {
    private Context context;
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter, cleared at the start of every reply.
     */
    ArrayList<Survey_list> arrayList = new ArrayList<>();
    /**
     * Role text as read from preferences, sent unchanged with the survey request.
     */
    String role;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_survey, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        // The role is read again on each view creation, so a role saved meanwhile is used the next
        // time the view is built.
        role = AppConstant.getPreferences(getActivity().getApplicationContext(), "role");
        getsurvey();
        return view;
    }

    private void getsurvey() {
        try {
            // Enqueued asynchronously; onCreateView returns the view before any survey arrives.
            Url.getWebService().getAllActiveSurveyList(role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Clearing comes before any status check, so an unsuccessful reply also
                    // empties the list the current adapter holds.
                    arrayList.clear();
                    if (response.isSuccessful()) {
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                // Gson parses the ResponseData string as a JSON array of
                                // Survey_list entries.
                                List<Survey_list> surveyList = new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Survey_list>>() {
                                }.getType());
                                arrayList.addAll(surveyList);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(layoutManager);

                                // A new adapter is set on each successful reply, which redraws the
                                // whole list.
                                MyList_Survey listSurvey = new MyList_Survey(getContext(), arrayList);
                                recyclerView.setAdapter(listSurvey);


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
                        // arrive in onResponse instead.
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
