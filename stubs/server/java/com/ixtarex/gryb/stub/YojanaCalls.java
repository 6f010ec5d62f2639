// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's yojana screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;
import static com.ixtarex.gryb.stub.TrainingCalls.file;

/** Yojanas by type, the eligibility check against each yojana's conditions, circulars and the text pages. */
final class YojanaCalls {

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getYojanas", r -> {
            List<JsonObject> yojanas = new ArrayList<>();
            for (JsonObject yojana : store.find("yojanas", "type", r.segment(0))) yojanas.add(withFiles(server, yojana));
            return ok("", yojanas);
        });
        // A condition left "" holds for any answer; a list holds for the answers it names.
        server.register("checkEligibility", r -> {
            String birthYear = r.param("birthYear");
            String age = birthYear.matches("\\d+") ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthYear)) : "";
            List<JsonObject> eligible = new ArrayList<>();
            for (JsonObject yojana : store.table("yojanas")) {
                boolean met = within(age, get(yojana, "minAge"), get(yojana, "maxAge")) && within(r.param("income"), "", get(yojana, "maxIncome"));
                for (String field : new String[]{"gender", "isDivyang", "occupation", "isDependent", "maritalStatus"}) {
                    met &= get(yojana, field).isEmpty() || Arrays.asList(get(yojana, field).split(",")).contains(r.param(field));
                }
                if (met) eligible.add(withFiles(server, yojana));
            }
            return eligible.isEmpty() ? fail("You are not eligible for any yojana yet") : ok("", eligible);
        });
        server.register("getCirculers", r -> {
            List<JsonObject> circulars = new ArrayList<>();
            for (JsonObject row : store.table("circulars")) {
                JsonObject circular = row.deepCopy();
                circular.addProperty("PDF", file(server, get(row, "PDF")));
                circulars.add(circular);
            }
            return ok("", circulars);
        });
        server.register("getPageContentBySlug", r -> {
            JsonObject page = store.first("pages", "slug", r.segment(0));
            if (page == null) return fail("Page not found");
            JsonObject content = new JsonObject();
            content.addProperty("Content", get(page, "Content"));
            return ok("", content);
        });
    }

    private static JsonObject withFiles(StubServer server, JsonObject yojana) {
        JsonObject copy = yojana.deepCopy();
        for (String field : new String[]{"image", "PDF"}) copy.addProperty(field, file(server, get(yojana, field)));
        return copy;
    }

    /** A whole number between the bounds; a bound left "" is no bound, and no number meets any bound. */
    private static boolean within(String value, String min, String max) {
        if (min.isEmpty() && max.isEmpty()) return true;
        if (!value.matches("\\d+")) return false;
        long number = Long.parseLong(value);
        return (min.isEmpty() || number >= Long.parseLong(min)) && (max.isEmpty() || number <= Long.parseLong(max));
    }
}
