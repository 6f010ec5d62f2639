/*
 * Read-only team member row: id, name and role, then each area level twice, as a code (role, zone,
 * district, taluka, nagar_palika) next to its display name. The codes are strings here, so any use
 * as ints, such as TicketFragment's int scope, needs parsing first.
 */
package com.ixtarex.gryb.pojo;

public class User_list {
    private String id = "";
    private String name = "";
    private String role = "";
    private String roleName = "";
    private String zone = "";
    private String zoneName = "";
    private String district = "";
    private String districtName = "";
    private String taluka = "";
    private String talukaName = "";
    private String nagar_palika = "";
    private String nagar_palikaName = "";

    public String getId() { return id; }
    public String getName() { return name; }
    public String getRole() { return role; }
    public String getRoleName() { return roleName; }
    public String getZone() { return zone; }
    public String getZoneName() { return zoneName; }
    public String getDistrict() { return district; }
    public String getDistrictName() { return districtName; }
    public String getTaluka() { return taluka; }
    public String getTalukaName() { return talukaName; }
    public String getNagar_palika() { return nagar_palika; }
    public String getNagar_palikaName() { return nagar_palikaName; }
}
