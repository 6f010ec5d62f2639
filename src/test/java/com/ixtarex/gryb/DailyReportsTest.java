/*
 * Drives the daily report feature through its screens against the test server, with each test
 * starting from that server's seeded data. A member signs in, fills the form whose fields come
 * from the server, attaches a photo through the chooser result and submits; the test then reads
 * the stored record and follows it into the member's list and detail screens. Other tests check
 * that a second report on the same day is refused and that a superior can browse the team's
 * reports. They also check that the report tabs survive recreation, being left early or an empty
 * answer. The private helpers flatten lists into strings and find views by type in depth-first
 * order.
 */
package com.ixtarex.gryb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.AddDailyReportActivity;
import com.ixtarex.gryb.activity.Dashboard_daily_report_user_list;
import com.ixtarex.gryb.activity.Dashbord_daily_report;
import com.ixtarex.gryb.activity.Dashbord_dailyreport_detail;
import com.ixtarex.gryb.activity.User_daily_detail;
import com.ixtarex.gryb.fragment.Daily_Report_Fragment;
import com.ixtarex.gryb.fragment.My_daily;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report form has more rows than a small screen shows at once. */
@Config(qualifiers = "h800dp")
public class DailyReportsTest extends AppTest {

    /**
     * JUnit runs this after AppTest's startServer, so the server is already up; granting read
     * access up front lets the picked photo be read without stopping at a permission request.
     */
    @Before
    public void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void reportFromTheFormReachesTheServerAndOpensInDetail() throws Exception {
        // The stored report is later looked up by userId 1001, so this sign-in's seeded account is
        // that user.
        signIn("9000000010", "1010", "9");
        AddDailyReportActivity form = openForm();
        ViewGroup fields = form.findViewById(R.id.customOptionLL);
        assertEquals("Attach a photo of the day's work", ((TextView) form.findViewById(R.id.doc_title)).getText().toString());
        // Indexes count in layout order because views walks the tree depth-first; the expected
        // JSON below records what each choice stores.
        views(fields, Spinner.class).get(0).setSelection(1);
        views(fields, RadioButton.class).get(1).setChecked(true);
        views(fields, CheckBox.class).get(0).setChecked(true);
        List<EditText> texts = views(fields, EditText.class);
        texts.get(0).setText("12");
        texts.get(1).setText("03/06/2024");
        texts.get(2).setText("Met the youth club");
        // The name has a space; the check further down expects "day_work" in the upload, so the
        // space reaches the server as an underscore.
        File photo = File.createTempFile("day work", ".gryb");
        Files.write(photo.toPath(), "photo".getBytes());
        // The attach button starts a chooser for a result, and its intent is answered with the
        // temp file's Uri as if the user had picked it.
        click(form, R.id.fdoc);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(form, R.id.btnSubmit);
        // The form closes only after the server confirms the report, so finishing is checked after
        // the toast.
        waitForToast("Daily report submitted");
        assertTrue(form.isFinishing());

        JsonObject report = server.store.first("dailyReports", "userId", "1001");
        // Comparing the whole JSON text also checks the key order, which follows the order of the
        // form's fields.
        assertEquals("{\"Work done\":\"2\",\"Place\":\"Town\",\"Met the youth club\":\"Yes\",\"People met\":\"12\","
                + "\"Next visit\":\"03/06/2024\",\"Notes\":\"Met the youth club\"}", report.get("reportFormAns").toString());
        assertTrue(report.get("upload").getAsString().contains("day_work"));

        // The fragment is built with the signed-in member's id and role code, and shown in a plain
        // host screen.
        AppCompatActivity mine = host(new My_daily(1001, 9));
        // The report's row is labelled with today's date, so the report is filed under the day it
        // was sent.
        assertEquals(List.of(LocalDate.now().toString()), rows(mine, R.id.recycler));
        clickText(mine.findViewById(R.id.recycler), LocalDate.now().toString());
        // next consumes the started intent and checks its target before the detail screen is
        // started with it.
        User_daily_detail detail = start(User_daily_detail.class, next(mine, User_daily_detail.class));
        // Each detail row's texts are joined by rows() with ": ", giving one "label: value" line
        // per answer in form order.
        assertEquals(List.of("Work done: 2", "Place: Town", "Met the youth club: Yes", "People met: 12",
                "Next visit: 03/06/2024", "Notes: Met the youth club"), rows(detail, R.id.recycler_survey));
    }

    @Test
    public void secondReportForTheSameDayIsRefused() {
        signIn("9000000010", "1010", "9");
        AddDailyReportActivity first = openForm();
        // Submitting with no field touched still has to succeed, since the first report of the day
        // is only needed to block the second one.
        click(first, R.id.btnSubmit);
        waitFor(first::isFinishing);
        // The unanswered place is left out, and the rest is still sent.
        assertTrue(server.store.first("dailyReports", "userId", "1001").getAsJsonObject("reportFormAns").has("Notes"));
        AddDailyReportActivity second = openForm();
        click(second, R.id.btnSubmit);
        // The refusal leaves the form open and adds no record, so the count stays at one.
        waitForToast("Your report for this day is already submitted");
        assertFalse(second.isFinishing());
        assertEquals(1, server.store.find("dailyReports", "userId", "1001").size());
    }

