/*
 * Collects the second registration step: a qualification picked from a fixed list, an address, and
 * a chain of zone, district, taluka and nagar palika picks whose visible levels depend on the role
 * passed in the launching intent. Each location level's names are fetched from getMasterDetails,
 * the lower levels using the id picked one level above. Picking a level clears every level below
 * it and, for roles that use the next level, fetches that level's list. Selected ids and entered
 * text are stored in static fields, and Register5Activity starts only after validation passes for
 * the levels the role shows.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.MasterDetails;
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

/**
 * Activity whose location fields are shown or hidden by role in initialization; the qualification
 * field and each location field open a picker when clicked.
 */
public class Register2Activity extends AppCompatActivity {

    /**
     * Loading dialog built in initialization. It cannot be cancelled, is shown while a master-data
     * request runs, and is dismissed in both Retrofit callbacks.
     */
    private Dialog dialog;
    /**
     * Holds names in server order for the zone picker, and zoneMap maps each name back to the id
     * that gets stored in zone. If two entries share a name, the map keeps the later id while the
     * list shows both.
     */
    private List<String> zoneList = new ArrayList<>();
    private Map<String, String> zoneMap = new HashMap<>();
    /**
     * The district, taluka and nagar palika pairs follow the same list-plus-map pattern; each is
     * filled by its own fetch and cleared before that fetch refetches.
     */
    private List<String> districtList = new ArrayList<>();
    private Map<String, String> districtMap = new HashMap<>();
    private List<String> talukaList = new ArrayList<>();
    private Map<String, String> talukaMap = new HashMap<>();
    private List<String> nagarPalikaList = new ArrayList<>();
    private Map<String, String> nagarPalikaMap = new HashMap<>();

    /**
     * Set to the current instance in every onCreate, so being static it always points at the
     * latest instance created.
     */
    public static Register2Activity register2;
    /**
     * lang is read from preferences and role from the intent extras, both in initialization; role
     * decides which location levels are shown, fetched and validated.
     */
    public static String lang, role;
    /**
     * qualification and address are copied from the form when Next is pressed, before validation,
     * so they hold the last submitted values even when validation then fails.
     */
    public static String qualification = "";
    public static String address;
    /**
     * Zone, district, taluka and nagarPalika hold the selected ids as strings, and "0" means
     * nothing selected. These are static, so the later steps read them; onCreate resets them when
     * a new registration starts.
     */
    public static String zone = "0";
    public static String district = "0";
    public static String taluka = "0";
    public static String nagarPalika = "0";

    /**
     * Each accessor calls findViewById again on every call instead of caching the view, so it
     * works only after setContentView in onCreate.
     */
    private TextInputLayout txtLayoutQualification(){ return findViewById(R.id.txtLayoutQualification); }
    private EditText edtQualification(){ return findViewById(R.id.edtQualification); }

    private TextInputLayout txtLayoutZone(){ return findViewById(R.id.txtLayoutZone); }
    private EditText edtZone(){ return findViewById(R.id.edtZone); }

    private TextInputLayout txtLayoutDistrict(){ return findViewById(R.id.txtLayoutDistrict); }
    private EditText edtDistrict(){ return findViewById(R.id.edtDistrict); }

    private TextInputLayout txtLayoutTaluka(){ return findViewById(R.id.txtLayoutTaluka); }
    private EditText edtTaluka(){ return findViewById(R.id.edtTaluka); }

    private TextInputLayout txtLayoutNagarPalika(){ return findViewById(R.id.txtLayoutNagarPalika); }
    private EditText edtNagarPalika(){ return findViewById(R.id.edtNagarPalika); }

    private TextInputLayout txtLayoutAddress(){ return findViewById(R.id.txtLayoutAddress); }
    private EditText edtAddress(){ return findViewById(R.id.edtAddress); }

    private FloatingActionButton fabNext(){ return findViewById(R.id.fabNext); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        register2 = this;
        // Only a fresh start resets the four ids to "0"; when the activity is recreated from saved
        // state, the earlier picks held in the static fields are kept.
        if (savedInstanceState == null) zone = district = taluka = nagarPalika = "0";
        // Must run before the role check below because it reads role from the intent, and before
        // getZoneList because it creates the loading dialog that the fetch shows.
        initialization();
        fabNext().setOnClickListener(view -> btnClickNext());
        edtQualification().setOnClickListener(view -> openQualification());

        // Role "1" has no location fields, so no zones are fetched and no pickers are wired; every
        // other role, including values outside 1 to 8, loads zones immediately.
        if (!role.equals("1")){
            getZoneList();

            edtZone().setOnClickListener(view -> openZoneDialog());
            edtDistrict().setOnClickListener(view -> openDistrictDialog());
            edtTaluka().setOnClickListener(view -> openTalukaList());
            edtNagarPalika().setOnClickListener(view -> openNagarPalika());
        }

    }

