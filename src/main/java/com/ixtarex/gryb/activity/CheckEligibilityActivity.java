/*
 * Collects a citizen's profile (gender, birth year, divyang flag, occupation, income, dependent
 * flag, marital status) and asks the web service which yojanas match it. Picker dialogs and radio
 * listeners write server codes into fields as the user picks, while birth year and income are read
 * from their text fields only when the button is pressed. Occupation choices are loaded once at
 * start into a display list plus a name-to-id map. A match result fills the static yojanaList, and
 * EligibilityYojanaActivity is opened only when that list is non-empty. One non-cancelable loading
 * dialog is shown during each request.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.MasterDetails;
import com.ixtarex.gryb.pojo.Yojana;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckEligibilityActivity extends AppCompatActivity {

	/**
	 * Static, so the results outlive this instance; it is cleared at the start of every check, so
	 * a failed or empty check leaves it empty.
	 */
	public static List<Yojana> yojanaList = new ArrayList<>();

	/**
	 * Codes sent if the user never picks: gender stays "0" until the gender dialog sets "1" or
	 * "2", and the two flags start at "2", the same code the "No" radio buttons produce.
	 */
	private String gender = "0";
	private String isDivayag = "2";
	private String occupation = "501";
	private String isDepedent = "2";
	/**
	 * Only marital gets an initializer here; birth and income stay null until btnClickCheck copies
	 * them from their text fields.
	 */
	private String birth, income, marital = "A";


	private String lang;
	private List<String> occupationList = new ArrayList<>();
	/**
	 * Maps each occupation's display name to its server id, so the chosen list text can be turned
	 * back into the code sent with the check.
	 */
	private Map<String, String> occupationMap = new HashMap<>();
	private Dialog dialog;



	/**
	 * Each getter runs a fresh findViewById lookup; the views are not cached in fields.
	 */
	private EditText getEdtGender() {
		return findViewById(R.id.edtEligibleGender);
	}

	private EditText getEdtBirthYear() {
		return findViewById(R.id.edtEligibleBirthYear);
	}

	private RadioGroup getRadioDivyang() {
		return findViewById(R.id.radioDivyang);
	}

	private RadioButton getRadioDivyangYes() {
		return findViewById(R.id.radioDivyangYes);
	}

	private RadioButton getRadioDivyangNo() {
		return findViewById(R.id.radioDivyangNo);
	}

	private EditText getEdtOccupation() {
		return findViewById(R.id.edtEligibleOccupation);
	}

	private EditText getEdtIncome() {
		return findViewById(R.id.edtEligibleIncome);
	}

	private RadioGroup getRadioDependent() {
		return findViewById(R.id.radioDependent);
	}

	private RadioButton getRadioDependentYes() {
		return findViewById(R.id.radioDependentYes);
	}

	private RadioButton getRadioDependentNo() {
		return findViewById(R.id.radioDependentNo);
	}

	private EditText getEdtMarital() {
		return findViewById(R.id.edtEligibleMarital);
	}

	private MaterialButton btnCheckEligibility() {
		return findViewById(R.id.btnCheckEligibility);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_eligibility);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setNavigationOnClickListener(v -> {
			finish();
		});

		// initialization must run first because getOccupation shows the loading dialog it creates,
		// and the picker dialogs read the lang value it loads.
		initialization();
		getOccupation();

		// OpenGenderDialog
		getEdtGender().setOnClickListener(v -> openGenderDialog());

		// OpenYearDialog
		getEdtBirthYear().setOnClickListener(v -> showYearDialog());

		// CheckChangeDivyang
		getRadioDivyang().setOnCheckedChangeListener((group, checkedId) -> {
			// Any checked id other than the "No" button, including the "Yes" button, yields "1".
			if (checkedId == R.id.radioDivyangNo) {
				isDivayag = "2";
			} else {
				isDivayag = "1";
			}
		});

		// OccupationList
		getEdtOccupation().setOnClickListener(v -> openOccupationList());

		getRadioDependent().setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.radioDependentNo) {
				isDepedent = "2";
			} else {
				isDepedent = "1";
			}
		});

		// MaritalList
		getEdtMarital().setOnClickListener(v -> openMaritalList());

		// ClickCheck
		btnCheckEligibility().setOnClickListener(v -> btnClickCheck());

	}

	private void initialization() {

		// A value of "2" makes the gender and marital dialogs use the plain arrays; any other
		// value makes them use the *_guj arrays.
		lang = AppConstant.getPreferences(this, "lang");

		// Dialog
		dialog = new Dialog(this);
		// Non-cancelable, so the user cannot dismiss it while a request runs; only the response or
		// failure callback and onDestroy close it.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_loading_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Setting Up Typeface
		getRadioDependentNo().setTypeface(getEdtBirthYear().getTypeface());
		// All four radio buttons copy the birth-year field's typeface so they match the text
		// fields.
		getRadioDependentYes().setTypeface(getEdtBirthYear().getTypeface());
		getRadioDivyangNo().setTypeface(getEdtBirthYear().getTypeface());
		getRadioDivyangYes().setTypeface(getEdtBirthYear().getTypeface());

	}

	// Load Occupation List
	private void getOccupation() {

		try {
			// Clearing first keeps a repeated load from duplicating entries.
			occupationList.clear();
			occupationMap.clear();
			dialog.show();
			// The catch below covers only exceptions thrown while building or enqueueing the call;
			// the callbacks run later and are outside it.
			Url.getWebService().getMasterDetails("0", "7").enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					if (response.isSuccessful()) {

						JSONObject jsonObject = AppConstant.getResponseObject(response);
						if (jsonObject != null) {

							if (jsonObject.optBoolean("IsSuccess")) {

								List<MasterDetails> occuList = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<MasterDetails>>() {
								}.getType());
								// A repeated name appears twice in the list, but the map keeps
								// only the id of the last one, so either entry sends that id.
								for (int i = 0; i < occuList.size(); i++) {
									occupationList.add(occuList.get(i).getName());
									occupationMap.put(occuList.get(i).getName(), occuList.get(i).getId());
								}

							} else {
								Toast.makeText(CheckEligibilityActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

				}
			});

		} catch (Exception ignored) {
		}

	}

	// GenderDialog Open
	private void openGenderDialog() {

		// Item order in both arrays must match the index mapping below, because the code is picked
		// by index, not by text.
		int arrayType = R.array.array_gender_guj;
		if (lang.equals("2")) {
			arrayType = R.array.array_gender;
		}

		new MaterialDialog.Builder(this)
				.cancelable(true)
				.typeface(getEdtGender().getTypeface(), getEdtGender().getTypeface())
				.items(arrayType)
				.itemsCallback((dialog, view, which, text) -> {
					// Index 0 sends "1" and every other index sends "2", e.g. picking the second
					// item stores "2".
					if (which == 0) {
						gender = "1";
					} else {
						gender = "2";
					}
					getEdtGender().setText(text.toString());
				})
				.show();

	}

	// OpenOccupation List
	private void openOccupationList() {

		// Shows whatever occupationList holds at that moment, so if the load has failed or not yet
		// returned, the dialog has no items.
		new MaterialDialog.Builder(this)
				.items(occupationList)
				.cancelable(true)
				.typeface(getEdtGender().getTypeface(), getEdtGender().getTypeface())
				.itemsCallback((dialog, view, which, text) -> {
					// The display text is the key, so the stored code is the id that getOccupation
					// mapped to that name.
					occupation = occupationMap.get(text.toString());
					getEdtOccupation().setText(text.toString());
				})
				.show();

	}


	// ShowYearDialog
	private void showYearDialog() {

		Date d = new Date();
		SimpleDateFormat year = new SimpleDateFormat("yyyy");
		// The current year is taken from the device clock and formatted as four digits.
		int currentyear = Integer.parseInt(year.format(d));

		// This local dialog shadows the loading-dialog field; it is a separate, cancelable picker.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_year_dialog);

		MaterialButton yesDialog = dialog.findViewById(R.id.button1);
		MaterialButton noDialog = dialog.findViewById(R.id.button2);

		final NumberPicker yearPicker = dialog.findViewById(R.id.numberPicker1);
		yearPicker.setMaxValue(currentyear);
		// With current year Y the picker offers Y-100 through Y and starts at Y.
		yearPicker.setMinValue(currentyear - 100);
		// Stops the wheel jumping from the oldest year to the newest when scrolled past either
		// end.
		yearPicker.setWrapSelectorWheel(false);
		yearPicker.setValue(currentyear);
		// Blocks focus on the picker's inner text field, so the year can only be changed by
		// scrolling, not typed.
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		yesDialog.setOnClickListener(v -> {
			getEdtBirthYear().setText(String.valueOf(yearPicker.getValue()));
			dialog.dismiss();
		});

		noDialog.setOnClickListener(view -> dialog.dismiss());

		dialog.show();
	}

	// MaritalList
	private void openMaritalList() {

		int arrayType = R.array.array_marital_guj;
		if (lang.equals("2")) {
			arrayType = R.array.array_marital;
		}

		new MaterialDialog.Builder(this)
				.cancelable(true)
				.typeface(getEdtGender().getTypeface(), getEdtGender().getTypeface())
				.items(arrayType)
				.itemsCallback((dialog, view, which, text) -> {
					getEdtMarital().setText(text.toString());
					// Index 0 to 4 map in order to U, M, D, WI, WO; an index above 4 leaves the
					// previous code unchanged.
					if (which == 0) {
						marital = "U";
					} else if (which == 1) {
						marital = "M";
					} else if (which == 2) {
						marital = "D";
					} else if (which == 3) {
						marital = "WI";
					} else if (which == 4) {
						marital = "WO";
					}
				})
				.show();

	}

	// ClickCheck
	private void btnClickCheck() {

		// Without a network the request is skipped and birth and income are not read.
		if (AppConstant.isNetworkAvailable(this)) {

			// No validation: empty text is sent as an empty string, alongside whatever codes the
			// earlier picks left in the fields.
			birth = getEdtBirthYear().getText().toString();
			income = getEdtIncome().getText().toString().trim();

			checkEligibility();

		} else {
			Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
		}
	}

	// CheckEligibilityYojana
	private void checkEligibility() {

		try {
			dialog.show();
			// Cleared before the request, so stale results from an earlier check are gone even if
			// this one fails.
			yojanaList.clear();
			Url.getWebService().checkEligibility(gender, birth, isDivayag, occupation, income, isDepedent, marital).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					if (response.isSuccessful()) {

						JSONObject jsonObject = AppConstant.getResponseObject(response);
						if (jsonObject != null) {

							if (jsonObject.optBoolean("IsSuccess")) {

								List<Yojana> foundYojanas = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<Yojana>>() {
								}.getType());
								// A null parse result is skipped, so the size check below sees an
								// empty list.
								if (foundYojanas != null) yojanaList.addAll(foundYojanas);
								// Only a non-empty result opens the result screen; otherwise the
								// user stays here with a toast.
								if (yojanaList.size() > 0) {
									startActivity(new Intent(CheckEligibilityActivity.this, EligibilityYojanaActivity.class));
								} else {
									Toast.makeText(CheckEligibilityActivity.this, "No Yojana Found!!!", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(CheckEligibilityActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					Toast.makeText(CheckEligibilityActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception ignored) {
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a still-showing loading dialog from outliving the activity's
		// window.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
