/*
 * Holds one tracking row in memory: the user and role it belongs to, a position kept as latitude
 * and longitude strings, an address, the entry time and an int id. Fields are set and read only
 * through plain getters and setters, so nothing checks that the coordinates are numbers.
 */
package com.ixtarex.gryb.database.embeded;

/**
 * One row of the tracking table.
 */
public class TrackingDto {
    private int id;
    private String userId, role, latitude, longitude, address, ent_dt;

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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEnt_dt() {
        return ent_dt;
    }

    public void setEnt_dt(String ent_dt) {
        this.ent_dt = ent_dt;
    }
}
