// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's team screens.
package com.ixtarex.gryb.stub;

import static com.ixtarex.gryb.stub.StubServer.ok;

/** My team: one member's entries for a survey, read from a member's Survey tab. */
final class TeamCalls {

    static void register(StubServer server) {
        Store store = server.store;
        // .../{surveyId}/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}
        server.register("getSurveyBySurveyIdUserIdRoleZoneDistrictTalukaNagarPalika",
                r -> ok("", store.find("surveyEntries", "surveyId", r.segment(0), "userId", r.segment(1), "role", r.segment(2))));
    }
}