    @Test
    public void superiorReadsTheTeamsReports() {
        // Role code 5 signs in a superior whose team includes the members listed below.
        signIn("9000000005", "5555", "5");
        Dashbord_daily_report team = open(R.string.home_dashbord_daily_report, Dashbord_daily_report.class);
        List<String> members = rows(team, R.id.recycler_survey);
        // Only the second expected row carries a Nagar Palika part, so the row's text changes with
        // the member's own fields.
        assertTrue(members.contains("Hill East Youth Member: Role: Yuva Team Zone: North Zone District: Hill District Taluk: Hill East Taluka"));
        assertTrue(members.contains("Hill Town Youth Member: Role: Yuva Team Zone: North Zone District: Hill District Taluk: Hill East Taluka"
                + " Nagar Palika: Hill Town"));
        assertFalse(members.toString().contains("Hill Town Lead"));
        clickText(team.findViewById(R.id.recycler_survey), "Hill East Youth Member");
        Dashboard_daily_report_user_list reports = start(Dashboard_daily_report_user_list.class, next(team, Dashboard_daily_report_user_list.class));
        // The member's reports are listed newest date first.
        assertEquals(List.of("2024-05-02", "2024-05-01"), rows(reports, R.id.recycler_survey));
        clickText(reports.findViewById(R.id.recycler_survey), "2024-05-02");
        Dashbord_dailyreport_detail detail = start(Dashbord_dailyreport_detail.class, next(reports, Dashbord_dailyreport_detail.class));
        assertEquals(List.of("Work done: 2", "Place: Town", "People met: 9", "Notes: Ran a first-aid class"),
                rows(detail, R.id.recycler_survey));

        // The tab takes the numbers as given; its rows match the superior's list above.
        AppCompatActivity tab = host(new Daily_Report_Fragment(8, 9, 1, 21, 31, 0));
        assertEquals(List.of("2024-05-02", "2024-05-01"), rows(tab, R.id.recycler));
        clickText(tab.findViewById(R.id.recycler), "2024-05-01");
        // The row passes the report owner's id to the detail screen as a string extra.
        assertEquals("1001", next(tab, User_daily_detail.class).getStringExtra("id"));
    }

    @Test
    public void reportTabsKeepTheirMemberWhenRecreated() {
        // On recreation the fragment manager builds a fresh instance of the fragment, so the same
        // rows appear only if the values given to the constructor survive in saved state. No
        // member is signed in for this test.
        assertEquals(List.of("2024-05-02", "2024-05-01"), rows(recreated(new Daily_Report_Fragment(8, 9, 1, 21, 31, 0)), R.id.recycler));
        assertEquals(List.of("2024-05-02", "2024-05-01"), rows(recreated(new My_daily(8, 9)), R.id.recycler));
    }

    @Test
    public void reportTabLeftBeforeItsAnswerDoesNotCrash() {
        // Both tabs get the failing answer; the test passes if the toast shows without the
        // replaced tab throwing while the looper runs.
        server.register("getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika", r -> StubServer.fail("No reports yet"));
        leaveBeforeAnswer(new Daily_Report_Fragment(8, 9, 1, 21, 31, 0), new Daily_Report_Fragment(8, 9, 1, 21, 31, 0));
        waitForToast("No reports yet");
    }

    @Test
    public void emptyAnswerShowsNoReports() {
        answerEmpty("getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika");
        RecyclerView list = host(new Daily_Report_Fragment(8, 9, 1, 21, 31, 0)).findViewById(R.id.recycler);
        // A set adapter shows that the empty answer was handled rather than dropped before the
        // count is read.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private AddDailyReportActivity openForm() {
        AddDailyReportActivity form = open(R.string.home_add_daily_report, AddDailyReportActivity.class);
        // The form's fields arrive in the server's answer, so the form is only usable once the
        // container has children.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.customOptionLL)).getChildCount() > 0);
        return form;
    }

    /** Each row of a list as its texts joined by ": ". */
    private static List<String> rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A list that stays empty fails here by timeout, so callers that expect no rows check the
        // adapter instead.
        waitFor(() -> list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (TextView text : views(list.getChildAt(i), TextView.class)) texts.add(text.getText().toString());
            // For example, a row with a name view "A" and a role view "Role: X" becomes "A: Role:
            // X".
            rows.add(String.join(": ", texts));
        }
        return rows;
    }

    static void clickText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                // performClick returns true only when this view has its own click listener, so the
                // matching text itself must be clickable and not just its row.
                assertTrue(view.performClick());
                return;
            }
        }
        // Reached when no text view under root shows exactly the given text.
        throw new AssertionError("no " + text);
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is counted first, so the result is in pre-order, and a view that is not
        // a group returns only itself.
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
