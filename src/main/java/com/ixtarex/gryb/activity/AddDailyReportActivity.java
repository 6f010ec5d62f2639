/*
 * Shows a daily report form that the server describes in JSON, built as views at run time, then
 * reads the answers back and posts them with an optional file. getReportForm fetches the form,
 * keeps its raw text in form and fills viewProductLayout, storing one input view per form entry in
 * allViewInstance. getDataFromDynamicViews parses form again and walks the entries by the same
 * index, collecting answers into optionsObj keyed by label. uploaddata then sends them with
 * reportId, reportDate, userId, role and the file whose path onActivityResult saved.
 */
package com.ixtarex.gryb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import retrofit2.Response;

public class AddDailyReportActivity extends AppCompatActivity {
    LinearLayout viewProductLayout;
    private Dialog dialog;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    TextView ftitle;
    ArrayList<Forml> arrayList = new ArrayList<>();
    /**
     * Filled only by getReportForm and not cleared anywhere, so it assumes the form is built once
     * per activity instance; a second build would shift every index.
     */
    List<View> allViewInstance = new ArrayList<>();
    /**
     * Answers keyed by field label, rebuilt on each submit; a later field with the same label
     * overwrites an earlier one, so two fields labelled Name keep only the second answer.
     */
    private JSONObject optionsObj;
    /**
     * Raw ResponseData text of the fetched form; getDataFromDynamicViews parses this string again
     * instead of reading the views' JSON objects.
     */
    String form;
    /**
     * JSON text of the collected answers, set by getDataFromDynamicViews and sent as the form part
     * by uploaddata.
     */
    String form_ans;
    /**
     * reportId and reportDate come from the fetched form, userId and role from preferences; all
     * four go out as plain-text parts.
     */
    String reportId;
    String userId;
    String role;
    String reportDate;
    Boolean isOkayClicked = false;
    JSONObject jsonObject = new JSONObject();
    /**
     * File part for the upload call; null until a picked file has been turned into a part.
     */
    MultipartBody.Part uploadFilePart = null;
    /**
     * Request code linking the chooser opened by the upload button to its result in
     * onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 0;
    Button upload;
    TextView doc_title;

    /**
     * Path of the last picked file, or null if none was picked or the Uri could not be resolved to
     * a path.
     */
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daily_report);
        // Both stored values must be integer strings; parsing and formatting again normalises
        // them, so "007" becomes "7", while a missing or non-numeric value throws
        // NumberFormatException here.
        role = String.valueOf(Integer.parseInt(AppConstant.getPreferences(AddDailyReportActivity.this, "role")));
        userId = String.valueOf(Integer.parseInt(AppConstant.getPreferences(AddDailyReportActivity.this, "userId")));
        // From API 23 reading storage is a runtime permission; without it the user is sent to this
        // app's settings screen, the activity finishes, and the return skips the view setup and
        // the form fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(AddDailyReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));//Open Setting screen to All permission .
                AddDailyReportActivity.this.finish();
                startActivity(intent);
                return;
            }
        }

        ftitle = findViewById(R.id.ftitle);
        viewProductLayout = findViewById(R.id.customOptionLL);
        upload = findViewById(R.id.fdoc);
        doc_title = findViewById(R.id.doc_title);
        // Upload controls start hidden and are shown only when the fetched form has a non-zero
        // isUpload.
        upload.setVisibility(View.GONE);
        doc_title.setVisibility(View.GONE);
        // Non-cancelable loading dialog shown while each network call runs; the callbacks dismiss
        // it.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick any openable file; the chosen Uri comes back in
                // onActivityResult under FILE_SELECT_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // If no app can handle the chooser the exception is swallowed and the tap has no
                // effect.
                try {
                    startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            FILE_SELECT_CODE);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });



        // The form is fetched once, when the activity is created.
        getReportForm();

    }

    private void getReportForm() {
        // Set up progress before call
        arrayList.clear();
        // Shown before the call is enqueued and closed first thing in both callbacks, so it ends
        // with the request either way.
        dialog.show();
        Call<ResponseBody> call = Url.getWebService().getAllActiveDailyReportList();
        // asynchronous call
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject responseObj = AppConstant.getResponseObject(response);
                        if (responseObj != null) {
                            // IsSuccess false shows the server's Message and builds no form.
                            if (responseObj.optBoolean("IsSuccess")) {
                                // ResponseData is itself a JSON string; it is kept in form so the
                                // submit step can parse it again.
                                form = responseObj.optString("ResponseData");
                                try {
                                    jsonObject = new JSONObject(form);
                                    String title = jsonObject.optString("title");
                                    // A missing or non-numeric id makes parseInt throw
                                    // NumberFormatException, which the inner JSONException catch
                                    // does not take; the outer catch swallows it and no fields are
                                    // built.
                                    reportId = String.valueOf(Integer.parseInt(jsonObject.optString("id")));
                                    reportDate = jsonObject.optString("reportDate");
                                    System.out.println(title + jsonObject.optString("reportDate"));
                                    ftitle.setText(title);
                                    // isUpload must be an integer string: "0" hides the upload
                                    // button and its title, any other value such as "1" shows both
                                    // with uploadTitle as the text. A missing value throws before
                                    // any field is built.
                                    int isUpload = Integer.parseInt(jsonObject.optString("isUpload"));
                                    String uploadTitle = jsonObject.optString("uploadTitle");
                                    if (isUpload == 0) {
                                        upload.setVisibility(View.GONE);
                                        doc_title.setVisibility(View.GONE);
                                    } else {
                                        upload.setVisibility(View.VISIBLE);
                                        doc_title.setVisibility(View.VISIBLE);
                                        doc_title.setText(uploadTitle);
                                    }
                                    // Rule kept with getDataFromDynamicViews: each entry should
                                    // add exactly one view to allViewInstance, in reportForm
                                    // order, because values are read back by index. An entry whose
                                    // type matches none of the branches adds a null in its place.
                                    JSONArray menuItemArr = jsonObject.getJSONArray("reportForm");
                                    // Each entry adds a label TextView, then at most one input
                                    // view, since the type checks below compare against distinct
                                    // strings.
                                    for (int i = 0; i < menuItemArr.length(); i++) {
                                        JSONObject jsonObject1 = menuItemArr.getJSONObject(i);
                                        TextView title1 = new TextView(AddDailyReportActivity.this);
                                        title1.setTextSize(18);
                                        title1.setPadding(0, 15, 0, 15);
                                        title1.setText(jsonObject1.getString("label"));
                                        viewProductLayout.addView(title1);
                                        // Each type check has its own try, so a failure while
                                        // building one input leaves the other checks and later
                                        // entries running.
                                        try {
                                            if (jsonObject1.getString("type").equals("select")) {
                                                // The spinner shows each option's label, but the
                                                // submit step sends the matching value; with values
                                                // [{"label":"Yes","value":"1"}] the user sees Yes
                                                // and "1" is sent.
                                                JSONArray dropDownJSONOpt = jsonObject1.getJSONArray("values");
                                                ArrayList<String> dropDownOpt = new ArrayList<>();
                                                for (int j = 0; j < dropDownJSONOpt.length(); j++) {
                                                    dropDownOpt.add(dropDownJSONOpt.getJSONObject(j).getString("label"));
                                                }

                                                ArrayAdapter optionsAdapter = new ArrayAdapter(AddDailyReportActivity.this, R.layout.spiner_row, dropDownOpt);
                                                final Spinner dropDown = new Spinner(AddDailyReportActivity.this);
                                                allViewInstance.add(dropDown);
                                                dropDown.setAdapter(optionsAdapter);
                                                // Preselects the first option without animation, so
                                                // there is a position to read back; with no options
                                                // the position is -1, reading it back throws and the
                                                // entry is left out of the answers.
                                                dropDown.setSelection(0, false);

                                                dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        try {
                                                            String val = dropDownJSONOpt.getJSONObject(position).getString("label");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });

                                                viewProductLayout.addView(dropDown);
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (jsonObject1.getString("type").equals("radio-group")) {
                                                // The shared llp gives each radio button and the
                                                // group a full-width row with 3-pixel top and bottom
                                                // margins.
                                                LinearLayout.LayoutParams  llp = new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                llp.topMargin = 3;
                                                llp.bottomMargin = 3;
                                                JSONArray dropDownJSONOpt1 = jsonObject1.getJSONArray("values");
                                                final RadioGroup radioGroup = new RadioGroup(AddDailyReportActivity.this);
                                                allViewInstance.add(radioGroup);
                                                for (int j = 0; j < dropDownJSONOpt1.length(); j++) {
                                                    final RadioButton rb = new RadioButton(AddDailyReportActivity.this);
                                                    radioGroup.addView(rb,llp);
                                                    // The first option starts checked so a button is
                                                    // found at submit even if the user taps none; with
                                                    // an empty values array no button exists and the
                                                    // entry is dropped when read back.
                                                    if (j == 0) {
                                                        rb.setChecked(true);
                                                    }
                                                    rb.setLayoutParams(llp);
                                                    // The tag holds the label, and for a radio group the
                                                    // label is what gets submitted.
                                                    rb.setTag(dropDownJSONOpt1.getJSONObject(j).getString("label"));
                                                    rb.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                    rb.setText(dropDownJSONOpt1.getJSONObject(j).getString("label"));
                                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            View radioButton = group.findViewById(checkedId);
                                                            String tag1 = radioButton.getTag().toString();
                                                        }
                                                    });
                                                }
                                                viewProductLayout.addView(radioGroup,llp);
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (jsonObject1.getString("type").equals("checkbox-group")) {
                                                JSONArray dropDownJSONOpt1 = jsonObject1.getJSONArray("values");
                                                // The loop runs once, so only the first value
                                                // becomes a checkbox whatever the values array
                                                // holds; an empty array throws before the add and
                                                // the entry gets a null slot.
                                                for (int j = 0; j < 1; j++) {
                                                    final CheckBox rb = new CheckBox(AddDailyReportActivity.this);
                                                    rb.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                    rb.setTag(dropDownJSONOpt1.getJSONObject(j).getString("label"));
                                                    LinearLayout.LayoutParams  llp = new LinearLayout.LayoutParams(
                                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    llp.topMargin = 3;
                                                    llp.bottomMargin = 3;
                                                    String tag = dropDownJSONOpt1.getJSONObject(j).getString("label");
                                                    rb.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String tag1 = v.getTag().toString();
                                                        }
                                                    });
                                                    rb.setText(tag);
                                                    allViewInstance.add(rb);
                                                    viewProductLayout.addView(rb,llp);
                                                }


                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (jsonObject1.getString("type").equals("text") || jsonObject1.getString("type").equals("textarea")) {
                                                // The EditText, not its TextInputLayout wrapper,
                                                // goes into allViewInstance because the submit step
                                                // casts to TextView and calls getText.
                                                TextInputLayout textInputLayout = new TextInputLayout(AddDailyReportActivity.this);
                                                textInputLayout.setHint("Enter");
                                                EditText editText = new EditText(AddDailyReportActivity.this);
                                                textInputLayout.addView(editText);
                                                allViewInstance.add(editText);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            // The date text is not parsed or checked against the
                                            // DD/MM/YYYY hint; whatever is typed is sent.
                                            if (jsonObject1.getString("type").equals("date")) {
                                                TextInputLayout textInputLayout = new TextInputLayout(AddDailyReportActivity.this);
                                                textInputLayout.setHint("DD/MM/YYYY");
                                                EditText editText = new EditText(AddDailyReportActivity.this);
                                                editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                                                textInputLayout.addView(editText);
                                                allViewInstance.add(editText);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (jsonObject1.getString("type").equals("number")) {
                                                TextInputLayout textInputLayout = new TextInputLayout(AddDailyReportActivity.this);
                                                textInputLayout.setHint("Enter Number");
                                                EditText editText = new EditText(AddDailyReportActivity.this);
                                                // TYPE_CLASS_NUMBER brings up a digit keyboard; the
                                                // text is still sent as a string.
                                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                textInputLayout.addView(editText);
                                                allViewInstance.add(editText);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (jsonObject1.getString("type").equals("header")) {
                                                TextInputLayout textInputLayout = new TextInputLayout(AddDailyReportActivity.this);
                                                // Stored only to keep the index pairing; the
                                                // TextView itself is not placed in the layout, only
                                                // the empty TextInputLayout is. If option_name is
                                                // absent, getString throws before the add and a
                                                // null is stored for this entry below.
                                                TextView edt1 = new TextView(AddDailyReportActivity.this);
                                                edt1.setText(jsonObject1.getString("option_name"));
                                                allViewInstance.add(edt1);
                                                viewProductLayout.addView(textInputLayout);

                                            }
                                        } catch (Exception e) {

                                        }
                                        // An entry that built no view keeps its place, so each
                                        // later answer is read from its own view.
                                        if (allViewInstance.size() == i) allViewInstance.add(null);
                                    }
                                } catch (JSONException e) {
                                   // A missing label or bad entry ends the loop there, keeping the
                                   // views already built for earlier entries.
                                   e.printStackTrace();
                                }



                            } else {
                                Toast.makeText(AddDailyReportActivity.this, responseObj.optString("Message"), Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // A body that AppConstant.getResponseObject cannot turn into an object
                            // shows the generic error message.
                            Toast.makeText(AddDailyReportActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        // A non-2xx HTTP status also shows the generic error and builds no form.
                        Toast.makeText(AddDailyReportActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {

                }


            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure the dialog closes if open, the generic error
                // shows and the cause is logged.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(AddDailyReportActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());

                } catch (Exception E) {

                }

            }
        });
    }

    /**
     * Reads every field back into optionsObj, keyed by its label, then submits. The form is
     * re-parsed from the saved string, so getReportForm must have succeeded first. With form null
     * the constructor throws and nothing is sent.
     */
    public void getDataFromDynamicViews(View rootLayout) {
        JSONArray menuItemArr = null;
        try {
            jsonObject = new JSONObject(form);
            menuItemArr = jsonObject.getJSONArray("reportForm");
            // A fresh object per call, so a second submit collects every answer again rather than
            // merging with the first.
            optionsObj = new JSONObject();
            for (int i = 0; i < menuItemArr.length(); i++) {
                try {
                    JSONObject jsonObject1 = menuItemArr.getJSONObject(i);
                    // Relies on the pairing built in getReportForm: entry i of reportForm is read
                    // from view i of allViewInstance.
                    System.out.println(allViewInstance.get(i));
                    if (jsonObject1.getString("type").equals("checkbox-group")) {
                        CheckBox checkBox = (CheckBox) allViewInstance.get(i);
                        jsonObject1.getJSONArray("values");
                        try {
                            System.out.println(checkBox.getTag().toString());
                            // A checkbox answer is stored only when checked, as its label; an
                            // unchecked one gets a Required error and no key at all in optionsObj.
                            if (checkBox.isChecked()) {
                                optionsObj.put(jsonObject1.getString("label"), checkBox.getTag().toString());
                                System.out.println(checkBox.getTag().toString());

                            } else {
                                checkBox.setError("Required");

                            }
                        } catch (Exception e) {
                        }
                    }
                    if (jsonObject1.getString("type").equals("select")) {
                        Spinner dropDown = (Spinner) allViewInstance.get(i);
                        JSONArray dataHolderArr = jsonObject1.getJSONArray("values");
                        // The selected position indexes the values array directly, so the
                        // submitted answer is the value at the same position as the label shown.
                        String value = dataHolderArr.getJSONObject(dropDown.getSelectedItemPosition()).getString("value");
                        Log.d("value", value + "");
                        optionsObj.put(jsonObject1.getString("label"), value + "");
                    }
                    if (jsonObject1.getString("type").equals("radio-group")) {
                        RadioGroup radioGroup = (RadioGroup) allViewInstance.get(i);
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        // With no checked button the id is -1, findViewById returns null, and the
                        // following getTag throws, dropping the entry.
                        RadioButton radioButton = findViewById(radioButtonID);
                        Log.d("value", radioButton.getTag().toString() + "");
                        optionsObj.put(jsonObject1.getString("label"), radioButton.getTag().toString() + "");
                    }
                    if (jsonObject1.getString("type").equals("text") || jsonObject1.getString("type").equals("textarea")) {
                        TextView editText = (TextView) allViewInstance.get(i);
                        // Blank fields are still put, as empty strings, so the key is always
                        // present and only the error marker differs; an empty field labelled
                        // Remarks becomes "Remarks":"" and shows Required.
                        if (!editText.getText().toString().equalsIgnoreCase("")) {
                            optionsObj.put(jsonObject1.getString("label"), editText.getText().toString());
                            editText.setError(null);
                        } else {
                            optionsObj.put(jsonObject1.getString("label"), editText.getText().toString());
                            editText.setError("Required");
                            Log.d("value", editText.getText().toString() + "");
                        }

                    }
                    // Date and number fields follow the same empty-or-filled rule as text fields.
                    if (jsonObject1.getString("type").equals("date") || jsonObject1.getString("type").equals("number")) {
                        TextView editText = (TextView) allViewInstance.get(i);
                        if (!editText.getText().toString().equalsIgnoreCase("")) {
                            optionsObj.put(jsonObject1.getString("label"), editText.getText().toString());
                            editText.setError(null);
                        } else {
                            optionsObj.put(jsonObject1.getString("label"), editText.getText().toString());
                            editText.setError("Required");
                            Log.d("value", editText.getText().toString() + "");
                        }

                    }
                } catch (Exception e) {
                    // an entry that can't be read is left out; the others are still collected
                    continue;
                }
            }
            // Concatenation calls JSONObject.toString, giving compact JSON such as
            // {"Shift":"Day"}.
            String formPdct = optionsObj + "";
            // Drops only the outer pair of braces and wraps the result in one pair again, so
            // braces inside answers stay. {"Note":"a{b}"} is sent as it is.
            formPdct = formPdct.substring(1, formPdct.length() - 1);
            form_ans = "{"+formPdct+"}";
            // Shows the collected JSON in the showData view.
            TextView textView = findViewById(R.id.showData);
            textView.setText("{"+formPdct+"}");
            Log.d("product_options", menuItemArr + "");
            View v = findViewById(R.id.layout);
            hideSoftKeyboard(v);
            System.out.println(formPdct);
            boolean isString = true;
            // isString only drives a debug print; an empty answer, which appears as :"" in the
            // JSON, does not stop the upload.
            if (formPdct.contains(":\"\"")) {
                isString = false;
            }
            if (isString) {
                System.out.println(2);
            }
            formPdct = "{"+formPdct+"}";
            System.out.println(formPdct);
            // Nothing above returns early, so the upload starts even when fields were marked
            // Required.
            uploaddata();
        } catch (Exception e) {
            // Failures here are only printed; the user gets no message and nothing is uploaded.
            e.printStackTrace();
            System.out.println(e);
        }

    }


    /**
     * Also called after a successful upload, closing this screen the same way as the back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Must run after getReportForm, which sets reportId and reportDate, and after
     * getDataFromDynamicViews, which sets form_ans, since these feed the text parts.
     */
    private void uploaddata() {
        // Each scalar goes as its own text/plain multipart part, passed in the order the service
        // method takes them.
        RequestBody reportIdRq = RequestBody.create(MediaType.parse("text/plain"), reportId);
        RequestBody userIdRq = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody roleRq = RequestBody.create(MediaType.parse("text/plain"), role);
        RequestBody reportDateRq = RequestBody.create(MediaType.parse("text/plain"), reportDate);
        RequestBody formRq = RequestBody.create(MediaType.parse("text/plain"), form_ans);

        // Shown before the file part is built; both callbacks close it.
        dialog.show();
        // With no file picked, filePath is null and building the part throws. The exception is
        // swallowed and uploadFilePart keeps its earlier value, which is null unless a part was
        // built before.
        try {
            File file = new File(filePath);
            // The MIME type is guessed from the file extension; an unknown extension gives null
            // and the part is created with no media type.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // Spaces in the name become underscores, so "day report.pdf" is sent as
            // "day_report.pdf", under the field name upload.
            uploadFilePart = MultipartBody.Part.createFormData("upload", file.getName().replaceAll(" ", "_"), RequestBody.create(type == null ? null : MediaType.parse(type), file));
        } catch (Exception e) {

        }

        try {
            System.out.println(reportDate);
            // uploadFilePart may still be null here when no file was picked.
            Call<ResponseBody> call = Url.getWebService().addDailyReport(reportIdRq, userIdRq, roleRq, reportDateRq, formRq, uploadFilePart);
            // asynchronous call
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog closes before the response is examined, whatever the outcome.
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    if (response.isSuccessful()) {
                        JSONObject responseObj = AppConstant.getResponseObject(response);
                        if (responseObj != null) {
                            // On IsSuccess the screen closes through onBackPressed; the server's
                            // Message is shown in both the success and the failure case.
                            if (responseObj.optBoolean("IsSuccess")) {
                                onBackPressed();
                            }
                            Toast.makeText(AddDailyReportActivity.this, responseObj.optString("Message"), Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(AddDailyReportActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // For an HTTP error status the server's Message is read from the error
                        // response and shown.
                        JSONObject responseObj = AppConstant.getResponseObject(response);
                        Toast.makeText(AddDailyReportActivity.this, responseObj.optString("Message"), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the dialog and shows the generic error; the
                    // activity stays open with its answers for another try.
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        Toast.makeText(AddDailyReportActivity.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Hides the keyboard using the focused view's window token; the view argument is not used, and
     * nothing happens when no view has focus.
     */
    public void hideSoftKeyboard(View view) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            Uri imageUri = data.getData();
        }
        switch (requestCode) {
            // FILE_SELECT_CODE is 0, the code the upload button's chooser was started with.
            case FILE_SELECT_CODE:
                // A cancelled pick leaves filePath unchanged, so an earlier choice is still the
                // one uploaded.
                if (resultCode == RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.d("File path", "File Uri: " + uri.toString());
                    // Get the path
                    String path = FileUtils.getPath(this, uri);
                    Log.d("AFile path", "File Path: " + path);
                    filePath = path;
                    // A null path is still stored, so no new file part is built at upload; the
                    // toast tells the user the pick failed.
                    if (path == null) {
                        Toast.makeText(this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }

                }
                break;

        }


    }
}