    private void initialization() {
        lang = AppConstant.getPreferences(this, "lang");
        // The launching intent must carry extras with a "role" string; without extras getExtras()
        // returns null and this line throws.
        role = getIntent().getExtras().getString("role");
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With lang "1" the hints come from string resources; for any other value the hints set in
        // the layout stay.
        if (lang.equals("1")){
            txtLayoutQualification().setHint(getString(R.string.edtQualification));
            txtLayoutZone().setHint(getString(R.string.edtZone));
            txtLayoutDistrict().setHint(getString(R.string.edtDistrict));
            txtLayoutTaluka().setHint(getString(R.string.edtTaluka));
            txtLayoutNagarPalika().setHint(getString(R.string.edtNagarPalika));
            txtLayoutAddress().setHint(getString(R.string.edtAddress));
        }

       // Hides the levels a role does not use. Visible levels: role 1 none; 2 and 3 zone; 4 zone
       // and district; 5 and 7 zone, district and taluka; 6 and 8 zone, district and nagar palika;
       // any other role all four. The validators below skip exactly these hidden levels.
       if (role.equals("1")){

            txtLayoutZone().setVisibility(View.GONE);
            txtLayoutDistrict().setVisibility(View.GONE);
            txtLayoutTaluka().setVisibility(View.GONE);
            txtLayoutNagarPalika().setVisibility(View.GONE);
        }else if (role.equals("2") || role.equals("3")){

            txtLayoutDistrict().setVisibility(View.GONE);
            txtLayoutTaluka().setVisibility(View.GONE);
            txtLayoutNagarPalika().setVisibility(View.GONE);
        }else if (role.equals("4")){

            txtLayoutTaluka().setVisibility(View.GONE);
            txtLayoutNagarPalika().setVisibility(View.GONE);
        }else if (role.equals("5")){

            txtLayoutNagarPalika().setVisibility(View.GONE);
        }else if (role.equals("6")){

            txtLayoutTaluka().setVisibility(View.GONE);
        }else if (role.equals("7")){

            txtLayoutNagarPalika().setVisibility(View.GONE);
        }else if (role.equals("8")){

            txtLayoutTaluka().setVisibility(View.GONE);
        }

    }

    private void openQualification() {
        // The picked text is written straight into the field and nothing else changes; cancelling
        // the dialog leaves the old value.
        new MaterialDialog.Builder(this)
                .items(R.array.array_qualification)
                .cancelable(true)
                .typeface(edtQualification().getTypeface(), edtQualification().getTypeface())
                .itemsCallback((dialog, view, which, text) -> edtQualification().setText(text.toString()))
                .show();
    }

    /**
     * Zones are the top level, so this request does not depend on an earlier pick. The second
     * argument selects the level, 3 here and 4, 5 and 6 for the lower levels, and for those lower
     * levels the first argument is the id picked one level up.
     */
    private void getZoneList() {
        try {
            dialog.show();
            // The lists are cleared before the request, so if the request fails or IsSuccess is
            // false the picker opens empty instead of showing old names.
            zoneList.clear();
            zoneMap.clear();
            // enqueue returns immediately; Retrofit on Android delivers the callbacks on the main
            // thread, which is why they can touch the dialog and show toasts directly.
            Url.getWebService().getMasterDetails("12", "3").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The isShowing check skips dismiss when the dialog is already gone, for
                    // example after onDestroy dismissed it.
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()){
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null){
                            // When IsSuccess is false no toast is shown and the list stays empty;
                            // only a null body object or an unsuccessful HTTP status reports the
                            // error.
                            if (jsonObject.optBoolean("IsSuccess")){

                                // ResponseData is a JSON string that Gson parses into
                                // MasterDetails items; TypeToken keeps the generic List type,
                                // which a plain class literal would lose.
                                List<MasterDetails> responseList = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<MasterDetails>>() {}.getType());

                                for (int i = 0 ; i < responseList.size() ; i ++){
                                    zoneList.add(responseList.get(i).getName());
                                    zoneMap.put(responseList.get(i).getName(), responseList.get(i).getId());
                                }

                            }

                        }else {
                            Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "Zone Response Error : "+t.getMessage());
                    Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Opens a picker over whatever zoneList holds at that moment, so before the fetch completes it
     * can show no items.
     */
    private void openZoneDialog() {
        new MaterialDialog.Builder(this)
                .items(zoneList)
                .cancelable(true)
                .typeface(edtQualification().getTypeface(), edtQualification().getTypeface())
                .itemsCallback((dialog, view, which, text) -> {
                    edtZone().setText(text.toString());
                    // Stores the id looked up from the picked name, not the name itself.
                    zone = zoneMap.get(text.toString());
                    // Every lower level depends on the zone, so each id is reset to "0" and its
                    // text emptied; otherwise a district from the previous zone could still pass
                    // validation.
                    district = "0";
                    edtDistrict().setText("");
                    taluka = "0";
                    edtTaluka().setText("");
                    nagarPalika = "0";
                    edtNagarPalika().setText("");
                    // Roles 2 and 3 stop at zone, so no district list is fetched for them.
                    if (role.equals("2") || role.equals("3")){

                    }else {
                        getDistrict();
                    }
                }).show();
    }

