/*
 * Exercises the local tracking and connection-status repositories under Robolectric. Before each
 * test both repositories are built on one DatabaseHelper. Each test then inserts rows made by the
 * two builders below and reads them back. The tests check that every field round-trips, that a
 * second row with an already stored ent_dt is refused, and that rows can be deleted one at a time
 * or all together. The get(0) reads and size checks assume both tables start each test empty.
 */
package com.ixtarex.gryb;

import com.ixtarex.gryb.database.DatabaseHelper;
import com.ixtarex.gryb.database.embeded.ConnectionStatusDto;
import com.ixtarex.gryb.database.embeded.TrackingDto;
import com.ixtarex.gryb.database.repository.RepoImplConnectionStatus;
import com.ixtarex.gryb.database.repository.RepoImplTracking;
import com.ixtarex.gryb.database.repository.RepoTracking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Held as the RepoTracking interface, while the status repository is held as its concrete
     * class.
     */
    private RepoTracking tracking;
    private RepoImplConnectionStatus status;

    @Before
    public void open() {
        // Both repositories share this helper, so they work on the same database.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        tracking = new RepoImplTracking(helper);
        status = new RepoImplConnectionStatus(helper);
    }

    /**
     * Every field is fixed except ent_dt, so two rows from this builder differ only in the time
     * the refusal tests depend on.
     */
    private static TrackingDto point(String entDt) {
        TrackingDto dto = new TrackingDto();
        dto.setUserId("8");
        dto.setRole("9");
        dto.setLatitude("23.02");
        dto.setLongitude("72.57");
        dto.setAddress("Hill Town");
        dto.setEnt_dt(entDt);
        return dto;
    }

    private static ConnectionStatusDto status(String entDt) {
        ConnectionStatusDto dto = new ConnectionStatusDto();
        dto.setUserId("8");
        dto.setRole("9");
        dto.setGps_status("1");
        dto.setNet_status("0");
        dto.setEnt_dt(entDt);
        return dto;
    }

    @Test
    public void trackingRowsReadBackWithTheirValues() {
        // insertTracking returns the new row id: a positive value on success, and -1 when the row
        // is refused, as the duplicate test shows.
        long id = tracking.insertTracking(point("2026-12-17 10:00:00"));
        assertTrue(id > 0);
        // Index 0 is this row only because the table held nothing before the insert.
        TrackingDto row = tracking.getTrackingData().get(0);
        assertEquals(id, row.getId());
        assertEquals("8", row.getUserId());
        assertEquals("9", row.getRole());
        assertEquals("23.02", row.getLatitude());
        assertEquals("72.57", row.getLongitude());
        assertEquals("Hill Town", row.getAddress());
        assertEquals("2026-12-17 10:00:00", row.getEnt_dt());
    }

    @Test
    public void trackingRowWithAStoredTimeIsRefused() {
        tracking.insertTracking(point("2026-12-17 10:00:00"));
        // The repeated time gives -1, and the table still holds a single row.
        assertEquals(-1, tracking.insertTracking(point("2026-12-17 10:00:00")));
        assertEquals(1, tracking.getTrackingData().size());
    }

    @Test
    public void trackingDeletesOneRowOrAll() {
        // The long id is narrowed to int for deleteTrackingDataById; ids in an empty-started table
        // are small, so nothing is lost.
        int first = (int) tracking.insertTracking(point("2026-12-17 10:00:00"));
        tracking.insertTracking(point("2026-12-17 10:05:00"));
        tracking.deleteTrackingDataById(first);
        List<TrackingDto> rows = tracking.getTrackingData();
        assertEquals(1, rows.size());
        // The row left is the second one, which shows that only the given id was removed.
        assertEquals("2026-12-17 10:05:00", rows.get(0).getEnt_dt());
        tracking.deleteAllTrackingData();
        assertTrue(tracking.getTrackingData().isEmpty());
    }

    @Test
    public void statusRowsReadBackAndRepeatedTimeIsRefused() {
        // insertStatus's result is not checked here; the refusal of the repeated time is shown
        // only by the row count of one.
        status.insertStatus(status("2026-12-17 10:00:00"));
        status.insertStatus(status("2026-12-17 10:00:00"));
        List<ConnectionStatusDto> rows = status.getStatusData();
        assertEquals(1, rows.size());
        assertEquals("8", rows.get(0).getUserId());
        assertEquals("9", rows.get(0).getRole());
        assertEquals("1", rows.get(0).getGps_status());
        assertEquals("0", rows.get(0).getNet_status());
        assertEquals("2026-12-17 10:00:00", rows.get(0).getEnt_dt());
    }

    @Test
    public void statusDeletesOneRowOrAll() {
        status.insertStatus(status("2026-12-17 10:00:00"));
        status.insertStatus(status("2026-12-17 10:05:00"));
        // The id is taken from the first row read back because the insert results are not kept,
        // and the row left afterwards must carry a different id.
        ConnectionStatusDto first = status.getStatusData().get(0);
        status.deleteStatusDataById(first.getId());
        List<ConnectionStatusDto> rows = status.getStatusData();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getId() != first.getId());
        status.deleteAllStatusData();
        assertTrue(status.getStatusData().isEmpty());
    }
}
