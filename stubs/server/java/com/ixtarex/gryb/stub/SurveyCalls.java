// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's survey screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/** Surveys and beneficiaries: active surveys, a survey's form, the entries made on it, my beneficiaries. */
final class SurveyCalls {

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getAllActiveSurveyList", r -> ok("", active(store.find("surveys", "status", "1"), r.segment(0))));
        server.register("getSurveyBySurveyId", r -> {
            JsonObject survey = store.first("surveys", "id", r.segment(0));
            return survey == null ? fail("Survey not found") : ok("", withImage(server, survey));
        });
        server.register("addSurveyNewSurvey", r -> {
            if (store.first("surveys", "id", r.param("surveyId")) == null) return fail("Survey not found");
            JsonObject entry = entry(r, "surveyId", "surveyAns");
            entry.addProperty("beneficiaryId", r.param("beneficiaryId"));
            store.insert("surveyEntries", entry);
            JsonObject beneficiary = store.first("beneficiaries", "id", r.param("beneficiaryId"), "surveyId", r.param("surveyId"));
            if (beneficiary != null) store.update(beneficiary, "status", "1");
            return ok("Survey submitted successfully", "");
        });
        server.register("getSurveyDataBySurveyIdUserIdRole", r -> {
            JsonObject survey = store.first("surveys", "id", r.segment(0));
            if (survey == null) return fail("Survey not found");
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject entry : store.find("surveyEntries", "surveyId", r.segment(0), "userId", r.segment(1), "role", r.segment(2))) {
                JsonObject beneficiary = store.first("beneficiaries", "id", get(entry, "beneficiaryId"));
                JsonObject person = beneficiary != null ? beneficiary.deepCopy() : person(survey.getAsJsonArray("surveyForm"), entry.getAsJsonObject("surveyAns"));
                person.addProperty("id", get(entry, "id"));
                person.addProperty("surveyId", get(entry, "surveyId"));
                people.add(person);
            }
            return ok("", people);
        });
        server.register("getSurveyDetailsByIdSurveyIdUserIdRole", r -> {
            JsonObject entry = store.first("surveyEntries", "id", r.segment(0), "surveyId", r.segment(1), "userId", r.segment(2), "role", r.segment(3));
            return entry == null ? fail("No record found") : ok("", entry);
        });
        server.register("getBeneficiary", r -> ok("", store.find("beneficiaries", "userId", r.segment(0), "role", r.segment(1))));
        server.register("getSurveyByUserIdRoleSurveyId", r -> ok("", store.find("surveyEntries", "userId", r.segment(0), "role", r.segment(1), "surveyId", r.segment(2))));
    }

    /** The forms whose "roles" hold the role. */
    static List<JsonObject> active(List<JsonObject> forms, String role) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject form : forms) if (form.getAsJsonArray("roles").contains(new JsonPrimitive(role))) found.add(form);
        return found;
    }

    /** A copy of the row with its image file's name made the URL the stand-in serves it at. */
    static JsonObject withImage(StubServer server, JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("image", server.url().replace("/Webservices/", "/files/") + get(row, "image"));
        return copy;
    }

    /** An entry as the app posts it: form id, who and where, when, the file, and the answers (JSON text) as an object. */
    static JsonObject entry(Request r, String formKey, String answersKey) {
        JsonObject entry = new JsonObject();
        for (String field : new String[]{formKey, "userId", "role", "zone", "district", "taluka", "isUpload"}) entry.addProperty(field, r.param(field));
        entry.addProperty("nagarPalika", r.param("nagar_palika"));
        entry.addProperty("upload", r.files.getOrDefault("upload", ""));
        entry.addProperty("entDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        entry.add(answersKey, JsonParser.parseString(r.param(answersKey)).getAsJsonObject());
        return entry;
    }

    /** The name, phone and address answered to the form's fields named "name", "mobile" and "address". */
    static JsonObject person(JsonArray form, JsonObject answers) {
        JsonObject person = new JsonObject();
        for (JsonElement element : form) {
            JsonObject field = element.getAsJsonObject();
            String name = get(field, "name");
            if (name.matches("name|mobile|address")) person.addProperty(name.equals("mobile") ? "phone" : name, get(answers, get(field, "label")));
        }
        return person;
    }
}