    /**
     * Called only from the zone picker, after zone holds the new id, which this request sends as
     * the parent with level "4".
     */
    private void getDistrict() {
        try {
            districtList.clear();
            districtMap.clear();
            dialog.show();
            Url.getWebService().getMasterDetails(zone, "4").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()){
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null){
                            if (jsonObject.optBoolean("IsSuccess")){
                                List<MasterDetails> responseList = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<MasterDetails>>() {}.getType());

                                for (int i = 0 ; i < responseList.size() ; i ++){
                                    districtList.add(responseList.get(i).getName());
                                    districtMap.put(responseList.get(i).getName(), responseList.get(i).getId());
                                }

                            }

                        }else {
                            Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "District Response Error : "+t.getMessage());
                    Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Picking a district resets taluka and nagar palika, both ids and text, because both lists are
     * children of the district.
     */
    private void openDistrictDialog() {
        new MaterialDialog.Builder(this)
                .items(districtList)
                .cancelable(true)
                .typeface(edtQualification().getTypeface(), edtQualification().getTypeface())
                .itemsCallback((dialog, view, which, text) -> {
                    edtDistrict().setText(text.toString());
                    district = districtMap.get(text.toString());
                    taluka = "0";
                    edtTaluka().setText("");
                    nagarPalika = "0";
                    edtNagarPalika().setText("");
                    // Role 4 ends at district; roles 5 and 7 continue to talukas and roles 6 and 8
                    // to nagar palikas, matching the fields initialization left visible. Any other
                    // role fetches neither list from here.
                    if (role.equals("4")){

                    }else if (role.equals("5") || role.equals("7")){
                       getTaluka();
                    }else if (role.equals("6") || role.equals("8")){
                        getNagarPalika();
                    }

                }).show();
    }

