/*
 * Contract for storing, reading and deleting connection status rows, with inserts returning a long
 * row id.
 */
package com.ixtarex.gryb.database.repository;

import com.ixtarex.gryb.database.embeded.ConnectionStatusDto;

import java.util.ArrayList;

public interface RepoConnectionStatus {
    long insertStatus(ConnectionStatusDto connectionStatusDto);

    ArrayList<ConnectionStatusDto> getStatusData();

    void deleteStatusDataById(int id);

    void deleteAllStatusData();
}
