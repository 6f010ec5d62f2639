/*
 * Collects three text entries on a registration screen and, when a network is available and all
 * three are non-empty, opens Register3Activity. The entered values and this instance are exposed
 * through public static fields, so other screens can read them after navigation.
 */
package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;

public class Register6Activity extends AppCompatActivity {


    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static Register6Activity register6;

    /**
     * Overwritten on every tap while online, even when validation then fails, so they can hold
     * incomplete input.
     */
    public static String FB, IN, TW;

    private TextInputLayout txtLayoutPAN() { return findViewById(R.id.txtLayoutPAN); }

    private EditText editFB() { return findViewById(R.id.editFB); }

    private TextInputLayout txtLayoutBANKNAME() { return findViewById(R.id.txtLayoutBANKNAME); }

    private EditText edtTw() { return findViewById(R.id.edtTw); }

    private TextInputLayout txtLayoutACCOUNTNumber() { return findViewById(R.id.txtLayoutACCOUNTNumber); }

    private EditText edtACCOUNTNumber() { return findViewById(R.id.edtACCOUNTNumber); }

    private TextInputLayout txtLayoutIFSC() { return findViewById(R.id.txtLayoutIFSC); }

    private EditText edtIN() { return findViewById(R.id.edtIN); }

    private FloatingActionButton fabNext() { return findViewById(R.id.fabNext); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration6);
        register6 = this;
        fabNext().setOnClickListener(view -> btnClickNext());

    }

    private void btnClickNext() {
        if (AppConstant.isNetworkAvailable(this)) {

            FB = editFB().getText().toString();
            TW = edtTw().getText().toString();
            IN = edtIN().getText().toString();
            // Each empty field gets its own error, so all missing entries are flagged in one tap
            // instead of stopping at the first.
            if (FB.equals("")) { editFB().setError("Required"); }
            if (TW.equals("")) { edtTw().setError("Required"); }
            if (IN.equals("")) { edtIN().setError("Required"); }

            // A field holding only spaces counts as filled here, because only the exact empty
            // string is rejected.
            if (!FB.equals("") && !TW.equals("") && !IN.equals(""))
            {
                startActivity(new Intent(this, Register3Activity.class));
                System.out.println("sys         " + FB + "     " + TW + "      " + IN);
            }
        }
        else {
            Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