    /**
     * Sends the district id as the parent with level "5"; called only from the district picker,
     * for roles 5 and 7.
     */
    private void getTaluka() {
        try {
            talukaList.clear();
            talukaMap.clear();
            dialog.show();
            Url.getWebService().getMasterDetails(district, "5").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()){
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null){
                            if (jsonObject.optBoolean("IsSuccess")){
                                List<MasterDetails> responseList = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<MasterDetails>>() {}.getType());

                                for (int i = 0 ; i < responseList.size() ; i ++){
                                    talukaList.add(responseList.get(i).getName());
                                    talukaMap.put(responseList.get(i).getName(), responseList.get(i).getId());
                                }

                            }

                        }else {
                            Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "Taluka Response Error : "+t.getMessage());
                    Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){}
    }

    /**
     * No level sits below taluka, so a pick only sets the text and the id.
     */
    private void openTalukaList() {
        new MaterialDialog.Builder(this)
                .items(talukaList)
                .cancelable(true)
                .typeface(edtQualification().getTypeface(), edtQualification().getTypeface())
                .itemsCallback((dialog, view, which, text) -> {
                    edtTaluka().setText(text.toString());
                    taluka = talukaMap.get(text.toString());

                }).show();
    }

    /**
     * Also sends the district id as the parent, with level "6". Taluka and nagar palika are
     * sibling levels under a district, and roles 5 to 8 each use only one of them.
     */
    private void getNagarPalika() {
        try {
            nagarPalikaList.clear();
            nagarPalikaMap.clear();
            dialog.show();
            Url.getWebService().getMasterDetails(district, "6").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()){
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null){
                            if (jsonObject.optBoolean("IsSuccess")){
                                List<MasterDetails> responseList = new Gson().fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<MasterDetails>>() {}.getType());

                                for (int i = 0 ; i < responseList.size() ; i ++){
                                    nagarPalikaList.add(responseList.get(i).getName());
                                    nagarPalikaMap.put(responseList.get(i).getName(), responseList.get(i).getId());
                                }

                            }

                        }else {
                            Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Log.d(AppConstant.TAG, "Nagar Palika Response Error : "+t.getMessage());
                    Toast.makeText(Register2Activity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Nagar palika is the lowest level, so a pick only sets the text and the id.
     */
    private void openNagarPalika() {
        new MaterialDialog.Builder(this)
                .items(nagarPalikaList)
                .cancelable(true)
                .typeface(edtQualification().getTypeface(), edtQualification().getTypeface())
                .itemsCallback((dialog, view, which, text) -> {
                    edtNagarPalika().setText(text.toString());
                    nagarPalika = nagarPalikaMap.get(text.toString());
                }).show();
    }

    /**
     * The network check runs first, so with no connection nothing is read or validated and only
     * the no-internet toast appears.
     */
    private void btnClickNext() {
        if (AppConstant.isNetworkAvailable(this)){
            // Qualification is kept exactly as picked, while the address is trimmed, so an address
            // made only of spaces counts as empty.
            qualification = edtQualification().getText().toString();
            address = edtAddress().getText().toString().trim();

            if (formValidation()){
                // Register5Activity is started without extras, and this activity is not finished,
                // so it stays on the back stack.
                startActivity(new Intent(Register2Activity.this, Register5Activity.class));
            }
        }else {
            Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks qualification, then the location levels, then the address. Because && short-circuits,
     * only the first failing check shows its toast. Example: role "5" with qualification set, zone
     * "7" and district "0": zoneValidation passes, districtValidation shows "Select District" and
     * returns false, and taluka, nagar palika and address are never checked.
     */
    private boolean formValidation() {

        if (!qualification.equals("")){
           if (zoneValidation() && districtValidation() && talukaValidation() && nagarPalikaValidation()){
                if (!address.equals("")){
                    return true;
                }else {
                    Toast.makeText(this, "Enter Address", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(this, "Select Qualification", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Every role except "1" needs a zone; any id other than "0" passes.
     */
    private boolean zoneValidation() {
        if (!role.equals("1")){
            if (fieldValidation(zone)){
                return true;
            }else {
                Toast.makeText(this, "Select Zone", Toast.LENGTH_SHORT).show();
            }
        }else {
            return true;
        }

        return false;
    }

    /**
     * Roles 1, 2 and 3 skip the district; every other role needs a district id other than "0".
     */
    private boolean districtValidation() {
        if (role.equals("1") || role.equals("2") || role.equals("3")){
            return true;
        }else {
            if (fieldValidation(district)){
                return true;
            }else {
                Toast.makeText(this, "Select District", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * A taluka is required only for roles 5, 7 and any value outside 1 to 8. The method checks
     * district first and shows "Select District" while it is "0", then checks taluka.
     */
    private boolean talukaValidation() {
        if (role.equals("1") || role.equals("2") || role.equals("3") || role.equals("4") || role.equals("6") || role.equals("8")){
            return true;
        }else {
            if (fieldValidation(district)){
                if (fieldValidation(taluka)){
                    return true;
                }else {
                    Toast.makeText(this, "Select Taluka", Toast.LENGTH_SHORT).show();
                }
            }else {

                Toast.makeText(this, "Select District", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

   /**
    * A nagar palika is required only for roles 6, 8 and any value outside 1 to 8, using the same
    * district-then-own-level order as talukaValidation.
    */
   private boolean nagarPalikaValidation() {
        if (role.equals("1") || role.equals("2") || role.equals("3") || role.equals("4") || role.equals("5") || role.equals("7")){
            return true;
        }else {
            if (fieldValidation(district)){
                if (fieldValidation(nagarPalika)){
                    return true;

                }else {
                    Toast.makeText(this, "Select Nagar Palika", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "Select District", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * "0" is the unset marker that onCreate and the pickers write; any other string, including an
     * empty one, counts as chosen.
     */
    private boolean fieldValidation(String str){
        return !str.equals("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if a request is still running when the activity is
        // destroyed, because a dialog left showing on a destroyed activity leaks its window.
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
