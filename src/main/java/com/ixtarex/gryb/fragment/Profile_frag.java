/*
 * Shows one user's profile, fetched by user id and role, in mostly read-only text boxes. The two
 * ids are kept as strings and also stored in the fragment arguments, and onCreateView reads them
 * back before starting an asynchronous fetch. When the reply arrives, its "ResponseData" JSON is
 * parsed into a Profile, and setProfileData copies each field into its box. Gender codes are
 * mapped to text and the all-zero date is shown as blank. A non-empty PAN hides the submit button.
 */
package com.ixtarex.gryb.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.ixtarex.gryb.web.Url;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile_frag extends Fragment {

    /**
     * Held as strings because getProfileData takes them that way.
     */
    String ids;
    String roles;

    /**
     * Overwritten with the server value in setProfileData.
     */
    String gender="";
    /**
     * Set only in onResponse, so it stays null until a reply has been parsed.
     */
    Profile profile;
    FrameLayout layoutProfileImage;
    CircularImageView imgUser;
    ImageView imgIdProof,imgChangePassword;
    EditText edtProfileFullName,edtProfileMobile,edtProfileAadhaar,edtProfileGender,edtProfileDOB,edtProfileBlood,edtProfileAddress,edtProfileZone,edtProfileDistrict,
            edtProfileTaluka,edtProfileNagarPalika,edtProfileAccount,edtProfileIFSC,edtProfileBankName,edtProfilePAN;
    TextInputLayout txtLayoutProfileTaluka,txtLayoutProfileNagarPalika,txtLayoutProfileDistrict,txtLayoutProfileZone;
    MaterialButton btnSubmit;

    /**
     * Converts the ints to text, for example 12 becomes "12", and also writes them into the
     * arguments. A copy made with the no-argument constructor can then read them back in
     * onCreateView.
     */
    public Profile_frag(int ids, int roles) {
        this.ids=String.valueOf(ids);
        this.roles=String.valueOf(roles);
        Bundle args = new Bundle();
        args.putString("ids", this.ids);
        args.putString("roles", this.roles);
        setArguments(args);
    }

    public Profile_frag() {
        // Required empty public constructor; onCreateView reads the ids back from the arguments
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_frag, container, false);
        // Without arguments, ids and roles keep their current values, which are null for a copy
        // made by the no-argument constructor, and those values go into the request.
        if (getArguments() != null) {
            ids = getArguments().getString("ids");
            roles = getArguments().getString("roles");
        }
        // The fetch is started before the views are looked up. The Retrofit callback is delivered
        // later on the main thread, after this method has assigned every view field.
        getprofile();
        imgChangePassword=view.findViewById(R.id.imgChangePassword);
        imgIdProof=view.findViewById(R.id.imgIdProof);
        layoutProfileImage=view.findViewById(R.id.layoutProfileImage);
        imgUser=view.findViewById(R.id.imgUser);
        edtProfileFullName=view.findViewById(R.id.edtProfileFullName);
        edtProfileMobile=view.findViewById(R.id.edtProfileMobile);
        edtProfileAadhaar=view.findViewById(R.id.edtProfileAadhaar);
        edtProfileGender=view.findViewById(R.id.edtProfileGender);
        edtProfileDOB=view.findViewById(R.id.edtProfileDOB);
        edtProfileBlood=view.findViewById(R.id.edtProfileBlood);
        edtProfileAddress=view.findViewById(R.id.edtProfileAddress);
        edtProfileZone=view.findViewById(R.id.edtProfileZone);
        edtProfileDistrict=view.findViewById(R.id.edtProfileDistrict);
        edtProfileTaluka=view.findViewById(R.id.edtProfileTaluka);
        edtProfileNagarPalika=view.findViewById(R.id.edtProfileNagarPalika);
        edtProfilePAN=view.findViewById(R.id.edtProfilePAN);
        edtProfileBankName=view.findViewById(R.id.edtProfileBankName);
        edtProfileAccount=view.findViewById(R.id.edtProfileAccount);
        edtProfileIFSC=view.findViewById(R.id.edtProfileIFSC);
        txtLayoutProfileTaluka= view.findViewById(R.id.txtLayoutProfileTaluka);
        txtLayoutProfileNagarPalika= view.findViewById(R.id.txtLayoutProfileNagarPalika);
        txtLayoutProfileDistrict=view.findViewById(R.id.txtLayoutProfileDistrict);
        txtLayoutProfileZone=view.findViewById(R.id.txtLayoutProfileZone);
        btnSubmit= view.findViewById(R.id.btnSubmit);


        // Gender is the only box left enabled here. Every other box is disabled.
        edtProfileFullName.setEnabled(false);
        edtProfileMobile.setEnabled(false);
        edtProfileAadhaar.setEnabled(false);
        edtProfileGender.setEnabled(true);
        edtProfileDOB.setEnabled(false);
        edtProfileBlood.setEnabled(false);
        edtProfileAddress.setEnabled(false);
        edtProfileZone.setEnabled(false);
        edtProfileDistrict.setEnabled(false);
        edtProfileTaluka.setEnabled(false);
        edtProfileNagarPalika.setEnabled(false);
        edtProfilePAN.setEnabled(false);
        edtProfileBankName.setEnabled(false);
        edtProfileAccount.setEnabled(false);
        edtProfileIFSC.setEnabled(false);

        return view;
    }



    /**
     * Any exception thrown while building or enqueuing the call is swallowed, so no error message
     * appears in that case.
     */
    private void getprofile() {
        try {
            Url.getWebService().getProfileData(ids,roles)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Once the fragment is no longer added, its context and views may be
                            // gone, so the reply is dropped.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = AppConstant.getResponseObject(response);
                                if (jsonObject != null) {
                                    Gson gson = new Gson();
                                    // When "ResponseData" is missing, optString gives an empty
                                    // string. Gson then returns null, and no field is filled.
                                    profile = gson.fromJson(jsonObject.optString("ResponseData"),
                                            new TypeToken<Profile>() {
                                            }.getType());
                                    // A null parse result is skipped without any toast.
                                    if (profile != null)
                                        setProfileData();
                                } else
                                    Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (!isAdded()) return;
                            Log.d(AppConstant.TAG, "Profile Error : " + t.getMessage());
                            // getActivity is reached only after the isAdded check above.
                            Toast.makeText(getActivity().getApplicationContext(), R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception ignore) {
        }
    }

    /**
     * Needs a non-null profile and the views bound in onCreateView. getGender, getDob and getPAN
     * are dereferenced directly, so each must be non-null.
     */
    private void setProfileData() {

        // An image-loading exception is ignored so that the text fields still get filled. The
        // placeholder is shown while the image loads.
        try {
            Glide.with(getActivity().getApplicationContext())
                    .load(profile.getImage())
                    .apply(RequestOptions.placeholderOf(R.drawable.profile_user))
                    .into(imgUser);

        } catch (Exception ignore) {
        }

        edtProfileFullName.setText(profile.getName());
        edtProfileMobile.setText(profile.getMobile());
        edtProfileAadhaar.setText(profile.getAadhar());
        gender=profile.getGender();
        // The match is exact and case-sensitive. "M" shows the male text and "F" the female text.
        // Anything else, for example "m" or "", clears the box.
        if (gender.equals("M")) {
            edtProfileGender.setText(R.string.txtMale);
        } else if (gender.equals("F")) {
            edtProfileGender.setText(R.string.txtFemale);
        } else {
            edtProfileGender.setText("");
        }

        // The all-zero timestamp stands for "no date" and is shown as empty. Any other value is
        // formatted by AppConstant.getDate.
        if (!profile.getDob().equals("0000-00-00 00:00:00")) {
            edtProfileDOB.setText(AppConstant.getDate(profile.getDob()));
        } else {
            edtProfileDOB.setText("");
        }

        edtProfileBlood.setText(profile.getBloodGroup());
        edtProfileAddress.setText(profile.getAddress());
        edtProfileZone.setText(profile.getZoneName());
        edtProfileDistrict.setText(profile.getDistrictName());
        edtProfileTaluka.setText(profile.getTalukaName());
        edtProfileNagarPalika.setText(profile.getNagarPalikaName());
        edtProfilePAN.setText(profile.getPAN());
        edtProfileBankName.setText(profile.getBankName());
        edtProfileAccount.setText(profile.getAccNo());
        edtProfileIFSC.setText(profile.getIFSCCode());
        // A PAN of "" leaves the submit button visible. Any other value hides it. The enabled
        // states set inside this block are the same ones onCreateView already set.
        if (!profile.getPAN().equals("")){
            edtProfileGender.setEnabled(true);
            edtProfileDOB.setEnabled(false);
            edtProfileBlood.setEnabled(false);
            edtProfilePAN.setEnabled(false);
            edtProfileBankName.setEnabled(false);
            edtProfileAccount.setEnabled(false);
            edtProfileIFSC.setEnabled(false);
            btnSubmit.setVisibility(View.GONE);
        }
    }

}
