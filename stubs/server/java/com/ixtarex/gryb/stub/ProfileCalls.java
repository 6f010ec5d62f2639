// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's profile screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.StubServer.sms;
import static com.ixtarex.gryb.stub.Store.get;

/** Profile: read and update a member's profile, change the password, add a Yuva team member. */
final class ProfileCalls {
    private static final Random RANDOM = new Random();
    /** Reply key, stored field: the stored names are those registration posts. */
    private static final String[][] FIELDS = {{"name", "name"}, {"mobile", "mobile"}, {"whatsapp", "whatsApp"},
            {"email", "email"}, {"aadhar", "aadhaar"}, {"gender", "gender"}, {"bloodGroup", "bloodGroup"},
            {"qualification", "qualification"}, {"address", "address"}, {"PAN", "PAN"}, {"bankName", "BankName"},
            {"accNo", "accNo"}, {"IFSCCode", "IFSCCode"}, {"FB_Link", "FB_Link"}, {"TW_Link", "TW_Link"},
            {"INS_Link", "INS_Link"}, {"image", "image"}, {"idProof", "idProof"}};
    /** Posted by updateProfileDetails, stored field. */
    private static final String[][] UPDATES = {{"gender", "gender"}, {"dob", "dob"}, {"bloodGroup", "bloodGroup"},
            {"PAN", "PAN"}, {"bankName", "BankName"}, {"accNo", "accNo"}, {"IFSC", "IFSCCode"},
            {"FB_Link", "FB_Link"}, {"TW_Link", "TW_Link"}, {"INS_Link", "INS_Link"}};

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getProfileDetails", r -> {
            JsonObject user = store.first("users", "id", r.segment(0), "role", r.segment(1));
            if (user == null) return fail("No such member");
            JsonObject data = new JsonObject();
            for (String[] field : FIELDS) data.addProperty(field[0], get(user, field[1]));
            data.addProperty("dob", serverDate(get(user, "dob")));
            String[][] areas = {{"zoneName", "zone", "3"}, {"districtName", "district", "4"},
                    {"talukaName", "taluka", "5"}, {"nagar_palikaName", "nagarPalika", "6"}};
            for (String[] area : areas) {
                JsonObject master = store.first("masters", "id", get(user, area[1]), "mnId", area[2]);
                data.addProperty(area[0], master == null ? "" : get(master, "name"));
            }
            return ok("", data);
        });
        server.register("updateProfileDetails", r -> {
            JsonObject user = store.first("users", "id", r.param("userId"), "role", r.param("role"));
            if (user == null) return fail("No such member");
            for (String[] field : UPDATES) store.update(user, field[1], r.param(field[0]));
            if (r.files.containsKey("profile")) store.update(user, "image", r.files.get("profile"));
            JsonObject data = new JsonObject();
            data.addProperty("imageUrl", get(user, "image"));
            return ok("Profile updated successfully", data);
        });
        server.register("changePassword", r -> {
            JsonObject user = store.first("users", "id", r.param("userId"), "role", r.param("role"));
            if (user == null) return fail("No such member");
            store.update(user, "password", r.param("newPass"));
            return ok("Password changed successfully", "");
        });
        server.register("addYuvaTeamMember", r -> {
            String mobile = r.param("mobile");
            if (store.first("users", "mobile", mobile) != null) return fail("This mobile number is already registered");
            JsonObject user = new JsonObject();
            r.params.forEach(user::addProperty);
            r.files.forEach(user::addProperty);
            user.addProperty("password", String.valueOf(1000 + RANDOM.nextInt(9000)));
            user.addProperty("status", "0");
            store.insert("users", user);
            sms(mobile, "You have been added to a Yuva team. Your password is " + get(user, "password") + ". You can sign in once approved.");
            return ok("Team member added successfully", "");
        });
    }

    /** A stored date of birth (day-month-year, as the app posts it) in the server's form. */
    private static String serverDate(String dob) {
        try {
            return LocalDate.parse(dob, DateTimeFormatter.ofPattern("d-M-yyyy")) + " 00:00:00";
        } catch (Exception e) {
            return dob.isEmpty() ? "0000-00-00 00:00:00" : dob;
        }
    }
}
