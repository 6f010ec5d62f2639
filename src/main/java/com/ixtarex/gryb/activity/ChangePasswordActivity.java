/*
 * Lets the user change a password that must be exactly four characters. onCreate sets up a toolbar
 * whose up arrow closes the screen. initialization reads role and userId, decrypts the stored
 * password into original and builds a loading dialog. The button runs btnClickChange, which checks
 * connectivity, reads the trimmed fields and validates them before callUpdatePassword sends role,
 * userId and the new password. When the server reports IsSuccess, the new password is encrypted
 * back into preferences and the activity finishes. The server's Message is toasted whenever a JSON
 * body arrives.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * These accessors call findViewById on every use instead of caching the views.
     */
    private EditText getEdtOldPassword() {
        return findViewById(R.id.edtCurrentPassword);
    }
    private EditText getEdtNewPassword() {
        return findViewById(R.id.edtNewPassword);
    }
    private EditText getEdtConfirmPassword() {
        return findViewById(R.id.edtConfirmPassword);
    }
    private MaterialButton btnUpdatePassword() {
        return findViewById(R.id.btnUpdatePassword);
    }

    /**
     * Filled by btnClickChange just before validation; the success callback reads newPass later,
     * after the request completes.
     */
    private String oldPass, newPass, confirmPasss;
    private Dialog dialog;
    private String role,userId,original="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        initialization();

        btnUpdatePassword().setOnClickListener(view -> {
            btnClickChange();
        });
    }

    private void initialization() {
        role = AppConstant.getPreferences(this, "role");
        userId = AppConstant.getPreferences(this, "userId"); //UserId

        // If decryption throws, the exception is only printed and original keeps its initial
        // value.
        try {
            original = AppConstant.decrypt(AppConstant.getPreferences(this,"password"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void btnClickChange() {
        // Connectivity is checked first, so with no network the fields are not read and no request
        // is sent.
        if (AppConstant.isNetworkAvailable(this)) {
            // trim drops only leading and trailing whitespace, so " 1234 " becomes "1234" and
            // passes the length check.
            oldPass = getEdtOldPassword().getText().toString().trim();
            newPass = getEdtNewPassword().getText().toString().trim();
            confirmPasss = getEdtConfirmPassword().getText().toString().trim();
            if (formValidation()) {
                callUpdatePassword();
            }
        } else {
            Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs three checks in order, and the first failure shows its toast and returns false. The
     * current password must equal original, the new one must be exactly 4 characters, and the
     * confirmation must match it. For example, a correct current password with new "12345" stops
     * at the length check.
     */
    private boolean formValidation() {
        if (original.equals(oldPass)) {
            if (newPass.length() == 4) {
                if (confirmPasss.equals(newPass)) {
                    return true;
                } else {
                    Toast.makeText(this, "Confirm Password does not match", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "New Password length must be 4", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Current Password is Wrong", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void callUpdatePassword() {
        try {
            dialog.show();
            // Only the new password is sent with role and userId; the current password was checked
            // locally against original.
            Call<ResponseBody> call = Url.getWebService().changePassword(role,userId, newPass);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                // Saving the encrypted new password keeps later changes comparing
                                // against it; finish runs only if encryption and saving both
                                // succeed.
                                try {
                                    String newPassEncrpt = AppConstant.encrypt(newPass);
                                    AppConstant.savePreferences(ChangePasswordActivity.this, "password", newPassEncrpt);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Toast.makeText(ChangePasswordActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ChangePasswordActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Change Pass Error : " + t.getMessage());
                }
            });
        } catch (Exception e) {

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed avoids
        // Android's leaked-window error.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
