/*
 * First registration step. It collects name, mobile, WhatsApp number, email, Aadhaar, gender and
 * birth date, and once they pass validation it starts Register2Activity with the role. The values
 * are kept in public static fields, and the activity stores itself in a static field, so later
 * steps can read them. initialization picks hints and the title from the stored "lang" preference
 * and the "role" extra. btnClickNext requires a network connection, copies the form into the
 * statics, then runs formValidation, which checks the fields in a fixed order and stops at the
 * first failure with a single message.
 */
package com.ixtarex.gryb.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.Aadhaar;
import com.ixtarex.gryb.util.AppConstant;

import java.util.Calendar;

public class Register1Activity extends AppCompatActivity {
    /**
     * Set to the running instance in onCreate so it can be reached from outside this class.
     */
    public static Register1Activity register1;
    /**
     * Filled from the form in btnClickNext; role and lang are set in initialization.
     */
    public static String name, mobile, whatsApp, email, aadhaar, lang, role, gender, dob;
    RadioButton rd_no, rd_yes;
    RadioGroup rd_radio_1;
    private int mYear;
    private int mMonth;

    /**
     * Each view getter calls findViewById on every use; no view is cached.
     */
    private TextView getTxtTitle() {
        return findViewById(R.id.txtRegisterTitle);
    }

    private TextInputLayout txtLayoutName() {
        return findViewById(R.id.txtLayoutName);
    }

    private EditText edtName() {
        return findViewById(R.id.edtName);
    }

    private TextInputLayout txtLayoutMobile() {
        return findViewById(R.id.txtLayoutMobile);
    }

    private EditText edtMobile() {
        return findViewById(R.id.edtMobile);
    }

    private TextInputLayout txtLayoutWhatsApp() {
        return findViewById(R.id.txtLayoutWhatsApp);
    }

    private EditText edtWhatsAppNumber() {
        return findViewById(R.id.edtWhatsAppNumber);
    }

    private TextInputLayout txtLayoutEmail() {
        return findViewById(R.id.txtLayoutEmail);
    }

    private EditText edtEmail() {
        return findViewById(R.id.edtEmail);
    }

    private TextInputLayout txtLayoutAadhaar() {
        return findViewById(R.id.txtLayoutAadhaar);
    }

    private EditText edtAadhaar() {
        return findViewById(R.id.edtAadhaar);
    }


