/*
 * Lets the user pick Gujarati or English before moving on to UserSelectionActivity. Tapping either
 * card runs selectGuj or selectEng. Each sets the lang code, swaps the highlight colors of the two
 * cards and applies the matching locale to the app resources. The next button stores lang under
 * the "lang" preference and starts the next screen. onCreate calls selectGuj first, so Gujarati is
 * preselected and lang is already set when the button is tapped.
 */
package com.ixtarex.gryb.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.util.AppConstant;

import java.util.Locale;

public class LanguageSelectionActivity extends AppCompatActivity {


    private String lang;
    private Configuration conf;
    private Resources res;
    private DisplayMetrics dm;
    /**
     * Static field pointing at the current instance, assigned in onCreate, so other code can reach
     * this activity without being passed a reference.
     */
    public static LanguageSelectionActivity languageSelectionActivity;
    /**
     * These getters look the view up on every call instead of caching it, so they only work after
     * setContentView has run.
     */
    private MaterialCardView getCardGuj() {
        return findViewById(R.id.cardGujarati);
    }

    private MaterialCardView getCardEng() {
        return findViewById(R.id.cardEnglish);
    }

    private TextView getTxtGujLang() {
        return findViewById(R.id.txtGujLanguage);
    }

    private TextView getTxtGujLangName() {
        return findViewById(R.id.txtGujLanguageName);
    }

    private TextView getTxtEngLang() {
        return findViewById(R.id.txtEngLanguage);
    }

    private TextView getTxtEngLangName() {
        return findViewById(R.id.txtEngLanguageName);
    }

    private FloatingActionButton getFabNext() {
        return findViewById(R.id.fabNext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        languageSelectionActivity = this;
        // Runs before the listeners are attached, so the default choice, colors and locale are in
        // place on first display.
        selectGuj();

        getCardGuj().setOnClickListener(view -> selectGuj());
        getCardEng().setOnClickListener(view -> selectEng());
        getFabNext().setOnClickListener(view -> {
            // Only the code from the last tapped card is saved. This activity is not finished, so
            // pressing back returns here.
            AppConstant.savePreferences(this, "lang", lang);
            startActivity(new Intent(this, UserSelectionActivity.class));
        });

    }

    private void selectGuj() {
        // Code "1" is saved for Gujarati and "2" for English.
        lang = "1";
        getCardGuj().setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        getTxtGujLang().setTextColor(ContextCompat.getColor(this, R.color.white));
        getTxtGujLangName().setTextColor(ContextCompat.getColor(this, R.color.white));
        getCardEng().setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getTxtEngLang().setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getTxtEngLangName().setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // The new locale applies to strings loaded later from these resources; text already on
        // screen is not reloaded, because the activity is not recreated.
        res = getResources();
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();
        conf.setLocale(new Locale("gu"));
        res.updateConfiguration(conf, dm);
    }

    private void selectEng() {
        lang = "2";
        // Mirror of selectGuj: the English card takes the highlight and the Gujarati texts switch
        // to the accent color.
        getCardGuj().setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getTxtGujLang().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        getTxtGujLangName().setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        getCardEng().setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getTxtEngLang().setTextColor(ContextCompat.getColor(this, R.color.white));
        getTxtEngLangName().setTextColor(ContextCompat.getColor(this, R.color.white));

        res = getResources();
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, dm);
    }
}
