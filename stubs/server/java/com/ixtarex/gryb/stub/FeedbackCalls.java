// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's feedback screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/** Feedback (the "MyBeneficiary" calls): the feedback forms, each of a yojana, and the entries made on them. */
final class FeedbackCalls {

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getAllActiveMyBeneficiaryList", r -> ok("", listed(server, SurveyCalls.active(store.find("feedbackForms", "status", "1"), r.segment(0)))));
        server.register("getAllMyBeneficiaryList", r -> ok("", listed(server, store.table("feedbackForms"))));
        server.register("getMyBeneficiaryByMyBeneficiaryId", r -> {
            JsonObject form = store.first("feedbackForms", "id", r.segment(0));
            return form == null ? fail("Form not found") : ok("", form);
        });
        server.register("addMyBeneficiaryNewMyBeneficiary", r -> {
            JsonObject form = store.first("feedbackForms", "id", r.param("feedBackFormId"));
            if (form == null) return fail("Form not found");
            JsonObject entry = SurveyCalls.entry(r, "feedBackFormId", "feedBackFormAns");
            entry.addProperty("yojanaId", get(form, "yojanaId"));
            store.insert("feedbackEntries", entry);
            return ok("Feedback submitted successfully", "");
        });
        server.register("getMyBeneficiaryDataByMyBeneficiaryIdUserIdRole", r -> {
            JsonObject form = store.first("feedbackForms", "id", r.segment(0));
            if (form == null) return fail("Form not found");
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject entry : store.find("feedbackEntries", "feedBackFormId", r.segment(0), "userId", r.segment(1), "role", r.segment(2))) {
                JsonObject person = SurveyCalls.person(form.getAsJsonArray("feedbackForm"), entry.getAsJsonObject("feedBackFormAns"));
                for (String field : new String[]{"id", "feedBackFormId", "yojanaId"}) person.addProperty(field, get(entry, field));
                people.add(person);
            }
            return ok("", people);
        });
        server.register("getMyBeneficiaryDetailsByIdMyBeneficiaryIdUserIdRole", r -> {
            JsonObject entry = store.first("feedbackEntries", "id", r.segment(0), "feedBackFormId", r.segment(1), "userId", r.segment(2), "role", r.segment(3));
            return entry == null ? fail("No record found") : ok("", entry);
        });
        server.register("getMyBeneficiaryByUserIdRoleMyBeneficiaryId", r -> ok("", store.find("feedbackEntries", "userId", r.segment(0), "role", r.segment(1), "feedBackFormId", r.segment(2))));
        server.register("getMyBeneficiaryByMyBeneficiaryIdUserIdRoleZoneDistrictTalukaNagarPalika",
                r -> ok("", store.find("feedbackEntries", "feedBackFormId", r.segment(0), "userId", r.segment(1), "role", r.segment(2))));
    }

    /** The forms as the lists read them: also under "name", with the image's URL. */
    private static List<JsonObject> listed(StubServer server, List<JsonObject> forms) {
        List<JsonObject> listed = new ArrayList<>();
        for (JsonObject form : forms) {
            JsonObject row = SurveyCalls.withImage(server, form);
            row.addProperty("name", get(form, "title"));
            listed.add(row);
        }
        return listed;
    }
}
