/*
 * Builds a survey or feedback form at run time from a server JSON definition, gathers the answers
 * into one JSON-style string, and posts them as a multipart request with an optional picked file
 * and four location codes. onCreate reads the form kind and ids from the launching intent, then
 * calls getSurveyForm or getFeedbackForm. Those methods fetch the definition, add a label and at
 * most one input view per entry to customOptionLL, and record the inputs in allViewInstance in
 * entry order. getDataFromDynamicViews parses the stored form string again, reads allViewInstance
 * by the same index, then calls uploaddata or uploaddata_feedback. The stored form string, type,
 * upload_required and FilePart are state shared across these steps, so a fetch has to succeed
 * before a submit can collect anything.
 */
package com.ixtarex.gryb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Forml;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Newsurvey extends AppCompatActivity {
    /**
     * Location codes, refilled from default shared preferences by each upload method just before
     * sending; a key that was never stored reads as 0 and is sent as the text "0".
     */
    String zone, district, taluka, nagar_palika;
    /**
     * id is the survey id and feedback_id the feedback id, both from intent extras.
     * upload_required comes from the form's isUpload field, decides whether the upload controls
     * are shown, and is sent along with the answers.
     */
    int id, role, feedback_id, userId, upload_required, beneficiary_id;
    /**
     * Request code for the file chooser; onActivityResult matches it to tell the picked-file
     * result apart from other results.
     */
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Maps each entry's label to its answer and is rebuilt on every submit. Because JSONObject.put
     * replaces an existing key, two entries with the same label leave only the later answer.
     */
    private JSONObject optionsObj;
    LinearLayout viewProductLayout;
    TextView ftitle, feadhar, doc_title;
    TextView title_desc;
    // ===== Array =====
    ArrayList<Forml> arrayList = new ArrayList<Forml>();
    /**
     * Slot i holds the input view for form entry i, or null when that entry built none.
     * getDataFromDynamicViews reads it by the same index, so insertion order has to follow the
     * entry order exactly.
     */
    List<View> allViewInstance = new ArrayList<View>();
    /**
     * form keeps the raw ResponseData string so that submit can parse it again. form_ans is the
     * answer string that gets sent. type chooses the path: "survey" or "feedback" each load and
     * submit a form, and any other value loads nothing.
     */
    String form,form_ans,type;
    Button upload;
    /**
     * Non-cancellable loading dialog, shown around every network call and dismissed in every
     * callback.
     */
    ImageView tile_image;private Dialog dialog;
    /**
     * Filesystem path of the last picked file, set in onActivityResult. It stays null until a file
     * is picked, and the upload methods then send no file part.
     */
    String FilePart;
    CardView card;
    Boolean isOkayClicked = false;
    int yojanaId;
    RequestBody name_uploads,email_uploads,phone_uploads,address_uploads, form_answer_uploads,
            name_upload,email_upload,address_upload,phone_upload,form_answer_upload,address_aadhar;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Holds the parsed form definition and is replaced on each fetch and each submit. The loops
     * declare a local jsonObject of the same name that shadows it for each entry.
     */
    JSONObject jsonObject = new JSONObject();
    /**
     * Multipart file part sent with the answers. It stays null when no file was picked or when
     * building the part fails.
     */
    MultipartBody.Part idProofFilePart = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsurvey);
        // role and userId must be stored as decimal integer strings. parseInt throws on anything
        // else, including a missing value, and then onCreate goes no further.
        role = Integer.parseInt(AppConstant.getPreferences(this, "role"));
        userId = Integer.parseInt(AppConstant.getPreferences(this, "userId"));
        // On API 23 and above, if the storage read permission is missing, the screen closes and
        // opens this app's system settings page instead of asking at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                // finish only marks the activity for closing, so startActivity still works from
                // this context. The return keeps the rest of onCreate from wiring views on a
                // screen that is going away.
                finish();
                startActivity(intent);
                return;
            }
        }
        ftitle = findViewById(R.id.ftitle);
        title_desc = findViewById(R.id.title_desc);
        upload = findViewById(R.id.fdoc);
        tile_image = findViewById(R.id.tile_image);
        doc_title = findViewById(R.id.doc_title);
        viewProductLayout = findViewById(R.id.customOptionLL);
        card = findViewById(R.id.card);
        // Each extra is read and parsed in its own try, so a missing or non-numeric value leaves
        // only that field at its default. For example, survey_id "12" with no feedback_id gives id
        // 12 and feedback_id 0.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id = 0;
            feedback_id = 0;
            type = null;
            yojanaId = 0;
            beneficiary_id = 0;
        } else {
            try {
                feedback_id = Integer.parseInt(extras.getString("feedback_id"));
            } catch (Exception e) {
            }
            try {
                id = Integer.parseInt(extras.getString("survey_id"));
            } catch (Exception e) {
            }
            try {
                type = extras.getString("type");
            } catch (Exception e) {
            }
            try {
                yojanaId = Integer.parseInt(extras.getString("yojanaId"));
            } catch (Exception e) {
            }
            try {
                beneficiary_id = Integer.parseInt(extras.getString("beneficiary_id"));
            } catch (Exception e) {
            }

        }
        System.out.println("TYPE        "+type);
        // The dialog has to exist before either fetch runs, because both fetch methods show it
        // straight away.
        dialog = new Dialog(Newsurvey.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Opens the system chooser for any openable content of any MIME type. The pick comes back
        // in onActivityResult under FILE_SELECT_CODE. If no app can handle the intent, the
        // exception is swallowed and nothing happens.
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(
                            Intent.createChooser(chooseFile, "Select a File to Upload"),
                            FILE_SELECT_CODE);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
        // Calling equals on the literal first means a null type does not throw; it just skips both
        // fetches and leaves the form empty.
        if("survey".equals(type))
        {
            getSurveyForm();
        }
        else  if("feedback".equals(type))
        {
            getFeedbackForm();
        }

    }

    /**
     * Fetches the definition for feedback_id and, on success, stores it in form, sets the title,
     * shows or hides the upload controls, and renders the "feedbackForm" entries. A non-2xx
     * response, an unreadable body or a network failure each end in a toast.
     */
    private void getFeedbackForm() {
        arrayList.clear();
        dialog.show();
        System.out.println(feedback_id);
        Url.getWebService().getMyBeneficiaryByMyBeneficiaryId(String.valueOf(feedback_id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The dialog is dismissed before any parsing, so no parse error can leave it on
                // screen.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (response.isSuccessful()) {

                    // A null result is handled the same way as an unsuccessful HTTP response.
                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        if (responseObject.optBoolean("IsSuccess")) {

                            // The raw string is kept rather than the parsed object, because
                            // getDataFromDynamicViews parses it again to walk the same entries in
                            // the same order.
                            form = responseObject.optString("ResponseData");

                            try {
                                jsonObject = new JSONObject(form);
                                String title = jsonObject.optString("title");
                                // isUpload has to be an integer string. A value of 0 hides the
                                // upload button and its title; any other number shows both, with
                                // uploadTitle as the title text.
                                upload_required = Integer.parseInt(jsonObject.optString("isUpload"));
                                String uploadTitle = jsonObject.optString("uploadTitle");
                                ftitle.setText(title);
                                if(upload_required == 0)
                                {
                                    upload.setVisibility(View.GONE);
                                    doc_title.setVisibility(View.GONE);
                                }
                                else
                                {
                                    upload.setVisibility(View.VISIBLE);
                                    doc_title.setVisibility(View.VISIBLE);
                                    doc_title.setText(uploadTitle);
                                }
                                // If "feedbackForm" is missing, getJSONArray throws. The outer
                                // catch takes it, leaving only the title and the upload controls
                                // on screen.
                                final JSONArray jsonArray = jsonObject.getJSONArray("feedbackForm");
                                try {
                                    // Each entry always gets a label TextView first. The type
                                    // checks that follow test distinct strings, so at most one of
                                    // them adds an input. A missing "label" throws to the catch
                                    // around the loop, which stops rendering this entry and every
                                    // later one.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        TextView label = new TextView(Newsurvey.this);
                                        label.setTextSize(18);
                                        label.setPadding(0,15,0,15);
                                        label.setText(jsonObject.getString("label"));

                                        viewProductLayout.addView(label);

                                        // Each type gets its own try, so a malformed entry loses
                                        // only its own input. An entry whose type matches none of
                                        // the blocks adds a null in its place.
                                        try {
                                            if (jsonObject.getString("type").equals("select")) {

                                                // A select shows each value's label in a spinner
                                                // with the first option pre-selected; setSelection
                                                // with false skips the animation. Submit reads the
                                                // "value" field at the chosen position, not the
                                                // label. With an empty values array the spinner has
                                                // no selection, its position reads as -1, and submit
                                                // leaves that entry out.
                                                final JSONArray dropDownJSONOpt = jsonObject.getJSONArray("values");
                                                ArrayList<String> optionLabels = new ArrayList<String>();
                                                for (int index = 0; index < dropDownJSONOpt.length(); index++) {
                                                    optionLabels.add(dropDownJSONOpt.getJSONObject(index).getString("label"));
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter(Newsurvey.this, R.layout.spiner_row, optionLabels);

                                                Spinner spinner = new Spinner(Newsurvey.this);
                                                allViewInstance.add(spinner);
                                                spinner.setAdapter(adapter);
                                                spinner.setSelection(0,false);
                                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                        try {
                                                            dropDownJSONOpt.getJSONObject(position).getString("label");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });

                                                viewProductLayout.addView(spinner);

                                            }
                                        } catch (Exception e) {
                                        }
                                        //===============radio group
                                        try {
                                            // A radio group gets one button per value, and the
                                            // first is checked, so the group always starts with a
                                            // selection. Each button's tag holds its label, and
                                            // submit sends that tag. The same params object is
                                            // shared by the buttons and the group.
                                            if (jsonObject.getString("type").equals("radio-group")) {
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.topMargin = 3;
                                                params.bottomMargin = 3;
                                                final JSONArray radioValues = jsonObject.getJSONArray("values");
                                                RadioGroup radioGroup = new RadioGroup(Newsurvey.this);
                                                allViewInstance.add(radioGroup);
                                                for (int index = 0; index < radioValues.length(); index++) {
                                                    RadioButton radioButton = new RadioButton(Newsurvey.this);
                                                    radioGroup.addView(radioButton, params);
                                                    if (index == 0) {
                                                        radioButton.setChecked(true);
                                                    }
                                                    radioButton.setLayoutParams(params);
                                                    radioButton.setTag(radioValues.getJSONObject(index).getString("label"));
                                                    radioButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                    radioButton.setText(radioValues.getJSONObject(index).getString("label"));

                                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            View radioButton = group.findViewById(checkedId);
                                                            String value = radioButton.getTag().toString();
                                                        }
                                                    });

                                                }
                                                viewProductLayout.addView(radioGroup, params);
                                            }

                                        } catch (Exception e) {
                                        }

                                        // ========NEW CHECKBOX======

                                        try {


                                            // The loop bound of 1 makes exactly one checkbox,
                                            // built from the first value, and the other values are
                                            // not shown. Its tag and text are both that label. If
                                            // values is empty, getJSONObject(0) throws and no
                                            // checkbox is added.
                                            if (jsonObject.getString("type").equals("checkbox-group")) {
                                                final JSONArray checkValues = jsonObject.getJSONArray("values");

                                                for (int j = 0; j < 1; j++) {
                                                    // intialise the variable
                                                    final CheckBox chkBox = new CheckBox(Newsurvey.this);
                                                    chkBox.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                                    final String text = checkValues.getJSONObject(j).getString("label");

                                                    // attach the text to the chkBox
                                                    chkBox.setTag(checkValues.getJSONObject(j).getString("label"));

                                                    // define layout Parameters width height
                                                    final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                    lparams.topMargin = 3;
                                                    lparams.bottomMargin = 3;

                                                    chkBox.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String tag = v.getTag().toString();
                                                        }
                                                    });

                                                    // attach the text at run time
                                                    chkBox.setText(text);
                                                    allViewInstance.add(chkBox);
                                                    viewProductLayout.addView(chkBox, lparams);
                                                }

                                            }
                                        } catch (Exception e) {
                                        }

                                        //    ===text view==

                                        try {


                                            // Text and textarea both become one EditText inside a
                                            // TextInputLayout that shows a hint. The EditText
                                            // itself is recorded, not the wrapper, because submit
                                            // casts the slot to TextView to read its text.
                                            if (jsonObject.getString("type").equals("text") || jsonObject.getString("type").equals("textarea")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("Enter");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }

                                        } catch (Exception e) {
                                        }
                                        //    ===text date==

                                        try {
                                            // A date is free text with a date-style keyboard. The
                                            // hint gives the expected layout, but nothing checks
                                            // the format.
                                            if (jsonObject.getString("type").equals("date")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("DD/MM/YYYY");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textView.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);

                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {
                                        }
                                        // ======NUMBER======
                                        try {
                                            // TYPE_CLASS_NUMBER without signed or decimal flags
                                            // gives a keyboard for whole numbers only. The answer
                                            // is still read and sent as text.
                                            if (jsonObject.getString("type").equals("number")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("Enter Number");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textView.setInputType(InputType.TYPE_CLASS_NUMBER);

                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {
                                        }
                                        // An entry that built no view keeps its place, so each later answer is read
                                        // from its own view.
                                        if (allViewInstance.size() == i) allViewInstance.add(null);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The server answered but reported failure, so its own Message is
                            // shown.
                            Toast.makeText(Newsurvey.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    /**
     * Survey counterpart of getFeedbackForm, keyed by id and the "surveyForm" array. It also shows
     * the card with a header image and an HTML description. The entry rendering and the
     * allViewInstance order match getFeedbackForm exactly, so the shared submit logic reads both
     * forms the same way.
     */
    private void getSurveyForm() {
        arrayList.clear();
        dialog.show();
        // The card and description are made visible before the request, so they show up even when
        // the fetch later fails.
        card.setVisibility(View.VISIBLE);
        title_desc.setVisibility(View.VISIBLE);
        System.out.println(id);
        Url.getWebService().getSurveyBySurveyId(String.valueOf(id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (response.isSuccessful()) {

                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        if (responseObject.optBoolean("IsSuccess")) {

                            form = responseObject.optString("ResponseData");

                            try {
                                jsonObject = new JSONObject(form);

                                // Glide loads the image URL into tile_image and shows app_logo
                                // until the load finishes.
                                Glide.with(Newsurvey.this)
                                        .load(jsonObject.optString("image"))
                                        .apply(RequestOptions.placeholderOf(R.drawable.app_logo))
                                        .into(tile_image);
                                String content = jsonObject.optString("content");
                                // The content field is HTML. Legacy mode separates block elements
                                // such as paragraphs with blank lines.
                                title_desc.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));


                                String title = jsonObject.optString("title");
                                // As in the feedback path, 0 hides the upload controls and any
                                // other integer shows them with uploadTitle.
                                upload_required = Integer.parseInt(jsonObject.optString("isUpload"));
                                String uploadTitle = jsonObject.optString("uploadTitle");
                                System.out.println(title);
                                ftitle.setText(title);

                                if(upload_required == 0)
                                {
                                    upload.setVisibility(View.GONE);
                                    doc_title.setVisibility(View.GONE);
                                }
                                else
                                {
                                    upload.setVisibility(View.VISIBLE);
                                    doc_title.setVisibility(View.VISIBLE);
                                    doc_title.setText(uploadTitle);
                                }
                                // A missing "surveyForm" throws here. Nothing is rendered below
                                // the title, and a later submit fails in its outer catch.
                                final JSONArray jsonArray = jsonObject.getJSONArray("surveyForm");
                                try {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        TextView label = new TextView(Newsurvey.this);
                                        label.setTextSize(18);
                                        label.setPadding(0,15,0,15);
                                        label.setText(jsonObject.getString("label"));

                                        viewProductLayout.addView(label);

                                        try {
                                            // Same select handling as in the feedback path: the
                                            // labels are shown, and submit sends the "value" field
                                            // at the chosen position.
                                            if (jsonObject.getString("type").equals("select")) {

                                                final JSONArray dropDownJSONOpt = jsonObject.getJSONArray("values");
                                                ArrayList<String> optionLabels = new ArrayList<String>();
                                                for (int index = 0; index < dropDownJSONOpt.length(); index++) {
                                                    optionLabels.add(dropDownJSONOpt.getJSONObject(index).getString("label"));
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter(Newsurvey.this, R.layout.spiner_row, optionLabels);

                                                Spinner spinner = new Spinner(Newsurvey.this);
                                                allViewInstance.add(spinner);
                                                spinner.setAdapter(adapter);
                                                spinner.setSelection(0,false);
                                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                        try {
                                                            dropDownJSONOpt.getJSONObject(position).getString("label");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });

                                                viewProductLayout.addView(spinner);

                                            }
                                        } catch (Exception e) {
                                        }
                                        //===============radio group
                                        try {
                                            // Same radio handling as in the feedback path: the
                                            // first button starts checked, and each tag holds the
                                            // label that submit sends.
                                            if (jsonObject.getString("type").equals("radio-group")) {
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.topMargin = 3;
                                                params.bottomMargin = 3;
                                                final JSONArray radioValues = jsonObject.getJSONArray("values");
                                                RadioGroup radioGroup = new RadioGroup(Newsurvey.this);
                                                allViewInstance.add(radioGroup);
                                                for (int index = 0; index < radioValues.length(); index++) {
                                                    RadioButton radioButton = new RadioButton(Newsurvey.this);
                                                    radioGroup.addView(radioButton, params);
                                                    if (index == 0) {
                                                        radioButton.setChecked(true);
                                                    }
                                                    radioButton.setLayoutParams(params);
                                                    radioButton.setTag(radioValues.getJSONObject(index).getString("label"));
                                                    radioButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                    radioButton.setText(radioValues.getJSONObject(index).getString("label"));

                                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            View radioButton = group.findViewById(checkedId);
                                                            String value = radioButton.getTag().toString();
                                                        }
                                                    });

                                                }
                                                viewProductLayout.addView(radioGroup, params);
                                            }

                                        } catch (Exception e) {
                                        }

                                        // ========NEW CHECKBOX======

                                        try {


                                            // Same as in the feedback path: only the first value
                                            // becomes a checkbox.
                                            if (jsonObject.getString("type").equals("checkbox-group")) {
                                                final JSONArray checkValues = jsonObject.getJSONArray("values");

                                                for (int j = 0; j < 1; j++) {
                                                    // intialise the variable
                                                    final CheckBox chkBox = new CheckBox(Newsurvey.this);
                                                    chkBox.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                                    final String text = checkValues.getJSONObject(j).getString("label");

                                                    // attach the text to the chkBox
                                                    chkBox.setTag(checkValues.getJSONObject(j).getString("label"));

                                                    // define layout Parameters width height
                                                    final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                    lparams.topMargin = 3;
                                                    lparams.bottomMargin = 3;

                                                    chkBox.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String tag = v.getTag().toString();
                                                        }
                                                    });

                                                    // attach the text at run time
                                                    chkBox.setText(text);
                                                    allViewInstance.add(chkBox);
                                                    viewProductLayout.addView(chkBox, lparams);
                                                }

                                            }
                                        } catch (Exception e) {
                                        }

                                        //    ===text view==

                                        try {


                                            // The EditText is recorded, not its TextInputLayout,
                                            // because submit reads the text straight from the
                                            // slot.
                                            if (jsonObject.getString("type").equals("text") || jsonObject.getString("type").equals("textarea")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("Enter");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }

                                        } catch (Exception e) {
                                        }
                                        //    ===text date==

                                        try {
                                            if (jsonObject.getString("type").equals("date")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("DD/MM/YYYY");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textView.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);

                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {
                                        }
                                        // ======NUMBER======
                                        try {
                                            if (jsonObject.getString("type").equals("number")) {


                                                TextInputLayout textInputLayout = new TextInputLayout(Newsurvey.this);
                                                textInputLayout.setHint("Enter Number");

                                                EditText textView = new EditText(Newsurvey.this);
                                                textView.setInputType(InputType.TYPE_CLASS_NUMBER);

                                                textInputLayout.addView(textView);
                                                allViewInstance.add(textView);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {
                                        }
                                        // An entry that built no view keeps its place, so each later answer is read
                                        // from its own view.
                                        if (allViewInstance.size() == i) allViewInstance.add(null);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Newsurvey.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
            }
        });
    }

    /**
     * Walks the stored form definition, pairs each entry with allViewInstance at the same index,
     * and builds optionsObj from label to answer. It then turns that into form_ans and starts the
     * matching upload. A field left empty only gets a Required error mark, and the upload still
     * starts.
     */
    public void getDataFromDynamicViews(View view) {
        try {

            // If type is null this throws, and the outer catch only dismisses the dialog. Neither
            // branch runs for any other string.
            if(type.equals("survey"))
            {
                // Parsing form again gives fresh entry objects in the original order, which is
                // what keeps index i pointing at the right view.
                jsonObject = new JSONObject(form);
                final JSONArray jsonArray = jsonObject.getJSONArray("surveyForm");
                optionsObj = new JSONObject();

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        System.out.println(allViewInstance.get(i));
                        // An unchecked checkbox gets a Required error and adds no key, so its
                        // label is missing from the answers. A checked one sends its tag, which is
                        // the label of the first value.
                        if (jsonObject.getString("type").equals("checkbox-group")) {
                            final CheckBox check = (CheckBox) allViewInstance.get(i);
                            JSONArray checkBoxValues = jsonObject.getJSONArray("values");
                            try {
                                System.out.println(check.getTag().toString());
                                if (check.isChecked()) {
                                    optionsObj.put(jsonObject.getString("label"), check.getTag().toString());
                                    System.out.println(check.getTag().toString());
                                } else {
                                    check.setError("Required");
                                }
                            } catch (Exception e) {
                            }

                        }
                        // The stored answer is the "value" field of the selected option. For
                        // example, values [{"label":"Yes","value":"1"}] with Yes chosen puts "1"
                        // under the entry's label.
                        if (jsonObject.getString("type").equals("select")) {

                            Spinner spinner = (Spinner) allViewInstance.get(i);
                            int spinnerSelected = spinner.getSelectedItemPosition();

                            JSONArray selectBoxValues = jsonObject.getJSONArray("values");
                            String spinner_select_value = selectBoxValues.getJSONObject(spinnerSelected).getString("value");
                            Log.d("value", "" + spinner_select_value);
                            optionsObj.put(jsonObject.getString("label"), "" + spinner_select_value);
                        }
                        if (jsonObject.getString("type").equals("radio-group")) {
                            RadioGroup rbGroup = (RadioGroup) allViewInstance.get(i);
                            int checkedId = rbGroup.getCheckedRadioButtonId();
                            // The id is looked up across the whole activity rather than inside
                            // rbGroup. The tag found there, the option label, is what gets stored.
                            RadioButton radioButton = findViewById(checkedId);
                            Log.d("value", "" + radioButton.getTag().toString());
                            optionsObj.put(jsonObject.getString("label"), "" + radioButton.getTag().toString());
                        }
                        // An empty text still puts its label with an empty string, unlike an
                        // unchecked checkbox, so the key is present and shows a Required error.
                        if (jsonObject.getString("type").equals("text") || jsonObject.getString("type").equals("textarea")) {

                            TextView editText = (TextView) allViewInstance.get(i);
                            if (!editText.getText().toString().equalsIgnoreCase("")) {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError(null);
                            } else {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError("Required");
                                Log.d("value", "" + editText.getText().toString());
                            }
                        }
                        // Date and number share this reading. Their values go out as typed, with
                        // the same empty-string and Required handling as text.
                        if (jsonObject.getString("type").equals("date") || jsonObject.getString("type").equals("number")) {

                            TextView editText = (TextView) allViewInstance.get(i);
                            if (!editText.getText().toString().equalsIgnoreCase("")) {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError(null);
                            } else {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError("Required");
                                Log.d("value", "" + editText.getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        // an entry that can't be read is left out; the others are still collected
                    }
                }
                // Builds the answer string by stripping the outer braces and wrapping the rest in
                // one pair. For example, optionsObj {"Age":"30","City":"X"} gives substring
                // {{"Age":"30","City":"X"}, then replace "Age":"30","City":"X", and form_ans
                // {"Age":"30","City":"X"}. An empty optionsObj gives {}. Braces typed inside a
                // label or an answer stay, as does the quoting JSONObject applied.
                String substring = "{" + optionsObj;
                String replace = substring.substring(2, substring.length() - 1);

                form_ans = "{"+replace+"}";
                // The answer string is also shown in showData on screen, exactly as it will be
                // sent.
                TextView textView = findViewById(R.id.showData);
                textView.setText("{"+replace+"}");

                Log.d("product_options", "" + jsonArray);



                // hideSoftKeyboard ignores its argument and works from the current focus, so the
                // layout view passed here has no effect on the result.
                hideSoftKeyboard(findViewById(R.id.layout));
                System.out.println(replace);

                if (replace.contains(":\"\"")) {

                } else {
                    System.out.println(2);
                }


                System.out.println("{"+replace+"}");

                // The upload starts whatever Required errors were set above.
                uploaddata();

            }
            else if(type.equals("feedback"))
            {
                // Feedback branch: the same collection over "feedbackForm", ending in
                // uploaddata_feedback.
                jsonObject = new JSONObject(form);
                final JSONArray jsonArray = jsonObject.getJSONArray("feedbackForm");
                optionsObj = new JSONObject();

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        System.out.println(allViewInstance.get(i));
                        // Only a checked checkbox adds its label; an unchecked one only gets the
                        // error mark.
                        if (jsonObject.getString("type").equals("checkbox-group")) {
                            final CheckBox check = (CheckBox) allViewInstance.get(i);
                            JSONArray checkBoxValues = jsonObject.getJSONArray("values");
                            try {
                                System.out.println(check.getTag().toString());
                                if (check.isChecked()) {
                                    optionsObj.put(jsonObject.getString("label"), check.getTag().toString());
                                    System.out.println(check.getTag().toString());
                                } else {
                                    check.setError("Required");
                                }
                            } catch (Exception e) {
                            }

                        }
                        // The stored answer is the option's "value" field at the spinner position;
                        // a position of -1 throws and the entry is left out.
                        if (jsonObject.getString("type").equals("select")) {

                            Spinner spinner = (Spinner) allViewInstance.get(i);
                            int spinnerSelected = spinner.getSelectedItemPosition();

                            JSONArray selectBoxValues = jsonObject.getJSONArray("values");
                            String spinner_select_value = selectBoxValues.getJSONObject(spinnerSelected).getString("value");
                            Log.d("value", "" + spinner_select_value);
                            optionsObj.put(jsonObject.getString("label"), "" + spinner_select_value);
                        }
                        if (jsonObject.getString("type").equals("radio-group")) {
                            RadioGroup rbGroup = (RadioGroup) allViewInstance.get(i);
                            int checkedId = rbGroup.getCheckedRadioButtonId();
                            RadioButton radioButton = findViewById(checkedId);
                            Log.d("value", "" + radioButton.getTag().toString());
                            optionsObj.put(jsonObject.getString("label"), "" + radioButton.getTag().toString());
                        }
                        if (jsonObject.getString("type").equals("text") || jsonObject.getString("type").equals("textarea")) {

                            TextView editText = (TextView) allViewInstance.get(i);
                            if (!editText.getText().toString().equalsIgnoreCase("")) {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError(null);
                            } else {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError("Required");
                                Log.d("value", "" + editText.getText().toString());
                            }
                        }
                        if (jsonObject.getString("type").equals("date") || jsonObject.getString("type").equals("number")) {

                            TextView editText = (TextView) allViewInstance.get(i);
                            if (!editText.getText().toString().equalsIgnoreCase("")) {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError(null);
                            } else {
                                optionsObj.put(jsonObject.getString("label"), editText.getText().toString());
                                editText.setError("Required");
                                Log.d("value", "" + editText.getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        // an entry that can't be read is left out; the others are still collected
                    }
                }
                // Same brace handling as in the survey branch, giving form_ans as one flat JSON
                // object string.
                String substring = "{" + optionsObj;
                String replace = substring.substring(2, substring.length() - 1);

                form_ans = "{"+replace+"}";
                TextView textView = findViewById(R.id.showData);
                textView.setText("{"+replace+"}");

                Log.d("product_options", "" + jsonArray);



                hideSoftKeyboard(findViewById(R.id.layout));
                System.out.println(replace);

                if (replace.contains(":\"\"")) {

                } else {
                    System.out.println(2);
                }


                System.out.println("{"+replace+"}");

                // The upload starts even when fields are marked Required.
                uploaddata_feedback();

            }
        } catch (Exception e) {
            // Reached, among other cases, when form was never loaded or type is null. Dismissing a
            // dialog that is not showing does nothing, so this call is harmless.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Both upload callbacks call this after a successful submit to leave the screen.
        super.onBackPressed();
    }

    /**
     * Sends the feedback answers as text/plain parts, the four location codes, and the optional
     * file part. The request goes to addMyBeneficiaryNewMyBeneficiary with feedback_id, userId,
     * role and upload_required.
     */
    private void uploaddata_feedback()
    {
        dialog.show();

        try {
            // If building the body throws, the exception is swallowed and form_answer_upload keeps
            // whatever it held before.
            form_answer_upload = RequestBody.create(MediaType.parse("text/plain"), form_ans);
        }catch (Exception e){

        }
        //address
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Each code is stored as an int and sent as its decimal text; a missing key becomes "0".
        zone = String.valueOf(settings.getInt("zone",0));
        district = String.valueOf(settings.getInt("district",0));
        taluka = String.valueOf(settings.getInt("taluka",0));
        nagar_palika = String.valueOf(settings.getInt("nagar_palika",0));

        RequestBody zone_body = RequestBody.create(MediaType.parse("text/plain"), zone);
        RequestBody district_body = RequestBody.create(MediaType.parse("text/plain"), district);
        RequestBody taluka_body = RequestBody.create(MediaType.parse("text/plain"), taluka);
        RequestBody nagar_panchayat_body = RequestBody.create(MediaType.parse("text/plain"), nagar_palika);

        try {

            // With no file picked, FilePart is null and new File throws. The catch then leaves
            // idProofFilePart as it was, which stays null unless an earlier submit built a part.
            File file = new File(FilePart);

            // The MIME type is guessed only from the file name's extension. The part goes under
            // the form field "upload", with spaces in the name replaced, so "my doc.pdf" is sent
            // as "my_doc.pdf".
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            idProofFilePart = MultipartBody.Part.createFormData("upload", file.getName().replaceAll(" ", "_"), RequestBody.create(MediaType.parse(contentType), file));

        } catch (Exception ignored) {

        }

        System.out.println("aaaaa   "+feedback_id+ "     "+yojanaId+ "     "+userId+"     "+role+"     "+
                name_upload+"     "+email_upload+"     "+address_aadhar+"     "+phone_upload+"     "+address_upload+"     "+
                form_answer_upload+"     "+idProofFilePart);

        // The request is sent whether or not a file part exists; upload_required is passed along
        // as a plain value.
        Url.getWebService().addMyBeneficiaryNewMyBeneficiary(
                feedback_id,
                userId,
                role,
                form_answer_upload,
                idProofFilePart,
                zone_body,
                district_body,
                taluka_body,
                nagar_panchayat_body,
                upload_required
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                System.out.println("aaaaa   "+feedback_id+ "     "+yojanaId+ "     "+userId+"     "+role+"     "+
                        name_upload+"     "+email_upload+"     "+address_aadhar+"     "+phone_upload+"     "+address_upload+"     "+
                        form_answer_upload+"     "+idProofFilePart);

                Log.d("aaaa",feedback_id+"    "+address_aadhar+"    "+id+"    "+userId+"    "+role+"    "+name_upload+"    "+email_upload+"    "+phone_upload+"    "+address_upload+"    "+form_ans);
                if (response.isSuccessful()) {

                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        // On IsSuccess the screen is closed. The server's Message is shown either
                        // way, so the user also sees the reason for a rejection.
                        if (responseObject.optBoolean("IsSuccess")) {
                            onBackPressed();
                        }
                        Toast.makeText(Newsurvey.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Update Profile Error : " + t.getMessage());
            }
        });
    }

    /**
     * Survey counterpart of uploaddata_feedback. It sends beneficiary_id and the survey id to
     * addSurveyNewSurvey, along with the same answer, location and file parts.
     */
    private void uploaddata()
    {
        dialog.show();
        try {
            // If this throws, form_answer_uploads keeps its earlier value and the exception is
            // swallowed.
            form_answer_uploads = RequestBody.create(MediaType.parse("text/plain"), form_ans);
        }catch (Exception e){

        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Read fresh on each submit, so a location changed elsewhere in the app is picked up
        // without reopening this screen.
        zone = String.valueOf(settings.getInt("zone",0));
        district = String.valueOf(settings.getInt("district",0));
        taluka = String.valueOf(settings.getInt("taluka",0));
        nagar_palika = String.valueOf(settings.getInt("nagar_palika",0));

        RequestBody zone_body = RequestBody.create(MediaType.parse("text/plain"), zone);
        RequestBody district_body = RequestBody.create(MediaType.parse("text/plain"), district);
        RequestBody taluka_body = RequestBody.create(MediaType.parse("text/plain"), taluka);
        RequestBody nagar_panchayat_body = RequestBody.create(MediaType.parse("text/plain"), nagar_palika);

        System.out.println("zone"+zone+" district    "+district+" taluka  "+taluka+"   nagar_palika   "+nagar_palika);

        try {

            // A null FilePart makes this throw. The request then goes out with whatever
            // idProofFilePart held before, which is null on a first submit with no file.
            File file = new File(FilePart);

            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            idProofFilePart = MultipartBody.Part.createFormData("upload", file.getName().replaceAll(" ", "_"), RequestBody.create(MediaType.parse(contentType), file));

        } catch (Exception ignored) {

        }

        Url.getWebService().addSurveyNewSurvey(
                beneficiary_id,
                id,
                userId,
                role,
                form_answer_uploads,
                idProofFilePart,
                zone_body,
                district_body,
                taluka_body,
                nagar_panchayat_body,
                upload_required
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Log.d("aaaa",id+"    "+userId+"    "+role+"    "+name_uploads+"    "+email_uploads+"    "+phone_uploads+"    "+address_uploads+"    "+form_ans);
                if (response.isSuccessful()) {

                    JSONObject responseObject = AppConstant.getResponseObject(response);
                    if (responseObject != null) {
                        // A successful submit closes the screen, and the server's Message toast is
                        // shown in either case.
                        if (responseObject.optBoolean("IsSuccess")) {
                            onBackPressed();
                        }
                        Toast.makeText(Newsurvey.this, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(Newsurvey.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                Log.d(AppConstant.TAG, "Update Profile Error : " + t.getMessage());
            }
        });
    }

    /**
     * Hides the keyboard for the window of whichever view has focus and ignores its parameter.
     * When nothing has focus it does nothing.
     */
    public void hideSoftKeyboard(View view) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                data.getData();
            }
        }
        // Only the chooser result is acted on. Cancelling leaves FilePart as it was, so an earlier
        // pick is kept, and a new pick replaces it.
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK){
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.d("File path", "File Uri: " + uri.toString());

                    // uCrop's FileUtils turns the content URI into a filesystem path. The upload
                    // methods build the file part from that path, not from the URI.
                    String path = FileUtils.getPath(Newsurvey.this, uri);
                    Log.d("AFile path", "File Path: " + path);
                    FilePart = path;

                }
                break;
        }
    }
}
