/*
 * Drives the survey screens end to end under Robolectric. Each test runs signed in as user 5 with
 * role 5, and storage and call permissions are granted beforehand. A test starts a screen, fills
 * in or clicks its views, and then checks two things: what the server's store received, and what
 * the follow-on screens list. The helpers are shared: form waits until Newsurvey has built its
 * field views, answer writes into the input that follows a field's label, and fillHousehold fills
 * and submits a whole household form. TeamTest reuses count.
 */
package com.ixtarex.gryb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.Beneficiary;
import com.ixtarex.gryb.activity.My_Servays_lists;
import com.ixtarex.gryb.activity.Newsurvey;
import com.ixtarex.gryb.activity.Surveu_Fianl_Step;
import com.ixtarex.gryb.activity.SurveyActivity;
import com.ixtarex.gryb.activity.Survey_Person_detail;
import com.ixtarex.gryb.activity.Survey_Person_list;
import com.ixtarex.gryb.fragment.My_survey;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.ixtarex.gryb.stub.Store.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveysTest extends AppTest {

    /**
     * The permissions are granted before signing in, so they are already held when any screen in
     * the test starts.
     */
    @Before
    public void signInAsTalukaLead() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        signIn("9000000005", "5555", "5");
    }

    /**
     * Reads the adapter's item count, not the child count, so rows that are not laid out are
     * counted too. The list must already have its adapter; otherwise getAdapter returns null and
     * this throws.
     */
    static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Newsurvey's form once built: a label, then the input, for each field. */
    static LinearLayout form(Newsurvey screen) {
        // The container starts empty, so this waits for at least one child before callers index
        // into it.
        LinearLayout fields = screen.findViewById(R.id.customOptionLL);
        waitFor(() -> fields.getChildCount() > 0);
        return fields;
    }

    /**
     * Field numbers count fields, not views. Labels sit at even children and inputs at odd ones,
     * so field 0 is child 1 and field 3 is child 7. This works only where the input is a
     * TextInputLayout.
     */
    static void answer(LinearLayout fields, int field, String text) {
        ((TextInputLayout) fields.getChildAt(2 * field + 1)).getEditText().setText(text);
    }

    /** Fills the household survey's form and submits it. */
    static void fillHousehold(Newsurvey screen, String name) {
        LinearLayout fields = form(screen);
        answer(fields, 0, name);
        answer(fields, 1, "9811112222");
        answer(fields, 2, "5 River Road");
        // After this date field, the last three inputs are reached by child index using the same 2
        // * field + 1 rule: 9 is the radio group of field 4, 11 the spinner of field 5, and 13 the
        // check box of field 6.
        answer(fields, 3, "05/06/2002");
        ((RadioButton) ((RadioGroup) fields.getChildAt(9)).getChildAt(1)).setChecked(true);
        ((Spinner) fields.getChildAt(11)).setSelection(1);
        ((CheckBox) fields.getChildAt(13)).setChecked(true);
        click(screen, R.id.btnSubmit);
        waitForToast("Survey submitted successfully");
        // A successful submit both shows the toast and finishes Newsurvey. This check confirms
        // that the form closed itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void surveyFilledOnNewsurveyReachesTheServerAndItsLists() {
        SurveyActivity surveys = start(SurveyActivity.class, fromHome(R.string.home_survey));
        View household = row(surveys, R.id.recycler_survey, 0);
        assertEquals("Household survey", text(household, R.id.sname));
        // The survey list holds two surveys, with the household survey first.
        assertEquals(2, count(surveys, R.id.recycler_survey));
        household.performClick();
        // The intent is kept so the person list can be relaunched later with the same extras.
        Intent people = next(surveys, Survey_Person_list.class);
        Survey_Person_list list = start(Survey_Person_list.class, people);
        // Waiting for row 0 ensures the list has loaded before the add button is pressed.
        row(list, R.id.survey_person_list, 0);
        click(list, R.id.fab);
        fillHousehold(start(Newsurvey.class, next(list, Newsurvey.class)), "Ravi Kumar");

        // The match on beneficiary 0 shows that a survey filled from the person list is stored
        // with no beneficiary. The answers are keyed by question label in field order: radio
        // option 2 becomes "Male", spinner item 1 becomes "student", and the ticked box becomes
        // "Yes".
        JsonObject answers = server.store.first("surveyEntries", "surveyId", "801", "userId", "5", "role", "5", "beneficiaryId", "0").getAsJsonObject("surveyAns");
        assertEquals("{\"Full name\":\"Ravi Kumar\",\"Mobile\":\"9811112222\",\"Address\":\"5 River Road\",\"Date of birth\":\"05/06/2002\","
                + "\"Gender\":\"Male\",\"Occupation\":\"student\",\"Has a ration card\":\"Yes\"}", answers.toString());

        // Relaunching with the same intent loads the list again. Ravi appears at row 1, after the
        // person who was already listed.
        list = start(Survey_Person_list.class, people);
        View ravi = row(list, R.id.survey_person_list, 1);
        assertEquals("Ravi Kumar", text(ravi, R.id.spname));
        assertEquals("5 River Road", text(ravi, R.id.spaddress));
        ravi.performClick();
        Survey_Person_detail detail = start(Survey_Person_detail.class, next(list, Survey_Person_detail.class));
        // Row 4 of the detail list is the fifth question, Gender.
        View gender = row(detail, R.id.survey_person_list, 4);
        assertEquals("Gender", text(gender, R.id.ques));
        assertEquals("Male", text(gender, R.id.ans));
    }

    @Test
    public void surveyAsksForAFileAndSendsIt() throws Exception {
        // Survey 802 is opened directly, with the extras the survey list would send.
        Newsurvey screen = start(Newsurvey.class, new Intent(app, Newsurvey.class).putExtra("survey_id", "802").putExtra("type", "survey"));
        LinearLayout fields = form(screen);
        assertEquals("Upload a certificate", text(screen.getWindow().getDecorView(), R.id.doc_title));
        File file = new File(app.getCacheDir(), "certificate.txt");
        Files.write(file.toPath(), "Welding".getBytes());
        // Pressing the document button starts an activity for a result. receiveResult then hands
        // back the cached file's Uri, as if the user had picked it.
        click(screen, R.id.fdoc);
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        answer(fields, 0, "Asha Patel");
        // In this form, field 3 is the Skill question.
        answer(fields, 3, "Welding");
        // After a paragraph (a label only) and an unanswered radio group, the last field still counts.
        ((TextInputLayout) fields.getChildAt(12)).getEditText().setText("Lathe");
        click(screen, R.id.btnSubmit);
        waitForToast("Survey submitted successfully");
        JsonObject entry = server.store.first("surveyEntries", "surveyId", "802");
        assertEquals("Welding", get(entry.getAsJsonObject("surveyAns"), "Skill"));
        assertEquals("Lathe", get(entry.getAsJsonObject("surveyAns"), "Tools"));
        // The stored upload value is a URL from which the server serves back the bytes that were
        // sent.
        assertEquals("Welding", new String(new URL(get(entry, "upload")).openStream().readAllBytes()));
    }

    @Test
    public void failedReloadLeavesNoStalePeople() {
        // setup carries the activity through create, start and resume. The controller is kept so
        // this same instance can be paused and resumed later.
        ActivityController<Survey_Person_list> controller = Robolectric.buildActivity(Survey_Person_list.class,
                new Intent(app, Survey_Person_list.class).putExtra("survey_id", "801")).setup();
        row(controller.get(), R.id.survey_person_list, 0);
        // Only calls made after the first load fail.
        server.register("getSurveyDataBySurveyIdUserIdRole", r -> StubServer.fail("Try again later"));
        // Pausing and resuming makes the list ask the server again; that request is the one that
        // fails.
        controller.pause().resume();
        waitForToast("Try again later");
        // The rows from the first load must be cleared rather than left next to the error.
        waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.survey_person_list)).getChildCount() == 0);
    }

    @Test
    public void beneficiaryOnceSurveyedIsNoLongerOffered() {
        Beneficiary beneficiaries = start(Beneficiary.class, fromHome(R.string.home_beneficiary));
        View meena = row(beneficiaries, R.id.recycler_survey, 0);
        assertEquals("Meena Shah", text(meena, R.id.spname));
        // The second beneficiary has already been surveyed, so its go button is hidden from the
        // start.
        assertEquals(View.GONE, row(beneficiaries, R.id.recycler_survey, 1).findViewById(R.id.go).getVisibility());
        // performClick returns true only when a click listener is set.
        assertTrue(meena.findViewById(R.id.go).performClick());
        fillHousehold(start(Newsurvey.class, next(beneficiaries, Newsurvey.class)), "Meena Shah");
        assertEquals("Meena Shah", get(server.store.first("surveyEntries", "beneficiaryId", "811").getAsJsonObject("surveyAns"), "Full name"));

        // A freshly started list must now show Meena as done instead of offering her again.
        meena = row(start(Beneficiary.class), R.id.recycler_survey, 0);
        assertEquals(View.GONE, meena.findViewById(R.id.go).getVisibility());
        assertEquals(View.VISIBLE, meena.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void myEntriesForASurveyListAndOpen() {
        // host places the My_survey fragment in an activity so that its list can be clicked.
        AppCompatActivity host = host(new My_survey());
        row(host, R.id.recycler, 0).performClick();
        My_Servays_lists mine = start(My_Servays_lists.class, next(host, My_Servays_lists.class));
        View entry = row(mine, R.id.recycler_survey, 0);
        assertEquals(1, count(mine, R.id.recycler_survey));
        assertEquals("2024-02-01 09:30:00", text(entry, R.id.sDate));
        entry.performClick();
        Surveu_Fianl_Step step = start(Surveu_Fianl_Step.class, next(mine, Surveu_Fianl_Step.class));
        View name = row(step, R.id.recycler_survey, 0);
        assertEquals("Full name", text(name, R.id.ques));
        assertEquals("Arjun Rao", text(name, R.id.ans));
    }
}
