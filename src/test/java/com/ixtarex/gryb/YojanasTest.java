/*
 * Tests the yojana tabs and detail screen, the eligibility check, circulars, and the terms and
 * privacy screens. texts reads one text view from each laid-out row. page finds a ViewPager page
 * by the tag FragmentPagerAdapter gives it. pick opens a field's list dialog and clicks one of its
 * items.
 */
package com.ixtarex.gryb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.ixtarex.gryb.activity.CheckEligibilityActivity;
import com.ixtarex.gryb.activity.Circular;
import com.ixtarex.gryb.activity.EPaperActivity;
import com.ixtarex.gryb.activity.EligibilityYojanaActivity;
import com.ixtarex.gryb.activity.Menu_privacy;
import com.ixtarex.gryb.activity.Menu_terms;
import com.ixtarex.gryb.activity.YojanaActivity;
import com.ixtarex.gryb.activity.YojanaDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class YojanasTest extends AppTest {

    /** The texts of the given view in each row of the grid, once it has rows. */
    private static List<String> texts(RecyclerView grid, int id) {
        // Only rows laid out as children are read, and only once at least one row exists.
        waitFor(() -> grid.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) texts.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static RecyclerView page(YojanaActivity yojanas, int position) {
        // The page is located by the "android:switcher:<pager id>:<position>" tag. The fragment's
        // view is the list itself.
        return (RecyclerView) ((FragmentActivity) yojanas).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerYojana + ":" + position).getView();
    }

    /** Picks an item of the list dialog that a field opened. */
    private static void pick(Activity screen, int field, int index) {
        click(screen, field);
        // This dialog's list is the support library RecyclerView, not the androidx one, hence the
        // full class name.
        android.support.v7.widget.RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Waits until the row at the requested index exists.
        waitFor(() -> items.getChildCount() > index);
        items.getChildAt(index).performClick();
    }

    @Test
    public void tabsListEachTypesSchemesAndOneOpensItsDetail() {
        YojanaActivity yojanas = open(R.string.home_yojana, YojanaActivity.class);
        TabLayout tabs = yojanas.findViewById(R.id.tabLayoutYojana);
        assertEquals("State Yojanas", tabs.getTabAt(0).getText().toString());
        assertEquals("Central Yojanas", tabs.getTabAt(1).getText().toString());
        // Each tab lists three schemes, in the order the server gives them.
        assertEquals(Arrays.asList("Student Scholarship", "Youth Skill Training", "Women Entrepreneur Loan"), texts(page(yojanas, 0), R.id.txtYojanaName));
        assertEquals(Arrays.asList("Divyang Support", "Widow Pension", "Farmer Income Support"), texts(page(yojanas, 1), R.id.txtYojanaName));
        page(yojanas, 0).getChildAt(0).findViewById(R.id.cardYojana).performClick();
        YojanaDetailActivity detail = start(YojanaDetailActivity.class, next(yojanas, YojanaDetailActivity.class));
        assertEquals("Student Scholarship", ((TextView) detail.findViewById(R.id.txtYojanaName)).getText().toString());
        click(detail, R.id.btnDownloadPDF);
        // The detail's download button opens the PDF viewer on the yojana's file.
        assertTrue(next(detail, EPaperActivity.class).getStringExtra("pdfUrl").endsWith("/files/yojana.pdf"));
    }

    @Test
    public void eligibilityShowsOnlyTheSchemesWhoseConditionsAreMet() {
        CheckEligibilityActivity check = open(R.string.home_eligibility, CheckEligibilityActivity.class);
        waitForAnswer();
        // Gender item 1 is picked first, then a birth year twenty years before the current one,
        // occupation item 1, an income of 100000 and marital item 0.
        pick(check, R.id.edtEligibleGender, 1);
        click(check, R.id.edtEligibleBirthYear);
        Dialog year = ShadowDialog.getLatestDialog();
        ((NumberPicker) year.findViewById(R.id.numberPicker1)).setValue(Calendar.getInstance().get(Calendar.YEAR) - 20);
        year.findViewById(R.id.button1).performClick();
        pick(check, R.id.edtEligibleOccupation, 1);
        type(check, R.id.edtEligibleIncome, "100000");
        pick(check, R.id.edtEligibleMarital, 0);
        click(check, R.id.btnCheckEligibility);
        // The result screen opens only after an answer, so the test waits for its intent.
        EligibilityYojanaActivity eligible = start(EligibilityYojanaActivity.class, waitForNext(check, EligibilityYojanaActivity.class));
        // Of the three state schemes, only the first two have their conditions met by these
        // answers.
        assertEquals(Arrays.asList("Student Scholarship", "Youth Skill Training"), texts(eligible.findViewById(R.id.recycler_yojana), R.id.txtYojanaName));
    }

    @Test
    public void answersMeetingNoSchemeShowTheMessage() {
        CheckEligibilityActivity check = open(R.string.home_eligibility, CheckEligibilityActivity.class);
        waitForAnswer();
        // With nothing chosen, no scheme matches, so the message is shown.
        click(check, R.id.btnCheckEligibility);
        waitForToast("You are not eligible for any yojana yet");
    }

    @Test
    public void circularsListAndOneOpensItsPdf() {
        Circular circulars = open(R.string.home_circulars, Circular.class);
        RecyclerView grid = circulars.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Youth Week Circular", "Camp Guidelines"), texts(grid, R.id.title));
        // Opening the second card passes its title and a PDF URL under the server's files path.
        grid.getChildAt(1).findViewById(R.id.pdf_card).performClick();
        Intent intent = next(circulars, EPaperActivity.class);
        assertEquals("Camp Guidelines", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("pdfUrl").startsWith(server.url().replace("/Webservices/", "/files/")));
    }

    @Test
    public void termsAndPrivacyShowTheirContent() {
        Menu_terms terms = open(R.string.home_terms, Menu_terms.class);
        // The text arrives after the screen opens, so the test waits for its opening words.
        waitFor(() -> ((TextView) terms.findViewById(R.id.Dot_text)).getText().toString().startsWith("Terms and Conditions"));
        Menu_privacy privacy = open(R.string.home_privacy, Menu_privacy.class);
        waitFor(() -> ((TextView) privacy.findViewById(R.id.Dot_text)).getText().toString().startsWith("Privacy Policy"));
    }
}
