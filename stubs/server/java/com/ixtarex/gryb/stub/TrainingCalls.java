// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's training screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/** Trainings: the active ones for a role with the member's attempts, their questions, and test results. */
final class TrainingCalls {

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getActiveTrainings", r -> {
            JsonArray trainings = new JsonArray();
            for (JsonObject row : store.find("trainings", "status", "1")) {
                if (!Arrays.asList(get(row, "roles").split(",")).contains(r.segment(1))) continue;
                JsonObject training = row.deepCopy();
                training.addProperty("questionCount", String.valueOf(store.find("trainingQuestions", "trainingId", get(row, "id")).size()));
                for (String field : new String[]{"video", "PDF"}) training.addProperty(field, file(server, get(row, field)));
                JsonArray results = new JsonArray();
                for (JsonObject attempt : store.find("trainingResults", "trainingId", get(row, "id"), "userId", r.segment(0))) {
                    JsonObject result = new JsonObject();
                    result.addProperty("entDt", get(attempt, "entDt"));
                    result.addProperty("result", get(attempt, "testStatus"));
                    results.add(result);
                }
                training.add("result", results);
                trainings.add(training);
            }
            return ok("", trainings);
        });
        server.register("getTrainingQuestions", r -> ok("", store.find("trainingQuestions", "trainingId", r.segment(0))));
        server.register("submitTest", r -> {
            if (store.first("trainings", "id", r.param("trainingId")) == null) return fail("No such training");
            JsonObject attempt = new JsonObject();
            for (String field : new String[]{"trainingId", "userId", "role", "testStatus"}) attempt.addProperty(field, r.param(field));
            attempt.add("result", JsonParser.parseString(r.param("result")).getAsJsonArray());
            attempt.addProperty("entDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            store.insert("trainingResults", attempt);
            return ok("Your test has been submitted", "");
        });
    }

    /** The URL at which the stand-in serves a file of stubs/server/files; "" stays "". */
    static String file(StubServer server, String name) {
        return name.isEmpty() ? "" : server.url().replace("/Webservices/", "/files/") + name;
    }
}
