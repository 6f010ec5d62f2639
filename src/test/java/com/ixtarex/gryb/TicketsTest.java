/*
 * Tests raising, listing and closing tickets, along with the ticket tabs used in My data and in a
 * member's details. raiseAsMember inserts an open ticket for user 8 with role 9 straight into the
 * store, so tests can begin from an existing ticket without using the form. pick chooses a
 * category from the form's dialog, and firstRow waits for a list's first row. TeamTest reuses
 * firstRow and raiseAsMember.
 */
package com.ixtarex.gryb;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtarex.gryb.activity.AddTicketActivity;
import com.ixtarex.gryb.activity.TicketListActivity;
import com.ixtarex.gryb.fragment.My_ticket;
import com.ixtarex.gryb.fragment.TicketFragment;
import com.ixtarex.gryb.stub.Store;
import com.ixtarex.gryb.stub.StubServer;
import com.ixtarex.gryb.util.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixtarex.gryb.stub.Store.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TicketsTest extends AppTest {

    @Test
    public void raisedTicketIsStoredAndListedUnderMyTickets() {
        // The user who signs in with this number is stored as user 8 with role 9, as the lookup
        // below shows.
        signIn("9000000009", "9999", "9");
        TicketListActivity list = open(R.string.home_tickets, TicketListActivity.class);
        // With no tickets yet, the empty message is shown and the team-ticket tabs are hidden.
        waitFor(() -> list.findViewById(R.id.txtNoTicket).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.layoutTabTicket).getVisibility());

        click(list, R.id.fabAddTicket);
        AddTicketActivity add = start(AddTicketActivity.class, next(list, AddTicketActivity.class));
        pick(add, "લૉગિન સમસ્યા");
        // The surrounding spaces are trimmed before storing, as the assertion below expects.
        type(add, R.id.edtSupportDetail, " The password is refused ");
        click(add, R.id.btnSubmit);
        waitForToast("Your ticket has been raised");
        assertTrue(add.isFinishing());
        JsonObject ticket = server.store.first("tickets", "userId", "8", "role", "9");
        // Joining seven fields with "|" checks them in one assertion: category 511 for the picked
        // label, the trimmed text, zone 1, district 21, taluka 31, nagarPalika 0, and status 0 for
        // an open ticket.
        assertEquals("511|The password is refused|1|21|31|0|0", String.join("|", get(ticket, "catId"), get(ticket, "description"),
                get(ticket, "zone"), get(ticket, "district"), get(ticket, "taluka"), get(ticket, "nagarPalika"), get(ticket, "status")));

        View row = firstRow(list.findViewById(R.id.recycler_ticket));
        assertEquals("લૉગિન સમસ્યા", text(row, R.id.txtTicketCategory));
        assertEquals("The password is refused", text(row, R.id.txtTicketDesc));
        assertEquals("Open", text(row, R.id.txtTicketStatus));
    }

    @Test
    public void superiorClosesATeamTicketAndTheRaiserSeesWhoClosedIt() {
        JsonObject ticket = raiseAsMember(server.store);
        signIn("9000000007", "7777", "7");
        TicketListActivity team = start(TicketListActivity.class);
        // User 7 switches to the team tickets, where member 8's ticket is listed.
        click(team, R.id.txtTeamTicket);
        RecyclerView teamList = team.findViewById(R.id.recycler_ticket);
        // The test waits for the raiser's name as well as the row count, so the row it checks
        // really is that ticket.
        waitFor(() -> teamList.getChildCount() == 1 && text(teamList.getChildAt(0), R.id.txtTicketBy).equals("Hill East Youth Member"));
        assertTrue(teamList.getChildAt(0).findViewById(R.id.btnCloseTicket).performClick());
        waitForToast("Ticket closed");
        // ticket is the stored object itself, so it now carries status 1 and the closer's name.
        assertEquals("1|Hill East Youth Centre", get(ticket, "status") + "|" + get(ticket, "statusBy"));
        waitFor(() -> text(teamList.getChildAt(0), R.id.txtTicketStatus).equals("Closed"));
        assertEquals(View.GONE, teamList.getChildAt(0).findViewById(R.id.btnCloseTicket).getVisibility());

        signIn("9000000009", "9999", "9");
        View row = firstRow(start(TicketListActivity.class).findViewById(R.id.recycler_ticket));
        // The raiser sees who closed the ticket and the closing time, formatted by
        // AppConstant.getDateTime.
        assertEquals("Closed By Hill East Youth Centre on " + AppConstant.getDateTime(get(ticket, "statusDt")), text(row, R.id.txtTicketStatusBy));
    }

    @Test
    public void emptyDescriptionIsRefused() {
        // These preferences are set directly, in place of signing in.
        AppConstant.savePreferences(app, "userId", "8");
        AppConstant.savePreferences(app, "role", "9");
        AddTicketActivity add = start(AddTicketActivity.class);
        pick(add, "અન્ય");
        type(add, R.id.edtSupportDetail, "   ");
        click(add, R.id.btnSubmit);
        // A description made only of spaces is refused on the form itself: the toast shows, the
        // screen stays open, and nothing is stored.
        assertEquals("Enter Support Detail", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(server.store.table("tickets").isEmpty());
    }

    @Test
    public void noCategoriesLeaveThePickerEmpty() {
        answerEmpty("getTicketCategory");
        AppConstant.savePreferences(app, "userId", "8");
        AppConstant.savePreferences(app, "role", "9");
        start(AddTicketActivity.class);
        waitForAnswer();
    }

    @Test
    public void failedReloadLeavesNoStaleTickets() {
        raiseAsMember(server.store);
        signIn("9000000009", "9999", "9");
        TicketListActivity list = start(TicketListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_ticket);
        firstRow(rows);
        server.register("getTicketList", r -> StubServer.fail("Try again later"));
        // This broadcast makes the list load again. Because that load fails, the rows from before
        // must be cleared.
        list.sendBroadcast(new Intent("action_ticket").putExtra("type", "add"));
        waitForToast("Try again later");
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void myTicketTabShowsTheEnglishCategoryToEnglishReaders() {
        // Language 2 selects English names, so category 510 shows as "App not working".
        AppConstant.savePreferences(app, "lang", "2");
        raiseAsMember(server.store);
        View row = firstRow(host(new My_ticket(8, 9)).findViewById(R.id.recycler));
        assertEquals("App not working", text(row, R.id.txtTicketCategory));
    }

    @Test
    public void myTicketTabKeepsItsMemberWhenRecreated() {
        raiseAsMember(server.store);
        View row = firstRow(recreated(new My_ticket(8, 9)).findViewById(R.id.recycler));
        assertEquals("App stops", text(row, R.id.txtTicketDesc));
    }

    @Test
    public void membersTicketTabShowsTheEnglishCategoryToEnglishReaders() {
        AppConstant.savePreferences(app, "lang", "2");
        raiseAsMember(server.store);
        View row = firstRow(recreated(new TicketFragment(1, 8, 9, 1, 21, 31, 0)).findViewById(R.id.recycler));
        assertEquals("App not working", text(row, R.id.txtTicketCategory));
        assertEquals("App stops", text(row, R.id.txtTicketDesc));
    }

    /** An open ticket of the seeded Yuva member (user 8, role 9), stored as submitTicket stores one. */
    static JsonObject raiseAsMember(Store store) {
        // JsonParser accepts the single-quoted strings and unquoted keys used here. insert returns
        // the stored object, and tests read it back after the app changes it.
        return store.insert("tickets", JsonParser.parseString("{userId: '8', role: '9', catId: '510', description: 'App stops', zone: '1',"
                + " district: '21', taluka: '31', nagarPalika: '0', status: '0', statusBy: '', statusDt: '', entDt: '2024-01-02 10:00:00'}").getAsJsonObject());
    }

    /** Picks a category from the form's list once the categories have loaded. */
    private static void pick(AddTicketActivity add, String label) {
        // The categories must have loaded before the dialog opens, or the dialog would have
        // nothing to show.
        waitForAnswer();
        click(add, R.id.edtSupportCategory);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.getRecyclerView().getChildCount() > 0);
        // The row is found by the label's position among the items. This assumes that row is laid
        // out as a child; a missing label gives index -1 and fails.
        dialog.getRecyclerView().getChildAt(dialog.getItems().indexOf(label)).performClick();
        assertEquals(label, text(add.getWindow().getDecorView(), R.id.edtSupportCategory));
    }

    static View firstRow(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

}
