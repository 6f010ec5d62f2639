/*
 * Contract for saving, listing and deleting location tracking records, with inserts returning a
 * long row id.
 */
package com.ixtarex.gryb.database.repository;

import com.ixtarex.gryb.database.embeded.TrackingDto;

import java.util.ArrayList;

public interface RepoTracking {
    long insertTracking(TrackingDto trackingDto);

    ArrayList<TrackingDto> getTrackingData();

    void deleteTrackingDataById(int id);

    void deleteAllTrackingData();

}