    private FloatingActionButton getFabNext() {
        return findViewById(R.id.fabNext);
    }
    private LinearLayout btnDatePicker() {
        return findViewById(R.id.card_date);
    }
    private TextView tv_date() {
        return findViewById(R.id.tv_date);
    }

    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        // Runs the screen full screen, with the status bar hidden.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        register1 = this;
        rd_radio_1 = findViewById(R.id.rd_radio_1);
        rd_yes = findViewById(R.id.rd_yes_1);
        rd_no = findViewById(R.id.rd_no_1);
        initialization();
        getFabNext().setOnClickListener(view -> btnClickNext());
        btnDatePicker().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gender is captured when the date card is tapped, and again on Next. A checked
                // button is needed here. Any text other than "Male" gives "F".
                int checkedId = rd_radio_1.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(checkedId);
                String radio = String.valueOf(radioButton.getText());
                if(radio.equals("Male")){
                    gender = "M";
                }else {
                    gender = "F";
                }
                date();

            }
        });
    }
    /**
     * Opens a date picker at today's date. The chosen date is written to tv_date as
     * day-month-year, with the zero-based month shifted by one: monthOfYear 2 on day 7 shows as
     * "7-3-" followed by the year.
     */
    private void date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                tv_date().setText(dayOfMonth + "-"
                        + (monthOfYear + 1) + "-" + year);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    private void initialization() {
        // The hints are replaced with string resources only when lang is "1"; otherwise the
        // layout's own hints stay.
        lang = AppConstant.getPreferences(this, "lang");
        // Requires intent extras with a non-null "role" string, since getExtras() and role.equals
        // are called without a null check.
        role = getIntent().getExtras().getString("role");

        if (lang.equals("1")) {
            txtLayoutName().setHint(getString(R.string.edtName));
            txtLayoutMobile().setHint(getString(R.string.edtMobile));
            txtLayoutWhatsApp().setHint(getString(R.string.edtWhatsAppNumber));
            txtLayoutEmail().setHint(getString(R.string.edtEmail));
            txtLayoutAadhaar().setHint(getString(R.string.edtAadhaar));

        }

        // Roles "1" to "8" each pick a title, with "7" and "8" sharing one. The title is in
        // Gujarati when lang is "1" and in English otherwise, and any other role keeps the
        // layout's title.
        if (role.equals("1")) {
            getTxtTitle().setText(lang.equals("1") ? "રાજ્ય ટીમ માટે રજીસ્ટર કરો" : "Register as State Team");
        } else
        if (role.equals("2")) {
            getTxtTitle().setText(lang.equals("1") ? "ઝોન સંયોજક માટે રજીસ્ટર કરો" : "Register as Zone Sanyojak");
        } else
        if (role.equals("3")) {
            getTxtTitle().setText(lang.equals("1") ? "જીલ્લા વાલી માટે રજીસ્ટર કરો" : "Register as Jilla Vali");
        } else
        if (role.equals("4")) {

            getTxtTitle().setText(lang.equals("1") ? "જીલ્લા સંયોજક માટે રજીસ્ટર કરો" : "Register as Jilla Sanyojak");

        } else

        if (role.equals("5")) {

            getTxtTitle().setText(lang.equals("1") ? "તાલુકા સંયોજક માટે રજીસ્ટર કરો" : "Register as Taluka Sanyojak");

        }else
        if (role.equals("6")) {

            getTxtTitle().setText(lang.equals("1") ? "નગર પાલિકા સંયોજક માટે રજીસ્ટર કરો" : "Register as Nagar Palika Sanyojak");

        }else

        if (role.equals("7") || role.equals("8")) {
            getTxtTitle().setText(lang.equals("1") ? "યુવા કેન્દ્ર સંયોજક માટે રજીસ્ટર કરો" : "Register as Yuva Kendra Sanyojak");
        }

    }

    private void btnClickNext() {
        System.out.println( tv_date().getText().toString());
        if (AppConstant.isNetworkAvailable(this)) {
            name = edtName().getText().toString().trim();
            mobile = edtMobile().getText().toString().trim();
            whatsApp = edtWhatsAppNumber().getText().toString().trim();
            email = edtEmail().getText().toString().trim();
            aadhaar = edtAadhaar().getText().toString().trim();
            // This overwrites the gender chosen in the date card listener: a checked rd_no gives
            // "F" and anything else gives "M".
            gender = rd_no.isChecked() ? "F" : "M";
            dob = tv_date().getText().toString();

            // Register2Activity starts only when every check passes, and it is passed just the
            // role; the other values travel through the static fields.
            if (formValidation())
                startActivity(new Intent(this, Register2Activity.class).putExtra("role", role));
        } else {
            Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean formValidation() {
        // The checks run in order: name, mobile, WhatsApp, email, date and then Aadhaar. An email
        // failure shows its toast inside emailValidation, a missing date sets an error on tv_date,
        // and every other failure shows its own toast.
        boolean valid = false;
        if (!name.equals("")) {
            if (AppConstant.checkMobilePattern(mobile)) {
                if (AppConstant.checkMobilePattern(whatsApp)) {
                    if (emailValidation()) {
                        // "Enter date" is the label's text until a date is picked, so finding it
                        // there means no date was chosen.
                        if(!tv_date().getText().toString().equals("Enter date")) {
                            if (Aadhaar.validateAadharNumber(aadhaar))
                                valid = true;
                            else Toast.makeText(this, "Enter Valid Aadhaar Number", Toast.LENGTH_SHORT).show();
                        }else
                        tv_date().setError("Required");
                    }
                } else Toast.makeText(this, "Enter 10 Digit Valid WhatsApp Number", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "Enter 10 Digit Valid Mobile Number", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show();
        return valid;
    }

    /**
     * An empty email passes; only non-empty text is checked against the email pattern.
     */
    private boolean emailValidation() {
        boolean valid = true;
        if (!email.equals(""))
            if (!AppConstant.checkEmailPattern(email)) {
                Toast.makeText(this, "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        return valid;
    }
}
