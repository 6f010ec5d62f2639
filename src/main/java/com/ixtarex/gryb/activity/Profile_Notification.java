/*
 * Fetches a user's profile from the web service and fills a fixed set of labelled text views with
 * it. onCreate reads id and role from the intent extras, which are null when there are none. It
 * shows a loading dialog the user cannot cancel and enqueues getProfileData. The callback
 * dismisses the dialog on success and on failure alike. A successful reply is parsed field by
 * field into "Label : value" text, while a non-success status, a parse error or a network failure
 * all end in the same error toast.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile_Notification extends AppCompatActivity {
    String id, role;

    /**
     * Held as a field so that both callback paths can dismiss the dialog opened in onCreate.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__notification);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = null;
            role = null;

        } else {
            id = extras.getString("Profile_n_id");
            role = extras.getString("Profile_n_role");

            //The key argument here must match that used in the other activity
        }
        dialog = new Dialog(this);
        // The back key cannot close the dialog, so it stays up until a callback dismisses it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        // A transparent window background leaves only the loading layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        Call<ResponseBody> callProfile = Url.getWebService().getProfileData(id, role);
        callProfile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                JSONObject object = AppConstant.getResponseObject(response);
                // The dialog is dismissed before the status is checked, so it closes on error
                // replies as well as successful ones.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // "ResponseData" holds the profile as a JSON string, which is parsed a second
                    // time. If the key is missing, optString gives "", the JSONObject constructor
                    // throws, and the catch leaves every field with its layout text and shows the
                    // generic error.
                    String profileData = object.optString("ResponseData");
                    try {
                        JSONObject profile = new JSONObject(profileData);
                        TextView tv_name = findViewById(R.id.txt_pd_name);
                        TextView tv_mobile = findViewById(R.id.txt_pd_mobile);
                        TextView tv_wh_no = findViewById(R.id.txt_pd_whatsapp);
                        TextView tv_email = findViewById(R.id.txt_pd_email);
                        TextView tv_gender = findViewById(R.id.txt_pd_gender);
                        TextView tv_dob = findViewById(R.id.txt_pd_dob);
                        TextView tv_qual = findViewById(R.id.txt_pd_qualification);
                        TextView tv_zone = findViewById(R.id.txt_pd_zone_name);
                        TextView tv_district = findViewById(R.id.txt_pd_district_name);
                        TextView tv_taluka = findViewById(R.id.txt_pd_taluka_name);
                        TextView tv_nagar_palika = findViewById(R.id.txt_pd_nagar_palika_name);
                        TextView tv_address = findViewById(R.id.txt_pd_address);
                        TextView txt_pd_FB = findViewById(R.id.txt_pd_FB);
                        TextView txt_pd_TW = findViewById(R.id.txt_pd_TW);
                        TextView txt_pd_INS = findViewById(R.id.txt_pd_INS);
                        // optString yields "" for an absent key, so a missing field still shows
                        // its label with nothing after it, for example "Name : ".
                        tv_name.setText("Name : " + profile.optString("name"));
                        tv_mobile.setText("Mobile number : " + profile.optString("mobile"));
                        tv_wh_no.setText("What'sApp Number: " + profile.optString("whatsapp"));
                        tv_email.setText("Email ID : " + profile.optString("email"));
                        tv_gender.setText("Gender : " + profile.optString("gender"));
                        tv_dob.setText("DAte of Birth : " + profile.optString("dob"));
                        tv_qual.setText("Qualification : " + profile.optString("qualification"));
                        tv_zone.setText("Zone name : " + profile.optString("zoneName"));
                        tv_district.setText("District name : " + profile.optString("districtName"));
                        tv_taluka.setText("Taluka name : " + profile.optString("talukaName"));
                        tv_nagar_palika.setText("Nagar palika name : " + profile.optString("nagar_palikaName"));
                        tv_address.setText("Address : " + profile.optString("address"));
                        txt_pd_FB.setText("Facebook Profile : " +profile.optString("FB_Link"));
                        txt_pd_TW.setText("Twitter Profile : " +profile.optString("TW_Link"));
                        txt_pd_INS.setText("Instagram Profile : " +profile.optString("INS_Link"));

                    } catch (Exception ignored) {
                        Toast.makeText(Profile_Notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(Profile_Notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Any exception thrown while dismissing, logging or showing the toast is swallowed
                // here.
                try {
                    dialog.dismiss();
                    Log.d(AppConstant.TAG, "Profile Error : " + t.getMessage());
                    Toast.makeText(Profile_Notification.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
