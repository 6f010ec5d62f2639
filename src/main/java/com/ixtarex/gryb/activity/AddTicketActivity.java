/*
 * Lets a user raise a support ticket. On creation it reads the user's id, role, language and area
 * fields from stored preferences, then fetches the ticket categories from the web service into a
 * display list and a name-to-id map. Tapping the category field shows that list in a picker, and
 * the chosen name is turned back into an id through the map. Submitting checks connectivity and
 * that both a category and a description are present, then posts the ticket along with the stored
 * area fields. On success it broadcasts an "action_ticket" intent with type "add" and closes; one
 * loading dialog is shared by both network calls.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.SupportCategory;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTicketActivity extends AppCompatActivity {

    /**
     * Filled from preferences in initialization(); lang decides which category name field is
     * shown, and userId and role are sent with the ticket.
     */
    private String lang, userId, role;
    private Dialog dialog;
    /**
     * Category names in the order the server returned them, in the language chosen by lang; this
     * is exactly what the picker shows, so it stays empty if the fetch fails.
     */
    private List<String> categoryList = new ArrayList<>();
    /**
     * Maps each displayed category name back to its id; if two categories share a display name,
     * the list shows both but the map keeps only the id put last.
     */
    private Map<String, String> categoryMap = new HashMap<>();
    /**
     * An empty catId means no category has been picked yet, which formValidation rejects; desc is
     * read fresh on every submit, while the area fields come from preferences.
     */
    private String catId = "", desc, zone, district, taluka, nagar_palika;

    /**
     * The view accessors look up their view by id on each call instead of caching it, so they work
     * only after setContentView has run in onCreate.
     */
    private EditText getEdtSupportCategory() {
        return findViewById(R.id.edtSupportCategory);
    }

    private EditText getEdtSupportDetail() {
        return findViewById(R.id.edtSupportDetail);
    }

    private MaterialButton btnSubmit() {
        return findViewById(R.id.btnSubmit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        // initialization must run before getTicketCategory, because the fetch shows the loading
        // dialog and reads lang, both of which initialization sets up.
        initialization();
        getTicketCategory();
        getEdtSupportCategory().setOnClickListener(v -> openSupportCategory());
        btnSubmit().setOnClickListener(v -> btnClickSubmit());
    }

    private void initialization() {
        lang = AppConstant.getPreferences(AddTicketActivity.this, "lang");
        userId = AppConstant.getPreferences(AddTicketActivity.this, "userId");
        role = AppConstant.getPreferences(AddTicketActivity.this, "role");
        zone = AppConstant.getPreferences(AddTicketActivity.this, "zone");
        district = AppConstant.getPreferences(AddTicketActivity.this, "district");
        taluka = AppConstant.getPreferences(AddTicketActivity.this, "taluka");
        nagar_palika = AppConstant.getPreferences(AddTicketActivity.this, "nagar_palika");
        dialog = new Dialog(AddTicketActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        // The dialog cannot be cancelled, so the user cannot interact with the screen until a
        // response or failure callback dismisses it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Runs once from onCreate and is not retried, so if it fails the category picker opens with no
     * items until the screen is opened again.
     */
    private void getTicketCategory() {
        try {
            dialog.show();
            // Both collections are cleared before the request so the list and the map always hold
            // the results of a single fetch.
            categoryList.clear();
            categoryMap.clear();
            Url.getWebService().getTicketCategory().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is dismissed first on every outcome, so no branch below leaves it
                    // showing.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                // ResponseData is read as a JSON string and parsed by Gson into
                                // SupportCategory objects; the null check in the loop covers a
                                // missing or empty payload.
                                List<SupportCategory> categories = new Gson().fromJson(jsonObject.optString("ResponseData"),
                                        new TypeToken<List<SupportCategory>>() {
                                        }.getType());
                                for (int i = 0; categories != null && i < categories.size(); i++) {
                                    // With lang equal to "2" the plain name is used; any other
                                    // value, including an unset one, falls back to the Gujarati
                                    // name, and the same choice is used as the map key.
                                    if (lang.equals("2")) {
                                        categoryList.add(categories.get(i).getName());
                                        categoryMap.put(categories.get(i).getName(), categories.get(i).getId());
                                    } else {
                                        categoryList.add(categories.get(i).getNameGuj());
                                        categoryMap.put(categories.get(i).getNameGuj(), categories.get(i).getId());
                                    }
                                }
                            } else {
                                // A false IsSuccess shows the server's Message text and leaves the
                                // list empty.
                                Toast.makeText(AddTicketActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void openSupportCategory() {
        new MaterialDialog.Builder(AddTicketActivity.this)
                .cancelable(true)
                .typeface(getEdtSupportCategory().getTypeface(), getEdtSupportCategory().getTypeface())
                .items(categoryList)
                .itemsCallback((dialog, itemView, which, text) -> {
                    // The picked text is looked up in categoryMap to get the id, so the map and
                    // the list must stay in step.
                    catId = categoryMap.get(text.toString());
                    getEdtSupportCategory().setText(text.toString());
                })
                .show();
    }

    private void btnClickSubmit() {
        if (AppConstant.isNetworkAvailable(AddTicketActivity.this)) {
            // Trimming means a description made only of spaces counts as empty and fails
            // validation.
            desc = getEdtSupportDetail().getText().toString().trim();
            if (formValidation()) {
                submitSupport();
            }
        } else {
            Toast.makeText(AddTicketActivity.this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Category is checked before description, so only the first missing field is reported.
     */
    private boolean formValidation() {
        if (!catId.equals("")) {
            if (!desc.equals("")) {
                return true;
            } else {
                Toast.makeText(AddTicketActivity.this, "Enter Support Detail", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(AddTicketActivity.this, "Select Support Category", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    private void submitSupport() {
        try {
            dialog.show();
            Url.getWebService().addSupport(userId, role, catId, desc, zone, district, taluka, nagar_palika).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            // The server's Message is shown whether IsSuccess is true or false; on
                            // false the form stays open so the user can try again.
                            Toast.makeText(AddTicketActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.optBoolean("IsSuccess")) {
                                // The "action_ticket" broadcast with type "add" lets a listening
                                // screen refresh its tickets; it is sent before finish() so it
                                // goes out while this activity is still alive.
                                sendBroadcast(new Intent("action_ticket").putExtra("type", "add"));
                                finish();
                            }
                        } else {
                            Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d(AppConstant.TAG, "Error in Add Support : " + t.getMessage());
                    Toast.makeText(AddTicketActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed if still showing, so its window is not left attached to
        // an activity that is being destroyed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
