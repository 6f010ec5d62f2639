/*
 * Shows the daily reports for one user and role, both taken from the launching intent, in a
 * vertical list. It creates a blocking loading dialog, then asks the web service for the reports.
 * Only when the response succeeds with IsSuccess true are a layout manager and a new
 * UserListrecyDailylistUser adapter set on the list. Every other outcome shows a toast.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.UserListrecyDailylistUser;
import com.ixtarex.gryb.pojo.User_list_Daily;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard_daily_report_user_list extends AppCompatActivity {

	/**
	 * Both values are sent to the web service as integers.
	 */
	int id;
	int role;
	ArrayList<User_list_Daily> arrayList = new ArrayList<User_list_Daily>();
	RecyclerView recyclerView;


	private Dialog dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard_daily_report_user_list);

		Bundle extras = getIntent().getExtras();
		// Without extras, 0 is sent for both id and role.
		if (extras == null) {
			id = 0;
			role = 0;
		} else {
			// Both extras are read as strings and parsed, so each must hold a numeric string.
			id = Integer.parseInt(extras.getString("user_id"));
			role = Integer.parseInt(extras.getString("role"));


		}

		System.out.println("idi " + id + "            " + role);
		recyclerView = findViewById(R.id.recycler_survey);

		// Dialog
		dialog = new Dialog(Dashboard_daily_report_user_list.this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_loading_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		// Runs after the dialog exists, because getuserlist shows it at once.
		getuserlist();


	}

	private void getuserlist() {
		// Cleared before the request so a reload does not append to earlier reports.
		arrayList.clear();

		dialog.show();

		Url.getWebService().getDailyReportByUserIdUserRole(id, role).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				if (response.isSuccessful()) {

					JSONObject jsonObject = AppConstant.getResponseObject(response);
					if (jsonObject != null) {

						if (jsonObject.optBoolean("IsSuccess")) {

							List<User_list_Daily> reports = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<User_list_Daily>>() {
							}.getType());
							// A null parse result adds nothing, and the list is then shown empty.
							if (reports != null) arrayList.addAll(reports);

							// The layout manager and adapter are built only here, so the list
							// stays without an adapter until a response succeeds.
							recyclerView.setHasFixedSize(true);
							LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
							recyclerView.setLayoutManager(llm);

							// Uses the application context rather than the activity for the
							// adapter.
							UserListrecyDailylistUser adapter = new UserListrecyDailylistUser(getApplicationContext(), arrayList);
							recyclerView.setAdapter(adapter);


						} else {
							Toast.makeText(Dashboard_daily_report_user_list.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(Dashboard_daily_report_user_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(Dashboard_daily_report_user_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				Toast.makeText(Dashboard_daily_report_user_list.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
				Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
			}
		});


	}
}
