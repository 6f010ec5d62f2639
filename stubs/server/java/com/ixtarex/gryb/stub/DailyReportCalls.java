// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's daily report screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/** Daily reports: today's form, submitting a report, one member's reports, one report, the members under a user. */
final class DailyReportCalls {
    private static final String[] AREAS = {"zone", "district", "taluka", "nagarPalika"};

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getAllActiveDailyReportList", r -> {
            JsonObject form = store.first("dailyReportForms", "status", "1");
            if (form == null) return fail("No daily report is open today");
            JsonObject today = form.deepCopy();
            today.addProperty("reportDate", LocalDate.now().toString());
            return ok("", today);
        });
        server.register("addDailyReport", r -> {
            if (store.first("dailyReports", "userId", r.param("userId"), "reportDate", r.param("reportDate")) != null) {
                return fail("Your report for this day is already submitted");
            }
            JsonObject report = new JsonObject();
            for (String field : new String[]{"reportId", "userId", "role", "reportDate"}) report.addProperty(field, r.param(field));
            report.addProperty("upload", r.files.getOrDefault("upload", ""));
            report.add("reportFormAns", JsonParser.parseString(r.param("reportFormAns")).getAsJsonObject());
            store.insert("dailyReports", report);
            return ok("Daily report submitted", "");
        });
        StubServer.Handler byUser = r -> ok("", reports(store, r.segment(0), r.segment(1)));
        server.register("getDailyReportByUserIdRole", byUser);
        server.register("getDailyReportByUserIdUserRole", byUser);
        server.register("getDailyReportByUserIdRoleZoneDistrictTalukaNagarPalika", r -> {
            JsonObject user = store.first("users", "id", r.segment(0));
            boolean inArea = user != null && inArea(user, r.segments.subList(2, 6));
            return ok("", inArea ? reports(store, r.segment(0), r.segment(1)) : new ArrayList<>());
        });
        server.register("getDailyReportById", r -> {
            JsonObject report = store.first("dailyReports", "id", r.segment(0));
            return report == null ? fail("No such report") : ok("", report);
        });
        server.register("getUserList", r -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject user : under(store, r, 1)) members.add(member(store, user));
            return ok("", members);
        });
    }

    /** One user's reports under a role, newest first. */
    private static List<JsonObject> reports(Store store, String userId, String role) {
        List<JsonObject> found = store.find("dailyReports", "userId", userId, "role", role);
        found.sort(Comparator.comparing((JsonObject report) -> get(report, "reportDate")).reversed());
        return found;
    }

    /** Members of a higher role number than the viewer's, within each area the viewer has set (segments from `at`: role, zone, district, taluka, nagar palika). */
    static List<JsonObject> under(Store store, Request r, int at) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            if (Integer.parseInt(get(user, "role")) > Integer.parseInt(r.segment(at)) && inArea(user, r.segments.subList(at + 1, at + 5))) {
                members.add(user);
            }
        }
        return members;
    }

    static String roleName(Store store, String role) {
        JsonObject row = store.first("roles", "id", role);
        return row == null ? "" : get(row, "name");
    }

    /** Whether the user lies in the area: each of zone, district, taluka, nagar palika that is not "0" matches. */
    private static boolean inArea(JsonObject user, List<String> area) {
        for (int i = 0; i < AREAS.length; i++) {
            if (!area.get(i).equals("0") && !get(user, AREAS[i]).equals(area.get(i))) return false;
        }
        return true;
    }

    /** A member row as the team lists read it, with role and area names (masters 3..6; "0" when not set). */
    private static JsonObject member(Store store, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "role"}) row.addProperty(field, get(user, field));
        row.addProperty("roleName", roleName(store, get(user, "role")));
        for (int i = 0; i < AREAS.length; i++) {
            String key = i == 3 ? "nagar_palika" : AREAS[i], id = get(user, AREAS[i]);
            JsonObject master = store.first("masters", "id", id, "mnId", String.valueOf(3 + i));
            row.addProperty(key, id);
            row.addProperty(key + "Name", id.equals("0") || master == null ? "0" : get(master, "name"));
        }
        return row;
    }
}
