/*
 * Tests the screens where a user reads their own data or a team member's data. tab selects a tab
 * by index, checks its title, and waits for the page fragment's view; firstRowOfTab then waits for
 * that page's first list row. Before signing in, several tests call raiseAsMember to store a
 * ticket for member 8, which gives the Ticket tabs a row. The member fragments are built directly
 * from numbers, and one test checks that these values survive recreation.
 */
package com.ixtarex.gryb;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtarex.gryb.activity.Mydata;
import com.ixtarex.gryb.activity.Surveu_Fianl_Step;
import com.ixtarex.gryb.activity.USer_List_detail_activity;
import com.ixtarex.gryb.activity.UserList_Survey_Detail;
import com.ixtarex.gryb.activity.User_list_Activity;
import com.ixtarex.gryb.fragment.Profile_frag;
import com.ixtarex.gryb.fragment.Survey_list_frag;

import org.junit.Test;

import static com.ixtarex.gryb.DailyReportsTest.clickText;
import static com.ixtarex.gryb.SurveysTest.count;
import static com.ixtarex.gryb.TicketsTest.firstRow;
import static com.ixtarex.gryb.TicketsTest.raiseAsMember;
import static org.junit.Assert.assertEquals;

public class TeamTest extends AppTest {

    /** Selects the screen's tab at index (checking its title) and gives its list's first row once loaded. */
    private static View firstRowOfTab(AppCompatActivity screen, int index, String title) {
        return firstRow(tab(screen, index, title).findViewById(R.id.recycler));
    }

    private static View tab(AppCompatActivity screen, int index, String title) {
        // getTabAt returns null for an index past the last tab, so a wrong index fails here.
        TabLayout.Tab tab = ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(index);
        assertEquals(title, tab.getText().toString());
        tab.select();
        // The page comes from the pager's adapter at the same index. Its view exists only once the
        // fragment has been created, hence the wait below.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void answersWithNoDataLeaveTheListsEmpty() {
        signIn("9000000007", "7777", "7");
        // Both list services answer with no data. The test passes if each screen handles its empty
        // answer without failing.
        answerEmpty("getUserList");
        answerEmpty("getSurveyBySurveyIdUserIdRoleZoneDistrictTalukaNagarPalika");
        start(User_list_Activity.class, fromHome(R.string.home_user_list));
        waitForAnswer();
        start(UserList_Survey_Detail.class);
        waitForAnswer();
    }

    @Test
    public void myDataTabsListWhatTheServerHoldsForMe() {
        raiseAsMember(server.store);
        signIn("9000000009", "9999", "9");
        Mydata mine = start(Mydata.class, fromHome(R.string.home_mydata));
        assertEquals("Household survey", text(firstRowOfTab(mine, 0, "Survey"), R.id.sname));
        RecyclerView forms = tab(mine, 1, "Beneficiary").findViewById(R.id.recycler);
        firstRow(forms);
        // The Beneficiary tab lists every stored feedback form, so its item count must match the
        // table size.
        assertEquals(server.store.table("feedbackForms").size(), forms.getAdapter().getItemCount());
        assertEquals("App stops", text(firstRowOfTab(mine, 2, "Ticket"), R.id.txtTicketDesc));
        assertEquals("2024-05-02", text(firstRowOfTab(mine, 3, "Daily Report"), R.id.report_date));
    }

