/*
 * Holds one connection status row in memory: the userId and role it belongs to, the GPS and
 * network states and the entry time, all as text, plus an int id. Values go in and out only
 * through the paired getters and setters, and none of them checks what it is given.
 */
package com.ixtarex.gryb.database.embeded;

/**
 * One row of the connection status table.
 */
public class ConnectionStatusDto {
    private int id;
    private String userId, role, gps_status, net_status, ent_dt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGps_status() {
        return gps_status;
    }

    public void setGps_status(String gps_status) {
        this.gps_status = gps_status;
    }

    public String getNet_status() {
        return net_status;
    }

    public void setNet_status(String net_status) {
        this.net_status = net_status;
    }

    public String getEnt_dt() {
        return ent_dt;
    }

    public void setEnt_dt(String ent_dt) {
        this.ent_dt = ent_dt;
    }
}
