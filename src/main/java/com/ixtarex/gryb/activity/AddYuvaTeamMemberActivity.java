/*
 * Collects a new team member's details and an ID proof photo, then uploads them as one multipart
 * request. The ID proof comes from the camera or the gallery, and either way it is cropped by
 * UCrop into one fixed file, Id_Proof.png, in the app folder. onActivityResult moves through pick
 * or capture, then crop, then handleCrop, which loads the file into the preview and records its
 * path in idProof. The add button reads every field, checks them in a fixed order, and only then
 * calls callAddYuvaMember. That call turns the current user's role into the new member's role and
 * sends the form together with the stored area fields.
 */
package com.ixtarex.gryb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.Aadhaar;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.util.TypeFactory;
import com.ixtarex.gryb.web.Url;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddYuvaTeamMemberActivity extends AppCompatActivity {

    /**
     * Request codes used to tell a camera result from a gallery result in onActivityResult; UCrop
     * results come back under UCrop.REQUEST_CROP.
     */
    private static int CAMERA_REQUEST = 101;
    private static int GALLERY_REQUEST = 102;
    /**
     * idProof holds the absolute path of the cropped proof image, and an empty string means no
     * usable proof, which formValidation rejects; the other values are read from the form on each
     * add attempt or from preferences once.
     */
    private String aadhar, address, email, qualification, mobile, name, whatsApp, idProof = "", role, userId, zone, district, taluka, nagarPalika;
    private Dialog dialog;
    /**
     * The Facebook, Twitter and Instagram fields are optional: they are never validated and are
     * sent as empty text parts when left blank.
     */
    private String FB = "", TW = "", IN = "";
    /**
     * folder is the app folder, and idProofPath is the Id_Proof.png file inside it that the camera
     * writes to and the crop overwrites.
     */
    private File folder, idProofPath = null;


    private EditText getEdtName() {
        return findViewById(R.id.edtFullName);
    }

    private EditText getEdtMobile() {
        return findViewById(R.id.edtMobile);
    }

    private EditText getEdtWhatsApp() {
        return findViewById(R.id.edtWhatsApp);
    }

    private EditText getEdtEmail() {
        return findViewById(R.id.edtEmail);
    }

    private EditText getEdtAadhar() {
        return findViewById(R.id.edtAadhaar);
    }

    private EditText getEdtQualification() {
        return findViewById(R.id.edtQualification);
    }

    private EditText getEdtAddress() {
        return findViewById(R.id.edtAddress);
    }

    private ImageView getImgIdProof() {
        return findViewById(R.id.imgIdProof);
    }

    private MaterialButton btnUploadId() {
        return findViewById(R.id.btnUploadId);
    }

    private MaterialButton btnAddMember() {
        return findViewById(R.id.btnAddMember);
    }

    private EditText getFB() {
        return findViewById(R.id.edtFB);
    }

    private EditText getTW() {
        return findViewById(R.id.edtTW);
    }

    private EditText getIN() {
        return findViewById(R.id.edtIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yuva_team_member);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Empty VM policy so file:// URIs can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        toolbar.setNavigationOnClickListener(v -> finish());

        initialization();

        getEdtQualification().setOnClickListener(v -> openQualification());
        btnUploadId().setOnClickListener(v -> openUploadImageDialog());
        btnAddMember().setOnClickListener(v -> btnClickAddMember());
    }

    private void initialization() {
        dialog = new Dialog(AddYuvaTeamMemberActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // mkdirs also creates any missing parent folders, so the camera and crop outputs have a
        // place to be written.
        folder = new File(AppConstant.appFolder.getAbsolutePath());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // This path matches the one beginCrop and onCaptureImageResult build from
        // AppConstant.appFolder, which is how handleCrop finds the cropped result.
        idProofPath = new File(folder.getAbsolutePath() + File.separator + "Id_Proof.png");
        role = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "role");
        userId = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "userId");
        zone = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "zone");
        district = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "district");
        taluka = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "taluka");
        nagarPalika = AppConstant.getPreferences(AddYuvaTeamMemberActivity.this, "nagar_palika");
    }

    private void openQualification() {
        new MaterialDialog.Builder(AddYuvaTeamMemberActivity.this)
                .items(R.array.array_qualification)
                .cancelable(true)
                .typeface(getEdtName().getTypeface(), getEdtName().getTypeface())
                .itemsCallback((dialog, itemView, which, text) -> getEdtQualification().setText(text.toString()))
                .show();
    }

    private void openUploadImageDialog() {
        // The view is inflated without a parent because the MaterialDialog adds it as its custom
        // view.
        @SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(AddYuvaTeamMemberActivity.this).inflate(R.layout.layout_upload_dialog, null);
        TypeFactory typeFactory = new TypeFactory(AddYuvaTeamMemberActivity.this);
        // This local dialog is the camera or gallery chooser, separate from the loading dialog
        // field used for the upload.
        final MaterialDialog dialog = new MaterialDialog.Builder(AddYuvaTeamMemberActivity.this)
                .title("Select From")
                .titleColorRes(R.color.colorAccent)
                .typeface(typeFactory.getRegular(), typeFactory.getRegular())
                .customView(dialogView, false)
                .cancelable(true)
                .backgroundColorRes(R.color.white)
                .build();

        dialog.show();
        final LinearLayout layoutCamera = dialogView.findViewById(R.id.layout_camera);
        final LinearLayout layoutGallery = dialogView.findViewById(R.id.layout_gallery);
        layoutCamera.setOnClickListener(v -> {
            // EXTRA_OUTPUT makes the camera app write the full image to this file instead of
            // returning a thumbnail, so onCaptureImageResult can crop it in place.
            idProofPath = new File(folder.getAbsolutePath() + File.separator + "Id_Proof.png");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(idProofPath));
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
            dialog.dismiss();
        });
        layoutGallery.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image's content Uri arrives in the result intent and is cropped by
            // beginCrop; the chooser dialog is dismissed right after each launch.
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), GALLERY_REQUEST);
            dialog.dismiss();
        });
    }

    private void btnClickAddMember() {
        if (AppConstant.isNetworkAvailable(AddYuvaTeamMemberActivity.this)) {
            name = getEdtName().getText().toString().trim();
            // Mobile, WhatsApp, Aadhaar and the social fields are not trimmed, unlike name, email
            // and address, so stray spaces reach the pattern checks unchanged.
            mobile = getEdtMobile().getText().toString();
            whatsApp = getEdtWhatsApp().getText().toString();
            email = getEdtEmail().getText().toString().trim();
            aadhar = getEdtAadhar().getText().toString();
            qualification = getEdtQualification().getText().toString();
            FB = getFB().getText().toString();
            TW = getTW().getText().toString();
            IN = getIN().getText().toString();
            address = getEdtAddress().getText().toString().trim();

            if (formValidation()) {
                callAddYuvaMember();
            }
        } else {
            Toast.makeText(AddYuvaTeamMemberActivity.this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fields are checked in order (name, mobile, WhatsApp, email, Aadhaar, qualification, address,
     * ID proof), and only the first failing one is reported before false is returned.
     */
    private boolean formValidation() {
        if (!name.equals("")) {
            if (AppConstant.checkMobilePattern(mobile)) {
                if (AppConstant.checkMobilePattern(whatsApp)) {
                    // emailValidation shows its own message when it fails, so this branch only
                    // reports the later fields.
                    if (emailValidation()) {
                        if (Aadhaar.validateAadharNumber(aadhar)) {
                            if (!qualification.equals("")) {
                                if (!address.equals("")) {
                                    if (!idProof.equals("")) {
                                        return true;
                                    } else {
                                        Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Select Id Proof", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                } else {
                                    Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Enter Address", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            } else {
                                Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Select Qualification", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Enter Valid Aadhaar Number", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Enter Valid 10 Digit WhatsApp Number", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Enter Valid 10 Digit Mobile Number", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(AddYuvaTeamMemberActivity.this, "Please Enter Full Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    /**
     * Email is optional: an empty value passes, and a non-empty one must match
     * AppConstant.checkEmailPattern.
     */
    private boolean emailValidation() {
        if (!email.equals("")) {
            if (AppConstant.checkEmailPattern(email)) {
                return true;
            } else {
                Toast.makeText(AddYuvaTeamMemberActivity.this, "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void callAddYuvaMember() {
        dialog.show();
        // Maps the current user's role to the role of the member being added
        String memberRole;
        // Role "7" adds a member with role "9" and role "8" one with role "10"; for any other role
        // the loading dialog is closed and the screen exits without sending anything.
        if (role.equals("7"))
            memberRole = "9";
        else if (role.equals("8"))
            memberRole = "10";
        else {
            dialog.dismiss();
            finish();
            return;
        }

        // Each value goes as its own text/plain multipart part, so empty strings are still sent as
        // empty parts rather than left out.
        RequestBody rRole = RequestBody.create(MediaType.parse("text/plain"), memberRole);
        RequestBody rName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rMobile = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody rWhatsApp = RequestBody.create(MediaType.parse("text/plain"), whatsApp);
        RequestBody rEmail = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody rAadhar = RequestBody.create(MediaType.parse("text/plain"), aadhar);
        RequestBody rQual = RequestBody.create(MediaType.parse("text/plain"), qualification);
        RequestBody rZone = RequestBody.create(MediaType.parse("text/plain"), zone);
        RequestBody rDistrict = RequestBody.create(MediaType.parse("text/plain"), district);
        RequestBody rTaluka = RequestBody.create(MediaType.parse("text/plain"), taluka);
        RequestBody rNagarPalika = RequestBody.create(MediaType.parse("text/plain"), nagarPalika);
        RequestBody rAddress = RequestBody.create(MediaType.parse("text/plain"), address);
        RequestBody rUserId = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody rFB = RequestBody.create(MediaType.parse("text/plain"), FB);
        RequestBody rTW = RequestBody.create(MediaType.parse("text/plain"), TW);
        RequestBody rIN = RequestBody.create(MediaType.parse("text/plain"), IN);


        // The MIME type is guessed from the file name, so Id_Proof.png is sent as image/png;
        // spaces in the name become underscores in the part's file name.
        File file = new File(idProof);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody rIdProof = RequestBody.create(MediaType.parse(type), file);
        MultipartBody.Part idProofPart = MultipartBody.Part.createFormData("idProof", file.getName().replaceAll(" ", "_"), rIdProof);

        Url.getWebService().addYuvaMember(rRole, rName, rMobile, rWhatsApp, rEmail, rAadhar, rQual, rZone, rDistrict,
                rTaluka, rNagarPalika, rAddress, rUserId, idProofPart, rFB, rTW, rIN).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful()) {
                    JSONObject jsonObject = AppConstant.getResponseObject(response);
                    if (jsonObject != null) {
                        // The server's Message is shown on both success and failure; only
                        // IsSuccess true closes the screen.
                        Toast.makeText(AddYuvaTeamMemberActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.optBoolean("IsSuccess")) {
                            finish();
                        }

                    } else {
                        Toast.makeText(AddYuvaTeamMemberActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddYuvaTeamMemberActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(AddYuvaTeamMemberActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code starts the next step: a gallery pick and a camera capture both go to
        // UCrop, and a finished crop goes to handleCrop.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                beginCrop(data);
            }
            if (requestCode == CAMERA_REQUEST) {
                onCaptureImageResult();
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCrop();
            }
        } else {
            // Any cancelled or failed step, including backing out of a later pick, clears idProof,
            // so a proof chosen earlier must be chosen again before the form passes.
            idProof = "";
            if (resultCode == UCrop.RESULT_ERROR) {
                Throwable cropError = UCrop.getError(data);
                // UCrop.RESULT_ERROR carries the crop error in the intent, and its message is
                // shown to the user.
                Toast.makeText(AddYuvaTeamMemberActivity.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void beginCrop(Intent data) {
        // The gallery image is cropped to a square, at most 500 by 500, and written to
        // Id_Proof.png in the app folder.
        UCrop.of(data.getData(), Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Id_Proof.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .start(AddYuvaTeamMemberActivity.this);
    }

    private void onCaptureImageResult() {
        // The camera's file is both the source and the destination here, so the crop replaces the
        // raw photo; it is locked to 1:1, so the 1024 by 512 cap in practice limits it to 512 by
        // 512.
        UCrop.of(Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Id_Proof.png")), Uri.fromFile(new File(AppConstant.appFolder.getAbsolutePath(), "Id_Proof.png")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(1024, 512)
                .start(AddYuvaTeamMemberActivity.this);
    }

    private void handleCrop() {
        try {
            // idProof is set only after decodeFile returns without throwing, and any exception
            // here resets it to empty, so a bad image is never treated as a valid proof.
            Bitmap bitmap = AppConstant.decodeFile(idProofPath.getAbsolutePath());
            idProof = idProofPath.getAbsolutePath();

            // The ID proof drawable is the placeholder while Glide loads the decoded bitmap into
            // the preview.
            RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.ic_id_proof);
            Glide.with(AddYuvaTeamMemberActivity.this)
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(getImgIdProof());
        } catch (Exception e) {
            idProof = "";
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialog is dismissed whenever the screen stops; the response callbacks still
        // check isShowing, so a reply that arrives later does not dismiss it a second time.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
