// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's dashboard screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/**
 * Dashboards, top performers and approvals: entry counts per member, performers ranked by their
 * entries and reports, members waiting for approval (status "0"; a declined member gets "2").
 */
final class DashboardCalls {
    /** Reply key, stored field: the stored names are those registration posts. */
    private static final String[][] PROFILE = {{"name", "name"}, {"email", "email"}, {"address", "address"},
            {"mobile", "mobile"}, {"whatsapp", "whatsApp"}, {"aadhar", "aadhaar"}, {"gender", "gender"},
            {"bloodGroup", "bloodGroup"}, {"dob", "dob"}, {"qualification", "qualification"}, {"image", "image"}, {"idProof", "idProof"}};

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getAllSurveyList", r -> ok("", store.table("surveys")));
        server.register("getAllSurveyUserList", r -> entryCounts(store, r, "surveyEntries", "surveyId"));
        server.register("getAllMyBeneficiaryUserList", r -> entryCounts(store, r, "feedbackEntries", "feedBackFormId"));
        // 1: this month, 2: this quarter; members with at least one entry or report in it, most first.
        server.register("getPerformer", r -> {
            LocalDate today = LocalDate.now(), from = today.withDayOfMonth(1);
            if (r.segment(0).equals("2")) from = from.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
            String start = from.toString(), end = from.plusMonths(r.segment(0).equals("2") ? 3 : 1).toString();
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject user : store.find("users", "status", "1")) {
                int count = 0;
                for (String[] table : new String[][]{{"surveyEntries", "entDt"}, {"feedbackEntries", "entDt"}, {"dailyReports", "reportDate"}}) {
                    for (JsonObject row : store.find(table[0], "userId", get(user, "id"), "role", get(user, "role"))) {
                        String date = get(row, table[1]).length() < 10 ? "" : get(row, table[1]).substring(0, 10);
                        if (date.compareTo(start) >= 0 && date.compareTo(end) < 0) count++;
                    }
                }
                if (count == 0) continue;
                JsonObject performer = new JsonObject();
                for (String[] field : PROFILE) performer.addProperty(field[0], get(user, field[1]));
                performer.addProperty("zoneName", areaName(store, get(user, "zone")));
                performer.addProperty("districtName", areaName(store, get(user, "district")));
                performer.addProperty("talukaName", areaName(store, get(user, "taluka")));
                performer.addProperty("nagar_palikaName", areaName(store, get(user, "nagarPalika")));
                performer.addProperty("count", count);
                ranked.add(performer);
            }
            ranked.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
            return ok("", ranked.subList(0, Math.min(10, ranked.size())));
        });
        server.register("getInActiveUserByRoleZoneDistrictTalukaNagar", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : DailyReportCalls.under(store, r, 0)) {
                if (get(user, "status").equals("1") || get(user, "notificationRemoved").equals("1")) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", get(user, "id"));
                row.addProperty("role", get(user, "role"));
                row.addProperty("title", get(user, "name"));
                row.addProperty("description", DailyReportCalls.roleName(store, get(user, "role")) + ", " + get(user, "mobile"));
                row.addProperty("status", get(user, "status"));
                rows.add(row);
            }
            return ok("", rows);
        });
        server.register("ChangeStatusOfUserByIdRole", r -> {
            JsonObject user = store.first("users", "id", r.segment(0), "role", r.segment(1));
            if (user == null) return fail("No such member");
            store.update(user, "status", r.segment(2).equals("1") ? "1" : "2");
            return ok(r.segment(2).equals("1") ? "Member approved" : "Member declined", "");
        });
        server.register("removeNotificationById", r -> {
            JsonObject user = store.first("users", "id", r.segment(0));
            if (user == null) return fail("No such notification");
            store.update(user, "notificationRemoved", "1");
            return ok("Notification removed", "");
        });
    }

    /** Per member under the viewer (segments from 1: role, zone, district, taluka, nagar palika) with entries on form segment 0. */
    private static JsonObject entryCounts(Store store, Request r, String table, String formField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : DailyReportCalls.under(store, r, 1)) {
            int count = store.find(table, formField, r.segment(0), "userId", get(user, "id"), "role", get(user, "role")).size();
            if (count == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", get(user, "name"));
            row.addProperty("roleName", DailyReportCalls.roleName(store, get(user, "role")));
            row.addProperty("count", String.valueOf(count));
            rows.add(row);
        }
        return ok(rows.isEmpty() ? "No data found!" : "", rows);
    }

    /** The master's name for an area id, "0" for none. */
    private static String areaName(Store store, String id) {
        JsonObject row = id.isEmpty() || id.equals("0") ? null : store.first("masters", "id", id);
        return row == null ? "0" : get(row, "name");
    }
}
