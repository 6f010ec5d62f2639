/*
 * Validates the typed mobile number and password, then sends either a login or a forgot-password
 * request through one shared send method. send shows a non-cancelable loading dialog until the
 * reply or the failure arrives. The role received from the previous screen goes with both requests
 * and on to registration. A successful login reply's ResponseData goes to signIn, which stores the
 * member's ids and area, opens HomeActivity and closes the earlier selection screens. Any other
 * reply only toasts the server's Message.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign in for the role picked on UserSelectionActivity (String extra "role"). On success the
 * member's ids are stored and home opens; from here the member can also ask for a
 * forgotten password, or a new member can register.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Filled from the inputs on each click. signIn reads password afterwards, so it holds the
     * value typed at the last login click.
     */
    private String role, mobile, password;
    private Dialog dialog;

    private EditText edtMobile() {
        return findViewById(R.id.edtMobile);
    }

    private EditText edtPassword() {
        return findViewById(R.id.edtPassword);
    }

    private Button btnLogin() {
        return findViewById(R.id.btnLogin);
    }

    private TextView txtForgotPassword() {
        return findViewById(R.id.txtForgotPassword);
    }

    private TextView txtRegister() {
        return findViewById(R.id.txtRegister);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        role = getIntent().getStringExtra("role");

        // One dialog is built here and reused for every request. setCancelable(false) stops the
        // user from dismissing it while a call is running.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        btnLogin().setOnClickListener(view -> {
            mobile = edtMobile().getText().toString().trim();
            password = edtPassword().getText().toString().trim();
            // The checks run in order and stop at the first failure: mobile pattern, then empty
            // password, then connectivity. A request is sent only when all three pass.
            if (!AppConstant.checkMobilePattern(mobile)) {
                edtMobile().setError("Enter 10 Digit Valid Mobile Number");
            } else if (password.equals("")) {
                edtPassword().setError("Enter Password");
            } else if (AppConstant.isNetworkAvailable(this)) {
                send(Url.getWebService().userLogin(mobile, password, role), true);
            } else {
                Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        // Forgot password needs only a valid mobile number. Its reply never signs the member in,
        // because send gets login set to false.
        txtForgotPassword().setOnClickListener(view -> {
            mobile = edtMobile().getText().toString().trim();
            if (!AppConstant.checkMobilePattern(mobile)) {
                edtMobile().setError("Enter 10 Digit Valid Mobile Number");
            } else {
                send(Url.getWebService().forgotPassword(role, mobile), false);
            }
        });
        txtRegister().setOnClickListener(view -> startActivity(new Intent(this, Register1Activity.class).putExtra("role", role)));
    }

    /**
     * login decides whether a successful reply leads to signIn. A null object from
     * AppConstant.getResponseObject is reported with the generic error string, and every other
     * reply toasts its Message.
     */
    private void send(Call<ResponseBody> call, boolean login) {
        dialog.show();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                JSONObject jsonObject = AppConstant.getResponseObject(response);
                if (jsonObject == null) {
                    Toast.makeText(LoginActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                } else if (login && jsonObject.optBoolean("IsSuccess")) {
                    signIn(jsonObject.optJSONObject("ResponseData"));
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Login Error : " + t.getMessage());
            }
        });
    }

    /**
     * The area ids go both to AppConstant's store as Strings and to the default preferences as
     * ints, where eight screens read them.
     */
    private void signIn(JSONObject user) {
        // optString and optInt return defaults instead of throwing when a key is missing, so a
        // partial reply still completes sign-in. For example, a missing zone is stored as an empty
        // String and as the int 0.
        AppConstant.savePreferences(this, "userId", user.optString("userId"));
        AppConstant.savePreferences(this, "role", user.optString("role"));
        // The stored password is the one typed in this session, passed through AppConstant.encrypt
        // first.
        AppConstant.savePreferences(this, "password", AppConstant.encrypt(password));
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Each area key is written to both stores in the same pass, so the two copies of the four
        // keys stay in step.
        for (String key : new String[]{"zone", "district", "taluka", "nagar_palika"}) {
            AppConstant.savePreferences(this, key, user.optString(key));
            editor.putInt(key, user.optInt(key));
        }
        // apply writes to disk asynchronously, but the in-memory values are visible to the next
        // screen at once.
        editor.apply();
        startActivity(new Intent(this, HomeActivity.class));
        // The earlier screens keep themselves in static fields. Finishing them here means back
        // from home does not return to language or role selection. The null checks skip any screen
        // that was never set.
        if (LanguageSelectionActivity.languageSelectionActivity != null) {
            LanguageSelectionActivity.languageSelectionActivity.finish();
        }
        if (UserSelectionActivity.userSelectionActivity != null) {
            UserSelectionActivity.userSelectionActivity.finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window when the activity closes
        // during a request.
        super.onDestroy();
        dialog.dismiss();
    }
}
