/*
 * Shows the list of circulars fetched from the web service in a two-column grid, with
 * pull-to-refresh reloading it. Each load empties the shared arrayList, shows a blocking loading
 * dialog, and on a successful response fills the list with the parsed entries and reattaches the
 * adapter so the grid redraws. The toolbar home item acts as back.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Circular extends AppCompatActivity {
	String id;
	/**
	 * Backing list for the adapter; it is cleared and refilled in place by getpages, so the
	 * adapter holds the same list object throughout.
	 */
	ArrayList<Model> arrayList = new ArrayList<Model>();
	RecyclerView recyclerView;
	EditText ed_search;
	LinearLayoutManager llm;
	private boolean loading = true;
	int pastVisiblesItems, visibleItemCount = 10, totalItemCount;
	int mYear, mMonth, mDay, mHour, mMinute;
	RecyclerViewAdapter adapter;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ImageView search_go;
	private Resources res;

	private Dialog dialog;
	private DisplayMetrics dm;
	private Configuration conf;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circular);


		recyclerView = findViewById(R.id.recyclerView);
		mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

		// Dialog
		dialog = new Dialog(Circular.this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_loading_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		recyclerView.setHasFixedSize(true);

		llm = new LinearLayoutManager(getApplicationContext());
		// The grid manager with two columns is the one the RecyclerView uses.
		recyclerView.setLayoutManager(new GridLayoutManager(Circular.this,2));
		llm.setReverseLayout(true);
		llm.setStackFromEnd(true);

		adapter = new RecyclerViewAdapter(Circular.this, arrayList);
		recyclerView.setAdapter(adapter);

		// The first load starts as soon as the view is set up; id is passed as it stands, since
		// nothing in this class assigns it.
		getpages(id);


		// Item taps are received but do nothing.
		adapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecyclerViewClickListener() {
			@Override
			public void onItemClick(View view, String orderId, String status) {
			}
		});


		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				refreshItems();

			}
		});

	}

	void refreshItems() {
		// Load items
		getpages(id);

		// Runs right after the request is enqueued, so the refresh spinner stops before the
		// response arrives; the loading dialog covers the wait instead.
		onItemsLoadComplete();

	}

	void onItemsLoadComplete() {
		// Stop refresh animation
		mSwipeRefreshLayout.setRefreshing(false);
	}

	private void getpages(String id) {
		System.out.println("  a     " + id);
		// Emptying and notifying before the request removes the old circulars from the grid even
		// if the request then fails.
		arrayList.clear();
		adapter.notifyDataSetChanged();

		dialog.show();
		Url.getWebService().getCirculers().enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				if (response.isSuccessful()) {

					JSONObject jsonObject = AppConstant.getResponseObject(response);
					if (jsonObject != null) {

						if (jsonObject.optBoolean("IsSuccess")) {

							List<Model> circulars = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<Model>>() {
							}.getType());
							// A null parse result adds nothing, leaving the grid empty.
							if (circulars != null) arrayList.addAll(circulars);
							// Setting the same adapter again makes the grid rebind all rows to the
							// refilled list.
							recyclerView.setAdapter(adapter);

						} else {
							Toast.makeText(Circular.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(Circular.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(Circular.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				Toast.makeText(Circular.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
				Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// The toolbar's up arrow behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

}
