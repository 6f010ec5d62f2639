/*
 * Drives the feedback screens against the stub server after signing in with user id 5 and role 5.
 * A form is chosen from the form list and its people list is opened. A new entry is filled on
 * Newsurvey and submitted, and the test checks how it lands in the server store. The same entry
 * must then reappear on the people list and the detail screen. Other tests host the beneficiary
 * tab fragments alone, recreate them, leave them before their server answers, and give them empty
 * answers. Form filling and row counting are reused from SurveysTest.
 */
package com.ixtarex.gryb;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.activity.FeedbackActivity;
import com.ixtarex.gryb.activity.Feedback_Fianl_Step;
import com.ixtarex.gryb.activity.Feedback_person_detail;
import com.ixtarex.gryb.activity.Feedback_person_list;
import com.ixtarex.gryb.activity.Feedback_step;
import com.ixtarex.gryb.activity.My_feedbacks;
import com.ixtarex.gryb.activity.Newsurvey;
import com.ixtarex.gryb.fragment.Feedback_list_frag;
import com.ixtarex.gryb.fragment.My_feedback;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.Before;
import org.junit.Test;

import static com.ixtarex.gryb.SurveysTest.answer;
import static com.ixtarex.gryb.SurveysTest.count;
import static com.ixtarex.gryb.SurveysTest.form;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {

    @Before
    public void signInAsTalukaLead() {
        // Granted before any screen starts, so the screens' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        signIn("9000000005", "5555", "5");
    }

    @Test
    public void personListOpenedWithoutAFormSaysSo() {
        start(Feedback_person_list.class);
        // Started with no extras, the list has no form to load and shows the generic error toast.
        waitForToast(app.getString(R.string.err_wrong_message));
    }

    @Test
    public void feedbackFilledOnNewsurveyListsUnderItsFormAndShowsItsAnswers() {
        FeedbackActivity forms = start(FeedbackActivity.class, fromHome(R.string.home_feedback));
        View farm = row(forms, R.id.recycler_feedback, 0);
        assertEquals("Farm Support Scheme", text(farm, R.id.sname));
        // Exactly one form is listed.
        assertEquals(1, count(forms, R.id.recycler_feedback));
        farm.performClick();
        // This intent is kept so the list can be started again after the submission to show the
        // new entry.
        Intent people = next(forms, Feedback_person_list.class);
        Feedback_person_list list = start(Feedback_person_list.class, people);
        // Waiting for the first row makes sure the list has loaded before the add button is
        // pressed.
        row(list, R.id.feedback_person_list, 0);
        click(list, R.id.fab_feedback);
        Newsurvey screen = start(Newsurvey.class, next(list, Newsurvey.class));
        LinearLayout fields = form(screen);
        assertEquals("Farm support feedback", text(screen.getWindow().getDecorView(), R.id.ftitle));
        // Answers are set by child index in the form layout. Children 0 to 2 are text answers.
        // Child 7 is a RadioGroup whose second button yields "No". Child 9 is a Spinner whose
        // second item yields the rating "2".
        answer(fields, 0, "Nisha Iyer");
        answer(fields, 1, "9822223333");
        answer(fields, 2, "3 Well Street");
        ((RadioButton) ((RadioGroup) fields.getChildAt(7)).getChildAt(1)).setChecked(true);
        ((Spinner) fields.getChildAt(9)).setSelection(1);
        click(screen, R.id.btnSubmit);
        waitForToast("Feedback submitted successfully");
        // Answers are stored as one JSON object keyed by question label, in form order. Among the
        // entries for form 901, user 5 and role 5, index 1 is the new one, after the entry already
        // listed at row 0.
        assertEquals("{\"Full name\":\"Nisha Iyer\",\"Mobile\":\"9822223333\",\"Address\":\"3 Well Street\",\"Benefit received\":\"No\",\"Rating\":\"2\"}",
                server.store.find("feedbackEntries", "feedBackFormId", "901", "userId", "5", "role", "5").get(1).get("feedBackFormAns").toString());

        list = start(Feedback_person_list.class, people);
        // The new person appears at row 1, after the entry that was already there.
        View nisha = row(list, R.id.feedback_person_list, 1);
        assertEquals("Nisha Iyer", text(nisha, R.id.spname));
        assertEquals("3 Well Street", text(nisha, R.id.spaddress));
        nisha.performClick();
        Feedback_person_detail detail = start(Feedback_person_detail.class, next(list, Feedback_person_detail.class));
        // Row 3 is the fourth question, matching the fourth key in the stored answers.
        View benefit = row(detail, R.id.feedback_person_detail, 3);
        assertEquals("Benefit received", text(benefit, R.id.ques));
        assertEquals("No", text(benefit, R.id.ans));
    }

    @Test
    public void membersEntriesForAFormOpenFromFeedbackStep() {
        // My_feedback is hosted first, and only the appearance of its third row is required.
        row(host(new My_feedback(7, 7, 1, 21, 31, 0)), R.id.recycler, 2);
        AppCompatActivity member = host(new Feedback_list_frag(7, 7, 1, 21, 31, 0));
        View farm = row(member, R.id.recycler, 0);
        assertEquals("Farm support feedback", text(farm, R.id.sname));
        assertEquals(1, count(member, R.id.recycler));
        farm.performClick();
        // Feedback_step lists the entries for the clicked form, each showing its date.
        Feedback_step step = start(Feedback_step.class, next(member, Feedback_step.class));
        View entry = row(step, R.id.recycler_survey, 0);
        assertEquals("2024-03-01 10:00:00", text(entry, R.id.sDate));
        entry.performClick();
        Feedback_Fianl_Step answers = start(Feedback_Fianl_Step.class, next(step, Feedback_Fianl_Step.class));
        View name = row(answers, R.id.recycler_survey, 0);
        assertEquals("Full name", text(name, R.id.ques));
        assertEquals("Kiran Desai", text(name, R.id.ans));
    }

    @Test
    public void myBeneficiaryTabSurvivesRecreation() {
        // The third row must still appear after the hosting screen is recreated.
        row(recreated(new My_feedback(7, 7, 1, 21, 31, 0)), R.id.recycler, 2);
    }

    @Test
    public void beneficiaryTabsLeftBeforeTheirAnswersDoNotCrash() {
        // Each list call fails with its own message, so the toast after each switch tells which
        // call's failure was handled without a crash.
        server.register("getAllMyBeneficiaryList", r -> StubServer.fail("No forms yet"));
        server.register("getAllActiveMyBeneficiaryList", r -> StubServer.fail("No active forms yet"));
        leaveBeforeAnswer(new My_feedback(7, 7, 1, 21, 31, 0), new Feedback_list_frag(7, 7, 1, 21, 31, 0));
        waitForToast("No active forms yet");
        leaveBeforeAnswer(new Feedback_list_frag(7, 7, 1, 21, 31, 0), new My_feedback(7, 7, 1, 21, 31, 0));
        waitForToast("No forms yet");
    }

    @Test
    public void emptyAnswerShowsNoBeneficiaryForms() {
        // An empty answer must still set an adapter, one with zero items, rather than leaving the
        // list without one.
        answerEmpty("getAllActiveMyBeneficiaryList");
        RecyclerView list = host(new Feedback_list_frag(7, 7, 1, 21, 31, 0)).findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void myEntriesForAFormListInMyFeedbacks() {
        // The form is passed as the string extra "id"; 901 is the same form as in the submission
        // test.
        My_feedbacks mine = start(My_feedbacks.class, new Intent(app, My_feedbacks.class).putExtra("id", "901"));
        View entry = row(mine, R.id.recycler_survey, 0);
        assertEquals(1, count(mine, R.id.recycler_survey));
        assertEquals("2024-03-05 12:00:00", text(entry, R.id.sDate));
    }
}