    @Test
    public void superiorOpensAMemberFromTheTeamListAndReadsTheirTabs() {
        raiseAsMember(server.store);
        signIn("9000000007", "7777", "7");
        User_list_Activity team = start(User_list_Activity.class, fromHome(R.string.home_user_list));
        row(team, R.id.recycler_survey, 0);
        // The member is chosen by the name shown in the list, not by row position.
        clickText(team.findViewById(R.id.recycler_survey), "Hill East Youth Member");
        USer_List_detail_activity member = start(USer_List_detail_activity.class, next(team, USer_List_detail_activity.class));
        assertEquals("Household survey", text(firstRowOfTab(member, 0, "Surveys"), R.id.sName));
        assertEquals("App stops", text(firstRowOfTab(member, 2, "Ticket"), R.id.txtTicketDesc));
        assertEquals("2024-05-02", text(firstRowOfTab(member, 3, "Daily Report"), R.id.report_date));
        View profile = tab(member, 4, "User Profile");
        // The profile fields stay empty until the answer arrives, so the test waits for the name
        // before reading any field.
        waitFor(() -> !text(profile, R.id.edtProfileFullName).isEmpty());
        assertEquals("Hill East Youth Member", text(profile, R.id.edtProfileFullName));
        assertEquals("9000000009", text(profile, R.id.edtProfileMobile));
        assertEquals("North Zone", text(profile, R.id.edtProfileZone));
    }

    @Test
    public void membersSurveyEntryOpensFromTheSurveyTab() {
        // The six constructor values decide whose entries load. The fourth value, 21, is the one
        // that reappears later as the districta extra.
        AppCompatActivity tab = host(new Survey_list_frag(7, 7, 1, 21, 31, 0));
        row(tab, R.id.recycler, 0).performClick();
        UserList_Survey_Detail entries = start(UserList_Survey_Detail.class, next(tab, UserList_Survey_Detail.class));
        View entry = row(entries, R.id.recycler_survey, 0);
        assertEquals(1, count(entries, R.id.recycler_survey));
        assertEquals("2024-02-02 11:00:00", text(entry, R.id.sDate));
        entry.performClick();
        Surveu_Fianl_Step answers = start(Surveu_Fianl_Step.class, next(entries, Surveu_Fianl_Step.class));
        View name = row(answers, R.id.recycler_survey, 0);
        assertEquals("Full name", text(name, R.id.ques));
        assertEquals("Lata Joshi", text(name, R.id.ans));
    }

    @Test
    public void membersTabsKeepTheirMemberWhenRecreated() {
        // After recreation, the profile must still load for member 401, and the survey tab must
        // still pass district 21 on.
        View profile = recreated(new Profile_frag(401, 7)).getWindow().getDecorView();
        waitFor(() -> !text(profile, R.id.edtProfileFullName).isEmpty());
        AppCompatActivity surveys = recreated(new Survey_list_frag(7, 7, 1, 21, 31, 0));
        row(surveys, R.id.recycler, 0).performClick();
        assertEquals("21", next(surveys, UserList_Survey_Detail.class).getStringExtra("districta"));
    }

    @Test
    public void profileTabLeftBeforeItsCallFailsDoesNotCrash() {
        System.setProperty("gryb.url", "http://127.0.0.1:1/Webservices/"); // nothing listens there
        // The call fails because nothing is listening on that port. The fragment is left before
        // that failure, and the error toast must still appear without a crash.
        leaveBeforeAnswer(new Profile_frag(401, 7), new Profile_frag(401, 7));
        waitForToast(app.getString(R.string.err_wrong_message));
    }

    @Test
    public void emptyProfileAnswerLeavesTheTabEmpty() {
        answerEmpty("getProfileDetails");
        View profile = host(new Profile_frag(401, 7)).getWindow().getDecorView();
        row(host(new Survey_list_frag(7, 7, 1, 21, 31, 0)), R.id.recycler, 0); // answered after the profile
        // The profile's empty answer must leave the name field blank.
        assertEquals("", text(profile, R.id.edtProfileFullName));
    }

    @Test
    public void profileTabShowsTheGenderAsAWord() {
        View profile = host(new Profile_frag(401, 7)).getWindow().getDecorView();
        waitFor(() -> !text(profile, R.id.edtProfileFullName).isEmpty());
        // Waiting for the name first means the profile answer has been applied before the gender
        // is read.
        assertEquals("Female", text(profile, R.id.edtProfileGender));
    }
}
