/*
 * Holds the bank step of registration. When the next button is tapped, it copies the four trimmed
 * inputs into public static fields and opens Register6Activity. Register3Activity reads these
 * fields later when it sends the registration.
 */
package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;

/**
 * The bank step: PAN, bank name, account number and IFSC, handed on through the static fields
 * below like the other steps.
 */
public class Register5Activity extends AppCompatActivity {

    /**
     * Set in onCreate so that the final step can finish this screen once registration succeeds.
     */
    public static Register5Activity register5;

    /**
     * Stored trimmed and possibly empty, because nothing here validates them.
     */
    public static String PAN, bankName, accNo, IFSC;

    private EditText edtPAN() { return findViewById(R.id.edtPAN); }

    private EditText edtBANKNAME() { return findViewById(R.id.edtBANKNAME); }

    private EditText edtACCOUNTNumber() { return findViewById(R.id.edtACCOUNTNumber); }

    private EditText edtIFSC() { return findViewById(R.id.edtIFSC); }

    private FloatingActionButton fabNext() { return findViewById(R.id.fabNext); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register5);
        register5 = this;
        fabNext().setOnClickListener(view -> btnClickNext());
    }

    private void btnClickNext() {
        // The fields are saved only when a network is available. Otherwise a toast is shown and
        // nothing is stored or opened.
        if (AppConstant.isNetworkAvailable(this)) {
            PAN = edtPAN().getText().toString().trim();
            bankName = edtBANKNAME().getText().toString().trim();
            accNo = edtACCOUNTNumber().getText().toString().trim();
            IFSC = edtIFSC().getText().toString().trim();
            startActivity(new Intent(this, Register6Activity.class));
        } else {
            Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
