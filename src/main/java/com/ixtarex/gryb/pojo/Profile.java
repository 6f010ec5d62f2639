/*
 * Read-only user profile holding personal, area, bank and social-link details, each as a string
 * that defaults to empty.
 */
package com.ixtarex.gryb.pojo;

import com.google.gson.annotations.SerializedName;

public class Profile {
    private String name = "";
    private String mobile = "";
    private String aadhar = "";
    private String bloodGroup = "";
    private String address = "";
    private String zoneName = "";
    private String districtName = "";
    private String talukaName = "";
    @SerializedName("nagar_palikaName")
    private String nagarPalikaName = "";
    private String bankName = "";
    private String accNo = "";
    /**
     * Unannotated, so Gson matches the key by the exact field name, upper case included, here
     * IFSCCode and PAN below.
     */
    private String IFSCCode = "";
    private String gender = "";
    private String dob = "";
    private String PAN = "";
    /**
     * The three social links arrive under FB_Link, TW_Link and INS_Link; the annotations bind them
     * to FB, TW and IN, whose getters return them unchanged.
     */
    @SerializedName("FB_Link")
    private String FB = "";
    @SerializedName("TW_Link")
    private String TW = "";
    @SerializedName("INS_Link")
    private String IN = "";
    private String image = "";
    private String idProof = "";

    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getAadhar() { return aadhar; }
    public String getBloodGroup() { return bloodGroup; }
    public String getAddress() { return address; }
    public String getZoneName() { return zoneName; }
    public String getDistrictName() { return districtName; }
    public String getTalukaName() { return talukaName; }
    public String getNagarPalikaName() { return nagarPalikaName; }
    public String getBankName() { return bankName; }
    public String getAccNo() { return accNo; }
    public String getIFSCCode() { return IFSCCode; }
    public String getGender() { return gender; }
    public String getDob() { return dob; }
    public String getPAN() { return PAN; }
    public String getFB() { return FB; }
    public String getTW() { return TW; }
    public String getIN() { return IN; }
    public String getImage() { return image; }
    public String getIdProof() { return idProof; }
}
