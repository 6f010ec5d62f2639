/*
 * Lets the user stored in preferences view and edit their profile, replace the profile photo and
 * save the result to the web service. onCreate reads the role, user id and language from
 * preferences and hides address fields by role. It then loads the profile asynchronously, and
 * setProfileData fills the form. Gender, blood group and date of birth are chosen through dialogs.
 * A photo taken by camera or picked from the gallery is cropped by UCrop into one fixed file,
 * whose path is kept in strImagePath. On save the fields are read, validated in a fixed order and
 * sent with the optional image as a multipart request; success stores the new image URL,
 * broadcasts a refresh and closes the screen.
 */
package com.ixtarex.gryb.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Profile;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.util.TypeFactory;
import com.ixtarex.gryb.web.Url;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {

    // UI
    private ImageView imgChangePassword() {
        return findViewById(R.id.imgChangePassword);
    }

    /**
     * Each view getter calls findViewById on every use instead of caching a reference, so it
     * returns null until setContentView has run in onCreate.
     */
    private FrameLayout layoutProfileImage() {
        return findViewById(R.id.layoutProfileImage);
    }

    private CircularImageView imgUser() {
        return findViewById(R.id.imgUser);
    }

    private EditText edtProfileFullName() {
        return findViewById(R.id.edtProfileFullName);
    }

    private EditText edtProfileMobile() {
        return findViewById(R.id.edtProfileMobile);
    }

    private EditText edtProfileAadhaar() {
        return findViewById(R.id.edtProfileAadhaar);
    }

    private EditText edtProfileGender() {
        return findViewById(R.id.edtProfileGender);
    }

    private EditText edtProfileDOB() {
        return findViewById(R.id.edtProfileDOB);
    }

    private EditText edtProfileBlood() {
        return findViewById(R.id.edtProfileBlood);
    }

    private EditText edtProfileAddress() {
        return findViewById(R.id.edtProfileAddress);
    }

    //Zone

    private TextInputLayout txtLayoutProfileZone() {
        return findViewById(R.id.txtLayoutProfileZone);
    }

    private EditText edtProfileZone() {
        return findViewById(R.id.edtProfileZone);
    }

    //District

    private TextInputLayout txtLayoutProfileDistrict() {
        return findViewById(R.id.txtLayoutProfileDistrict);
    }

    private EditText edtProfileDistrict() {
        return findViewById(R.id.edtProfileDistrict);
    }

    //Taluka

    private TextInputLayout txtLayoutProfileTaluka() {
        return findViewById(R.id.txtLayoutProfileTaluka);
    }

    private EditText edtProfileTaluka() {
        return findViewById(R.id.edtProfileTaluka);
    }

    //Nagar Palika

    private TextInputLayout txtLayoutProfileNagarPalika() {
        return findViewById(R.id.txtLayoutProfileNagarPalika);
    }

    private EditText edtProfileNagarPalika() {
        return findViewById(R.id.edtProfileNagarPalika);
    }

    private EditText edtProfilePAN() {
        return findViewById(R.id.edtProfilePAN);
    }

    private EditText edtProfileBankName() {
        return findViewById(R.id.edtProfileBankName);
    }

    private EditText edtProfileAccount() {
        return findViewById(R.id.edtProfileAccount);
    }

    private EditText edtProfileIFSC() {
        return findViewById(R.id.edtProfileIFSC);
    }

    private ImageView imgIdProof() {
        return findViewById(R.id.imgIdProof);
    }

    private MaterialButton btnSubmit() {
        return findViewById(R.id.btnSubmit);
    }

    // Contact Detail
    private EditText edtProfileFacebook(){
        // The Facebook, Twitter and Instagram fields use the ids edfb, edtw and ebin. Their
        // trimmed text becomes the FB, TW and IN parts of the update request, and formValidation
        // requires all three.
        return findViewById(R.id.edfb);
    }
    private EditText edtProfileTwitter(){
        return findViewById(R.id.edtw);
    }
    private EditText edtProfileInstagram(){
        return  findViewById(R.id.ebin);
    }

    // Variables
    private Profile profile;
    /**
     * Read once from preferences in initialization. role picks which address fields are hidden and
     * is sent back on update, userId identifies whose profile is loaded and saved, and lang
     * chooses the gender item array.
     */
    private String role, userId, lang;
    /**
     * Holds the code sent to the server: "M" or "F" as set by the gender dialog, or whatever the
     * loaded profile returned. It is not the text shown in the gender field.
     */
    private String gender = "";
    /**
     * Set by the blood dialog, but btnClickSave overwrites it with the field text, so the field's
     * text is the value that is sent.
     */
    private String bloodGroup = "";
    /**
     * Snapshots of the form taken in btnClickSave just before validation; formValidation and
     * callUpdateProfile read these rather than the views.
     */
    private String dob, PAN, bankName, AccNo, IFSC,FB,TW,IN;
    /**
     * Empty means no new photo. handleCrop sets it to the cropped file path, and any later non-OK
     * activity result clears it again, so a photo is uploaded only when the last pick, capture or
     * crop ended with a completed crop.
     */
    private String strImagePath = "";
    /**
     * A single non-cancelable loading dialog shared by the profile load and the update call; each
     * network callback dismisses it, and so does onDestroy if it is still showing.
     */
    private Dialog dialog;

    // File
    private File folder, imagePath;

    // Constant
    private static int CAMERA_REQUEST = 101;
    /**
     * Both request codes and UCrop.REQUEST_CROP arrive at onActivityResult and are told apart
     * there, so all three must differ.
     */
    private static int GALLERY_REQUEST = 102;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        //VM Policy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections, which replaces the existing one. This
        // stops the platform's file URI exposure check from failing the camera intent, which
        // passes a Uri.fromFile output location.
        StrictMode.setVmPolicy(builder.build());

        //Method
        initialization();
        // Runs after initialization because it needs userId, role and the loading dialog set
        // there.
        getProfileData();

        // Gender, date of birth and blood group are filled only through these click listeners,
        // which open the picker dialogs.
        layoutProfileImage().setOnClickListener(v -> openUploadImageDialog());
        edtProfileGender().setOnClickListener(v -> openGenderDialog());
        edtProfileDOB().setOnClickListener(v -> openDatePicker());
        edtProfileBlood().setOnClickListener(v -> openBloodDialog());
        btnSubmit().setOnClickListener(v -> btnClickSave());

        imgChangePassword().setOnClickListener(v -> startActivity(new Intent(EditProfileActivity.this, ChangePasswordActivity.class)));
    }

    /**
     * Initialization components
     */
    private void initialization() {
        // Preferences
        lang = AppConstant.getPreferences(EditProfileActivity.this, "lang");
        role = AppConstant.getPreferences(EditProfileActivity.this, "role");
        userId = AppConstant.getPreferences(EditProfileActivity.this, "userId");

        // Dialog
        dialog = new Dialog(EditProfileActivity.this);
        // Non-cancelable so back cannot close it while a request is pending. It is dismissed only
        // in the network callbacks or in onDestroy.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // File
        folder = new File(AppConstant.appFolder.getAbsolutePath());
        // Creates the app folder if needed so the camera and UCrop can write the photo file into
        // it.
        if (!folder.exists())
            folder.mkdirs();

        // Fixed target for the camera output and for every crop result, so each new photo
        // overwrites the previous one. beginCrop and onCaptureImageResult rebuild the same path
        // from AppConstant.appFolder.
        imagePath = new File(folder.getAbsolutePath() + File.separator + "Prof_Image" + ".png");

        // Address fields shown depending on role
        if(role.equals("1")){
            // Role "1" hides all four address fields. Roles 2 and 3 keep only zone, and role 4
            // keeps zone and district. Roles 5, 7 and 9 hide only nagar palika, and roles 6, 8 and
            // 10 hide only taluka. Any other role keeps all four.
            txtLayoutProfileZone().setVisibility(View.GONE);
            txtLayoutProfileDistrict().setVisibility(View.GONE);
            txtLayoutProfileTaluka().setVisibility(View.GONE);
            txtLayoutProfileNagarPalika().setVisibility(View.GONE);
        } else if(role.equals("2") || role.equals("3")){
            txtLayoutProfileDistrict().setVisibility(View.GONE);
            txtLayoutProfileTaluka().setVisibility(View.GONE);
            txtLayoutProfileNagarPalika().setVisibility(View.GONE);
        } else if(role.equals("4")){
            txtLayoutProfileTaluka().setVisibility(View.GONE);
            txtLayoutProfileNagarPalika().setVisibility(View.GONE);
        } else if(role.equals("5") || role.equals("7") || role.equals("9")){
            txtLayoutProfileNagarPalika().setVisibility(View.GONE);
        } else if(role.equals("6") || role.equals("8") || role.equals("10")){
            txtLayoutProfileTaluka().setVisibility(View.GONE);
        }
    }

    /**
     * method to get profile data
     */
    private void getProfileData() {
        // An exception thrown while building or enqueuing the call is caught and dropped without a
        // message.
        try {
            dialog.show();
            Url.getWebService().getProfileData(userId, role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit delivers these callbacks on the main thread, so views and toasts
                    // are touched directly. The dialog is closed before the result is checked, so
                    // every outcome hides it.
                    if (dialog.isShowing())
                        dialog.dismiss();

                    if (response.isSuccessful()) {
                        // A null from getResponseObject gets the same generic toast as a non-2xx
                        // response.
                        JSONObject objResult = AppConstant.getResponseObject(response);
                        if (objResult != null) {

                            // ResponseData is read as a string and parsed by Gson into Profile.
                            // setProfileData dereferences profile, so it must run only after this
                            // assignment.
                            profile = new Gson().fromJson(objResult.optString("ResponseData"), new TypeToken<Profile>() {
                            }.getType());
                            setProfileData();

                        } else {
                            Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d(AppConstant.TAG, "Profile Error : " + t.getMessage());
                    Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * method to set profile data
     */
    private void setProfileData() {

        // Glide shows the placeholder until the remote photo loads; handleCrop later loads a
        // cropped bitmap into the same view.
        Glide.with(EditProfileActivity.this)
                .load(profile.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.profile_user))
                .into(imgUser());

        Glide.with(EditProfileActivity.this)
                .load(profile.getIdProof())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_id_proof))
                .into(imgIdProof());

        edtProfileFullName().setText(profile.getName());
        edtProfileMobile().setText(profile.getMobile());
        edtProfileAadhaar().setText(profile.getAadhar());

        // gender keeps the server's code, so saving without opening the gender dialog sends the
        // loaded value back unchanged. Codes other than M and F show an empty field.
        gender = profile.getGender();

        if (gender.equals("M"))
            edtProfileGender().setText(R.string.txtMale);
        else if (gender.equals("F"))
            edtProfileGender().setText(R.string.txtFemale);
        else
            edtProfileGender().setText("");

        // The string 0000-00-00 00:00:00 is treated as no date and leaves the field empty, which
        // makes formValidation ask for a date of birth. Other values are reformatted by
        // AppConstant.getDate, and that text is what a save sends as dob.
        if (!profile.getDob().equals("0000-00-00 00:00:00"))
            edtProfileDOB().setText(AppConstant.getDate(profile.getDob()));
        else
            edtProfileDOB().setText("");

        // The loaded blood group text goes straight into the field and becomes bloodGroup on save.
        edtProfileBlood().setText(profile.getBloodGroup());
        edtProfileAddress().setText(profile.getAddress());

        edtProfileZone().setText(profile.getZoneName());
        edtProfileDistrict().setText(profile.getDistrictName());
        edtProfileTaluka().setText(profile.getTalukaName());
        edtProfileNagarPalika().setText(profile.getNagarPalikaName());

        edtProfilePAN().setText(profile.getPAN());
        edtProfileBankName().setText(profile.getBankName());
        edtProfileAccount().setText(profile.getAccNo());
        edtProfileIFSC().setText(profile.getIFSCCode());

        // Social media detail
        edtProfileFacebook().setText(profile.getFB());
        edtProfileTwitter().setText(profile.getTW());
        edtProfileInstagram().setText(profile.getIN());

        // Once a PAN is stored, the date of birth, blood group, PAN and bank fields are disabled,
        // so they ignore clicks and their pickers cannot open; gender is set enabled. The locked
        // values are still read and sent on save. With an empty PAN nothing here changes.
        if (!profile.getPAN().equals("")) {
            edtProfileGender().setEnabled(true);
            edtProfileDOB().setEnabled(false);
            edtProfileBlood().setEnabled(false);
            edtProfilePAN().setEnabled(false);
            edtProfileBankName().setEnabled(false);
            edtProfileAccount().setEnabled(false);
            edtProfileIFSC().setEnabled(false);
        }
    }

    /**
     * method to open gender dialog
     */
    private void openGenderDialog() {

        // lang "2" selects array_gender and any other value selects array_gender_guj. The callback
        // maps position 0 to M, so the male entry must come first in both arrays.
        int resId = lang.equals("2") ? R.array.array_gender : R.array.array_gender_guj;

        new MaterialDialog.Builder(EditProfileActivity.this)
                .cancelable(true)
                .typeface(edtProfileFullName().getTypeface(), edtProfileFullName().getTypeface())
                .items(resId)
                .itemsCallback((dialog, itemView, position, text) -> {

                    // Only position 0 gives M; every other position gives F.
                    if (position == 0)
                        gender = "M";
                    else
                        gender = "F";

                    edtProfileGender().setText(text.toString());
                })
                .show();
    }

    /**
     * method to open date picker
     */
    private void openDatePicker() {

        // newCalendar starts at today and is captured by the listener, which overwrites its date
        // fields. It is created on each call, so each picker opens on today.
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog;

        datePickerDialog = new DatePickerDialog(EditProfileActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
            newCalendar.set(Calendar.YEAR, year);
            newCalendar.set(Calendar.MONTH, monthOfYear);
            newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Picked dates are formatted dd-MM-yyyy. For year 1990, monthOfYear 0 and day 5 the
            // field shows 05-01-1990, because Calendar months are zero-based just like the
            // picker's.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            edtProfileDOB().setText(dateFormatter.format(newCalendar.getTime()));

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The latest selectable date is the current time minus 1000 ms minus minTime, so no date
        // after that point can be chosen.
        long currentTime = System.currentTimeMillis() - 1000;
        long minTime = 567648000000L;

        datePickerDialog.getDatePicker().setMaxDate(currentTime - minTime);
        datePickerDialog.show();
    }

    /**
     * method to open blood dialog
     */
    private void openBloodDialog() {

        // The chosen item's text is both stored and shown, so the array entries are sent to the
        // server exactly as written.
        new MaterialDialog.Builder(EditProfileActivity.this)
                .cancelable(true)
                .typeface(edtProfileFullName().getTypeface(), edtProfileFullName().getTypeface())
                .items(R.array.array_blood)
                .itemsCallback((dialog, itemView, position, text) -> {
                    bloodGroup = text.toString();
                    edtProfileBlood().setText(bloodGroup);
                })
                .show();
    }

    /**
     * method to open upload image dialog
     */
    private void openUploadImageDialog() {

        // Inflated without a parent because MaterialDialog hosts it as a custom view. The two
        // option layouts are looked up in this view, not in the activity.
        View dialogView = LayoutInflater.from(EditProfileActivity.this).inflate(R.layout.layout_upload_dialog, null);
        TypeFactory factory = new TypeFactory(EditProfileActivity.this);

        final MaterialDialog dialogUpload = new MaterialDialog.Builder(EditProfileActivity.this)
                .title("Select From")
                .titleColorRes(R.color.colorAccent)
                .typeface(factory.getRegular(), factory.getRegular())
                .customView(dialogView, false)
                .cancelable(true)
                .backgroundColorRes(R.color.white)
                .build();

        dialogUpload.show();

        LinearLayout layoutCamera = dialogView.findViewById(R.id.layout_camera);
        LinearLayout layoutGallery = dialogView.findViewById(R.id.layout_gallery);

        // The camera app writes the photo straight into imagePath through EXTRA_OUTPUT. The result
        // intent carries no image, so onCaptureImageResult works from the file.
        layoutCamera.setOnClickListener(v -> {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
            dialogUpload.dismiss();
        });

        layoutGallery.setOnClickListener(v -> {
            // The gallery result's data URI is the source that beginCrop crops from.
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(pickPhoto, "Complete action using"), GALLERY_REQUEST);
            dialogUpload.dismiss();
        });
    }

    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three separate requestCode checks route a successful result: a gallery pick or camera
        // capture starts UCrop, and UCrop's own result is then handled as the final image. Any
        // non-OK result clears strImagePath, and only UCrop.RESULT_ERROR also shows UCrop's error
        // message.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST)
                beginCrop(data);
            if (requestCode == CAMERA_REQUEST)
                onCaptureImageResult();
            if (requestCode == UCrop.REQUEST_CROP)
                handleCrop();
        } else {
            strImagePath = "";
            if (resultCode == UCrop.RESULT_ERROR) {
                Toast.makeText(EditProfileActivity.this, UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * btnClick save button
     */
    private void btnClickSave() {
        // When offline, nothing is read or validated; only the no-internet toast is shown.
        if (AppConstant.isNetworkAvailable(EditProfileActivity.this)) {

            // dob and bloodGroup are taken untrimmed and the other values trimmed. As a result,
            // whitespace-only social or bank entries fail validation, while a whitespace-only date
            // would pass.
            dob = edtProfileDOB().getText().toString();
            bloodGroup = edtProfileBlood().getText().toString();

            PAN = edtProfilePAN().getText().toString().trim();
            bankName = edtProfileBankName().getText().toString().trim();
            AccNo = edtProfileAccount().getText().toString().trim();
            IFSC = edtProfileIFSC().getText().toString().trim();


            FB =edtProfileFacebook().getText().toString().trim();
            TW = edtProfileTwitter().getText().toString().trim();
            IN = edtProfileInstagram().getText().toString().trim();

            if (formValidation()) {
                callUpdateProfile();
            }

        } else {
            Toast.makeText(EditProfileActivity.this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * form validation
     */
    private boolean formValidation() {
        // Checks run in this order: date of birth, Facebook, Twitter, Instagram, PAN, bank name,
        // account number, IFSC. The first empty one shows its toast and returns false, and the
        // three social fields share one message. Gender and blood group are not checked, so either
        // may be sent empty.
        if (!dob.equals("")) {


            if (!FB.equals("")){
                if (!TW.equals("")){
                    if (!IN.equals("")){
                        if (!PAN.equals("")) {
                            if (!bankName.equals("")) {
                                if (!AccNo.equals("")) {
                                    if (!IFSC.equals(""))
                                        return true;
                                    else {
                                        Toast.makeText(EditProfileActivity.this, "Enter Bank IFSC Code", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                } else {
                                    Toast.makeText(EditProfileActivity.this, "Enter Bank Account Number", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            } else {
                                Toast.makeText(EditProfileActivity.this, "Enter Bank Name", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(EditProfileActivity.this, "Enter Valid PAN", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Enter Valid Detail", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else{
                    Toast.makeText(EditProfileActivity.this, "Enter Valid Detail", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }else
            {
                Toast.makeText(EditProfileActivity.this, "Enter Valid Detail", Toast.LENGTH_SHORT).show();
                    return false;
            }
        } else {
            Toast.makeText(EditProfileActivity.this, "Select Date of Birth", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * method to call update profile api
     */
    private void callUpdateProfile() {
        // The loading dialog stays up until one of the callbacks below dismisses it.
        dialog.show();

        // Each text value becomes its own text/plain part. They are passed positionally to
        // updateProfile, so the argument order must match that method's parameters.
        RequestBody role_ = RequestBody.create(MediaType.parse("text/plain"), role);
        RequestBody userId_ = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody gender_ = RequestBody.create(MediaType.parse("text/plain"), gender);
        RequestBody dob_ = RequestBody.create(MediaType.parse("text/plain"), dob);
        RequestBody bloodGroup_ = RequestBody.create(MediaType.parse("text/plain"), bloodGroup);
        RequestBody PAN_ = RequestBody.create(MediaType.parse("text/plain"), PAN);
        RequestBody bankName_ = RequestBody.create(MediaType.parse("text/plain"), bankName);
        RequestBody AccNo_ = RequestBody.create(MediaType.parse("text/plain"), AccNo);
        RequestBody IFSC_ = RequestBody.create(MediaType.parse("text/plain"), IFSC);
        RequestBody FB_ = RequestBody.create(MediaType.parse("text/plain"), FB);
        RequestBody TW_ = RequestBody.create(MediaType.parse("text/plain"), TW);
        RequestBody IN_ = RequestBody.create(MediaType.parse("text/plain"), IN);

        MultipartBody.Part fileToUpload = null;
        // A photo part is added only after a completed crop. For Prof_Image.png,
        // guessContentTypeFromName gives image/png, and the name has no spaces, so it is sent
        // unchanged under the form field profile. Otherwise fileToUpload stays null and is passed
        // as is.
        if (!strImagePath.equals("")) {
            File file = new File(strImagePath);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody requestFile = RequestBody.create(MediaType.parse(type), file);
            fileToUpload = MultipartBody.Part.createFormData("profile", file.getName().replaceAll(" ", "_"), requestFile);
        }

        Url.getWebService().updateProfile(role_, userId_, gender_, dob_, bloodGroup_, PAN_, bankName_, AccNo_, IFSC_, fileToUpload,FB_,TW_,IN_)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        if (response.isSuccessful()) {
                            JSONObject objResult = AppConstant.getResponseObject(response);
                            if (objResult != null) {

                                // On IsSuccess the new image URL is saved under the image
                                // preference, an action_image broadcast with type 1 is sent and
                                // the screen closes. If ResponseData is not a JSON object, the
                                // exception is printed and the screen stays open.
                                if (objResult.optBoolean("IsSuccess")) {
                                    try {
                                        JSONObject resData = objResult.getJSONObject("ResponseData");
                                        AppConstant.savePreferences(EditProfileActivity.this, "image", resData.optString("imageUrl"));

                                        Intent intent = new Intent("action_image");
                                        intent.putExtra("type", 1);
                                        sendBroadcast(intent);

                                        finish();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The server's Message is toasted for success and failure alike,
                                // including after finish.
                                Toast.makeText(EditProfileActivity.this, objResult.optString("Message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Dismisses the dialog, shows the generic toast and logs the cause; any
                        // exception raised in between is swallowed.
                        try {
                            if (dialog.isShowing())
                                dialog.dismiss();

                            Toast.makeText(EditProfileActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            Log.d(AppConstant.TAG, "Update Profile Error : " + t.getMessage());
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    /////////////////////////////////////////////////////////////////////////////
    // Image Crop
    /////////////////////////////////////////////////////////////////////////////

    /**
     * method to begin crop functionality
     *
     * @param data - intent data
     */
    private void beginCrop(Intent data) {
        // Crops the picked image into the fixed profile file at a 1:1 ratio, no larger than 1024
        // by 1024. UCrop returns through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(data.getData(), Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Prof_Image.png")))
                .withAspectRatio(1, 1).withMaxResultSize(1024, 1024).start(EditProfileActivity.this);
    }

    /**
     * method to capture image result
     */
    private void onCaptureImageResult() {
        // Source and destination are the same file, so the square crop replaces the camera photo
        // in place.
        UCrop.of(Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Prof_Image.png")),
                Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Prof_Image.png")))
                .withAspectRatio(1, 1).withMaxResultSize(1024, 1024).start(EditProfileActivity.this);
    }

    /**
     * method to crop image
     */
    private void handleCrop() {
        try {
            // strImagePath is set first and is what callUpdateProfile uploads. Only an exception
            // clears it, together with imagePath.
            strImagePath = imagePath.getAbsolutePath();

            Bitmap imageBitmap = BitmapFactory.decodeFile(strImagePath);

            Glide.with(EditProfileActivity.this)
                    .load(imageBitmap)
                    .apply(RequestOptions.placeholderOf(R.drawable.profile_user))
                    .into(imgUser());

        } catch (Exception e) {
            imagePath = null;
            strImagePath = "";
            Toast.makeText(EditProfileActivity.this, "Something went wrong in Fetch Image", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog belongs to this activity's window, so it is closed here if a request
        // is still running when the activity is destroyed.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
