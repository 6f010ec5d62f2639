/*
 * Read-only member profile holding contact details, personal details and area, all as text. The
 * area comes only as names (zone, district, taluka, nagar_palika), not ids, and image and idProof
 * are plain strings whose form depends on whatever fills them. It has no setters, so values arrive
 * by reflection such as Gson, matching key names like nagar_palikaName exactly; any field left
 * unfilled reads as an empty string.
 */
package com.ixtarex.gryb.pojo;

public class Home_Top_Month {
    private String name = "";
    private String email = "";
    private String address = "";
    private String mobile = "";
    private String whatsapp = "";
    private String aadhar = "";
    private String gender = "";
    private String bloodGroup = "";
    private String dob = "";
    private String qualification = "";
    private String zoneName = "";
    private String districtName = "";
    private String talukaName = "";
    private String nagar_palikaName = "";
    private String image = "";
    private String idProof = "";

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getAddress() { return address; }
    public String getMobile() { return mobile; }
    public String getWhatsapp() { return whatsapp; }
    public String getAadhar() { return aadhar; }
    public String getGender() { return gender; }
    public String getBloodGroup() { return bloodGroup; }
    public String getDob() { return dob; }
    public String getQualification() { return qualification; }
    public String getZoneName() { return zoneName; }
    public String getDistrictName() { return districtName; }
    public String getTalukaName() { return talukaName; }
    public String getNagar_palikaName() { return nagar_palikaName; }
    public String getImage() { return image; }
    public String getIdProof() { return idProof; }
}
