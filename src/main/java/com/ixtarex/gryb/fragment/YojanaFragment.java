/*
 * Shows the yojanas of one type in a two-column grid. newInstance stores the type in the
 * arguments. onCreateView builds the grid around a single adapter over yojanaList and starts the
 * request, and the reply refills that same list and notifies the adapter. When the server refuses,
 * its Message is shown; every other failure shows a generic error toast.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.YojanaRecyclerAdapter;
import com.ixtarex.gryb.pojo.Yojana;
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
 * A yojana tab: the schemes of the "type" argument in a two-column grid.
 */
public class YojanaFragment extends Fragment {

    /**
     * Shared with the adapter by reference, so it must be changed in place by clearing and
     * refilling it, and never replaced.
     */
    private final List<Yojana> yojanaList = new ArrayList<>();
    private YojanaRecyclerAdapter adapter;

    /**
     * The only place "type" is set; creating the fragment any other way makes requireArguments
     * throw in getYojanas.
     */
    public static YojanaFragment newInstance(String type) {
        YojanaFragment fragment = new YojanaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout is itself the RecyclerView, so the inflated view is cast and
        // returned directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_yojana, container, false);
        adapter = new YojanaRecyclerAdapter(getActivity(), yojanaList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        getYojanas();
        return recyclerView;
    }

    private void getYojanas() {
        Url.getWebService().getYojanas(requireArguments().getString("type")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Read before the context check, so the response body is consumed and closed even
                // when the fragment has gone.
                JSONObject responseObject = AppConstant.getResponseObject(response);
                // A null context means the fragment is detached, so the toasts and the adapter
                // update are skipped.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful() && responseObject != null) {
                    if (responseObject.optBoolean("IsSuccess")) {
                        yojanaList.clear();
                        yojanaList.addAll(new Gson().fromJson(responseObject.optString("ResponseData"), new TypeToken<List<Yojana>>() {
                        }.getType()));
                        // Tells the grid that every item may have changed, since the list was
                        // rebuilt as a whole.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d(AppConstant.TAG, "Yojana Error : " + t.getMessage());
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
