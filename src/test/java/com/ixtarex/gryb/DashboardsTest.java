/*
 * Checks the dashboard screens against the test server's seeded data. The survey and feedback
 * tests reach a chart from a list row and read its bars and texts back from the canvas calls it
 * records. The monthly top performers are ranked from entries added for the current month. Other
 * tests check that empty answers leave the screens empty, and that approving, declining and
 * removing a waiting member changes both the notification list and that member's sign-in. The
 * adapters are also bound directly to check that recycled holders show only their new item's
 * state. Helpers lay out and draw the chart at a fixed size and pick rows by title.
 */
package com.ixtarex.gryb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.activity.Dashbord_feedback;
import com.ixtarex.gryb.activity.Dashbord_feedback_graphical;
import com.ixtarex.gryb.activity.Dashbord_survey;
import com.ixtarex.gryb.activity.Dashbord_survey_graphical;
import com.ixtarex.gryb.activity.Home_Month;
import com.ixtarex.gryb.activity.Home_Quater;
import com.ixtarex.gryb.activity.LoginActivity;
import com.ixtarex.gryb.activity.Menu_notification;
import com.ixtarex.gryb.activity.C_Notification;
import com.ixtarex.gryb.adapter.TopMonthrecy;
import com.ixtarex.gryb.pojo.Home_Top_Month;
import com.ixtarex.gryb.pojo.Notifivation;
import com.ixtarex.gryb.stub.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart stand-in is read through the canvas it draws on, so the recording (legacy) canvas is used. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DashboardsTest extends AppTest {

    @Test
    public void surveyChartHasOneBarPerMemberInMyArea() {
        // The superior's area contains the two members whose bars are expected below.
        signIn("9000000005", "5555", "5");
        // chartFrom clicks the survey list's first row and checks that the id it passes on is
        // 1201.
        HorizontalBarChart chart = chartFrom(start(Dashbord_survey.class), R.id.recycler_survey, Dashbord_survey_graphical.class, "survey_id", "1201");
        // Each bar's label is the member's name followed by their role name, with 3 entries
        // against 1.
        assertBars(chart, "Hill East Youth Centre Yuva Kendra", 3, "Hill East Youth Member Yuva Team", 1);

        // Survey 1202 has no entries in the seed data.
        assertNoData(Dashbord_survey_graphical.class, "survey_id", "1202");
    }

    @Test
    public void feedbackChartHasOneBarPerMemberInMyArea() {
        signIn("9000000005", "5555", "5");
        HorizontalBarChart chart = chartFrom(start(Dashbord_feedback.class), R.id.recycler_survey, Dashbord_feedback_graphical.class, "feedback_id", "1211");
        // The counts are reversed from the survey chart, 1 against 2, so the bars follow each
        // form's own entries.
        assertBars(chart, "Hill East Youth Centre Yuva Kendra", 1, "Hill East Youth Member Yuva Team", 2);
        assertNoData(Dashbord_feedback_graphical.class, "feedback_id", "1212");
    }

    /** A chart for a survey or form with no entries shows the no-data text, and no error. */
    private void assertNoData(Class<? extends Activity> screen, String extra, String id) {
        // Started directly with the id extra, without going through the list.
        HorizontalBarChart empty = start(screen, new Intent(app, screen).putExtra(extra, id)).findViewById(R.id.horizontalChart);
        long end = System.currentTimeMillis() + 1500;
        // There is no drawn change to wait for, so the loop just runs the looper for about 1.5
        // seconds to let the answer arrive.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(Arrays.asList("No chart data available."), drawn(empty, null));
        // Null means no toast was shown in this test so far, so the empty chart raised no error
        // message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topPerformerOfTheMonthHasMostEntriesThisMonth() {
        // The centre has more entries and reports in all (seeded last year), the member more this month.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The survey entry for user 8 is dated now, and the daily report below takes only the
        // yyyy-MM-dd part. This gives user 8 two entries this month against user 7's one.
        insert("surveyEntries", "surveyId", "1201", "userId", "8", "role", "9", "entDt", now);
        insert("dailyReports", "userId", "8", "role", "9", "reportDate", now.substring(0, 10));
        insert("feedbackEntries", "feedBackFormId", "1211", "userId", "7", "role", "7", "entDt", now);
        // The changed number is expected in the first row, so the row is built from the user's
        // current record.
        server.store.update(server.store.first("users", "id", "8"), "aadhaar", "234123412346");
        // No one is signed in here; the ranking does not depend on a session.
        RecyclerView rows = start(Home_Month.class).findViewById(R.id.recycler_top_month);
        // Exactly two rows, the two users with entries this month, in order of their count.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Hill East Youth Member", text(rows.getChildAt(0), R.id.name));
        assertEquals("Hill East Youth Centre", text(rows.getChildAt(1), R.id.name));
        assertEquals("Taluka Name: Hill East Taluka", text(rows.getChildAt(0), R.id.talukaName));
        assertEquals("Aadhar card no: 234123412346", text(rows.getChildAt(0), R.id.aadhar));
    }

    @Test
    public void answersWithNoDataLeaveTheScreensEmpty() {
        signIn("9000000005", "5555", "5");
        // Both routes now answer success with empty data, covering the two performer screens and
        // the feedback list.
        answerEmpty("getPerformer");
        answerEmpty("getAllMyBeneficiaryList");
        for (Class<? extends Activity> screen : List.of(Home_Month.class, Home_Quater.class, Dashbord_feedback.class)) {
            // The feedback list uses a different recycler id from the two performer screens.
            RecyclerView rows = start(screen).findViewById(screen == Dashbord_feedback.class ? R.id.recycler_survey : R.id.recycler_top_month);
            // Each started screen opens its own loading dialog, so the latest dialog belongs to
            // this screen.
            waitForAnswer();
            // A null adapter would throw here, so each screen must still set an adapter for an
            // empty answer.
            assertEquals(0, rows.getAdapter().getItemCount());
        }
        // Started with no chosen survey or form, the chart screens ask for id 0.
        start(Dashbord_survey_graphical.class);
        start(Dashbord_feedback_graphical.class);
        // Only the feedback chart's dialog is waited on; the test passes if neither chart screen
        // throws on id 0.
        waitForAnswer();
    }

    @Test
    public void failedReloadAfterADecisionLeavesNoStaleRows() {
        signIn("9000000005", "5555", "5");
        RecyclerView rows = start(Menu_notification.class).findViewById(R.id.recycler_notification);
        waitFor(() -> rows.getChildCount() == 2);
        // Registered after the first load, so only the reload that follows the approval fails.
        server.register("getInActiveUserByRoleZoneDistrictTalukaNagar", r -> StubServer.fail("Try again later"));
        assertTrue(row(rows, "New Youth Member").findViewById(R.id.btn_approve).performClick());
        waitForToast("Try again later");
        // The old two rows must be cleared even though the reload failed, leaving none.
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void approvedMemberCanSignIn() {
        signIn("9000000005", "5555", "5");
        RecyclerView rows = start(Menu_notification.class).findViewById(R.id.recycler_notification);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(row(rows, "New Youth Member").findViewById(R.id.btn_approve).performClick());
        // Approving removes the member's row after the reload, leaving only the other waiting
        // member.
        waitFor(() -> rows.getChildCount() == 1 && row(rows, "New Youth Member") == null);
        // signIn waits for the login screen to finish, so a refused sign-in fails here by timeout.
        signIn("9000001201", "1201", "9");
    }

    @Test
    public void declinedMemberStaysOutAndRemovingDropsThem() {
        signIn("9000000005", "5555", "5");
        RecyclerView rows = start(Menu_notification.class).findViewById(R.id.recycler_notification);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(row(rows, "Another Youth Member").findViewById(R.id.btn_decline).performClick());
        // A declined member keeps a row, but its approve button is hidden.
        waitFor(() -> row(rows, "Another Youth Member") != null
                && row(rows, "Another Youth Member").findViewById(R.id.btn_approve).getVisibility() == View.GONE);
        View declined = row(rows, "Another Youth Member");
        assertEquals(View.VISIBLE, declined.findViewById(R.id.not_remove_icon).getVisibility());
        // Removing the declined member drops their row.
        assertTrue(declined.findViewById(R.id.not_remove).performClick());
        waitFor(() -> rows.getChildCount() == 1 && row(rows, "Another Youth Member") == null);

        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("role", "9"));
        type(login, R.id.edtMobile, "9000001202");
        type(login, R.id.edtPassword, "1202");
        click(login, R.id.btnLogin);
        // The removed member's login stays open with the waiting-for-approval toast, so they
        // cannot sign in.
        waitForToast("Your registration is waiting for approval");
    }

    @Test
    public void recycledRowsShowTheirOwnState() {
        // The adapter is fed status "0" and "2" items directly from JSON, with no screen or server
        // involved.
        C_Notification notifications = new C_Notification(app, fromJson("[{\"status\":\"0\"},{\"status\":\"2\"}]", Notifivation.class));
        C_Notification.ViewHolder notification = notifications.onCreateViewHolder(new FrameLayout(app), 0);
        notifications.onBindViewHolder(notification, 0);
        // Binding one holder to item 0 and then item 1 mimics recycling; the remove icon must
        // reflect item 1, whose status is "2".
        notifications.onBindViewHolder(notification, 1);
        assertEquals(View.VISIBLE, notification.itemView.findViewById(R.id.not_remove_icon).getVisibility());

        TopMonthrecy performers = new TopMonthrecy(app, fromJson("[{\"zoneName\":\"0\"},{\"zoneName\":\"North Zone\"}]", Home_Top_Month.class));
        // Two holders let one item be expanded by a click while the other holder is later rebound.
        TopMonthrecy.ViewHolder first = performers.onCreateViewHolder(new FrameLayout(app), 0), second = performers.onCreateViewHolder(new FrameLayout(app), 0);
        performers.onBindViewHolder(first, 0);
        performers.onBindViewHolder(second, 1);
        assertTrue(first.itemView.performClick());
        assertTrue(second.itemView.performClick());
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.linear_hide).getVisibility());
        performers.onBindViewHolder(first, 1);
        // Although the first holder was clicked and item 1 was expanded in the second holder, a
        // fresh bind shows the details hidden.
        assertEquals(View.GONE, first.itemView.findViewById(R.id.linear_hide).getVisibility());
        // The zone view shows for item 1, whose zone is "North Zone", even though this holder last
        // showed item 0 with zone "0".
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.zoneName).getVisibility());
    }

    /** Opens the list's first row and the chart screen it starts, once the chart is drawn in full. */
    private static HorizontalBarChart chartFrom(Activity list, int recycler, Class<? extends Activity> screen, String extra, String id) {
        RecyclerView rows = list.findViewById(recycler);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(rows.getChildAt(0).performClick());
        Intent intent = next(list, screen);
        assertEquals(id, intent.getStringExtra(extra));
        HorizontalBarChart chart = start(screen, intent).findViewById(R.id.horizontalChart);
        // The description is drawn once the chart has data, so its presence means the server's
        // answer has been applied.
        waitFor(() -> drawn(chart, null).contains("Set Bar Chart Description"));
        // Advancing the main looper's clock three seconds runs any posted delayed work, so the
        // bars read afterwards have their final lengths.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return chart;
    }

    /** Two bars, each labelled and valued, their lengths in proportion to their values. */
    private static void assertBars(HorizontalBarChart chart, String first, int firstCount, String second, int secondCount) {
        List<Float> bars = new ArrayList<>();
        // The expected order is the two labels, then the two values, then the description.
        assertEquals(Arrays.asList(first, second, "" + firstCount, "" + secondCount, "Set Bar Chart Description"), drawn(chart, bars));
        assertEquals(2, bars.size());
        // For counts 3 and 1 the bar lengths must be in a 3.0 ratio, and for 1 and 2 in a 0.5
        // ratio, within 0.01.
        assertEquals((float) firstCount / secondCount, bars.get(0) / bars.get(1), 0.01);
    }

    /** The texts the chart draws, in order; the bars' lengths go into bars. */
    private static List<String> drawn(HorizontalBarChart chart, List<Float> bars) {
        // An exact 600 by 400 measure and layout gives the chart a size; without one it would have
        // nothing to draw into.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        // A canvas with no bitmap is enough, since the legacy shadow records each draw call
        // instead of painting.
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        for (int i = 0; bars != null && i < shadow.getRectPaintHistoryCount(); i++) {
            // Every rectangle drawn with a paint counts as a bar, and its width is its length
            // because the bars are horizontal.
            bars.add(shadow.getDrawnRect(i).right - shadow.getDrawnRect(i).left);
        }
        return texts;
    }

    private void insert(String table, String... fieldValues) {
        // update sets each field and value pair on the object and returns it, so a new record is
        // built and inserted in one call.
        server.store.insert(table, server.store.update(new JsonObject(), fieldValues));
    }

    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.notification_title).equals(title)) return rows.getChildAt(i);
        }
        // Null when no row has this title, which lets callers wait for a row to disappear.
        return null;
    }

    private static <T> List<T> fromJson(String json, Class<T> type) {
        // The parameterized List type makes Gson build typed elements for the adapter instead of
        // generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
