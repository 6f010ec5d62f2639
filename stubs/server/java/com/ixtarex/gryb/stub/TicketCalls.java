// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's ticket screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.Store.get;

/** Support tickets: categories, raising one, the lists (own, team, one member's) and closing one. */
final class TicketCalls {
    private static final String[] AREA = {"zone", "district", "taluka", "nagarPalika"};

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getTicketCategory", r -> ok("", store.table("ticketCategories")));
        server.register("submitTicket", r -> {
            JsonObject ticket = new JsonObject();
            for (String field : new String[]{"userId", "role", "catId", "zone", "district", "taluka"}) ticket.addProperty(field, r.param(field));
            ticket.addProperty("nagarPalika", r.param("nagar_palika"));
            ticket.addProperty("description", r.param("desc"));
            ticket.addProperty("entDt", now());
            store.insert("tickets", store.update(ticket, "status", "0", "statusBy", "", "statusDt", ""));
            return ok("Your ticket has been raised", "");
        });
        // getTicketList/{role}/{userId}/{flag}: 1, the user's own; 2, those raised under the user
        // (a higher role number within the user's area).
        server.register("getTicketList", r -> {
            String role = r.segment(0), userId = r.segment(1);
            if (!r.segment(2).equals("2")) return ok("", shown(store, store.find("tickets", "userId", userId, "role", role)));
            JsonObject user = store.first("users", "id", userId, "role", role);
            if (user == null) return fail("This member is not registered");
            List<JsonObject> team = new ArrayList<>();
            for (JsonObject ticket : store.table("tickets")) {
                boolean under = Integer.parseInt(get(ticket, "role")) > Integer.parseInt(role);
                for (String field : AREA) under &= get(user, field).matches("0?") || get(user, field).equals(get(ticket, field));
                if (under) team.add(ticket);
            }
            return ok("", shown(store, team));
        });
        server.register("changeTicketStatus", r -> {
            JsonObject ticket = store.first("tickets", "id", r.param("id"));
            JsonObject closer = store.first("users", "id", r.param("statusBy"), "role", r.param("statusRole"));
            if (ticket == null || closer == null) return fail("No such ticket");
            store.update(ticket, "status", "1", "statusBy", get(closer, "name"), "statusDt", now());
            return ok("Ticket closed", "");
        });
        server.register("getTicketByUserIdRole", r -> ok("", shown(store, store.find("tickets", "userId", r.segment(0), "role", r.segment(1)))));
        // .../{flag}/{userId}/{role}/{zone}/{district}/{taluka}/{nagarPalika}: one member's tickets.
        server.register("getTicketUserIdRoleZoneDistrictTalukaNagarPalika",
                r -> ok("", shown(store, store.find("tickets", "userId", r.segment(1), "role", r.segment(2)))));
    }

    /** Tickets as the app reads them, newest first, with the raiser's name and mobile and the category names. */
    private static List<JsonObject> shown(Store store, List<JsonObject> tickets) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject ticket : tickets) {
            JsonObject user = store.first("users", "id", get(ticket, "userId"), "role", get(ticket, "role"));
            JsonObject category = store.first("ticketCategories", "id", get(ticket, "catId"));
            JsonObject row = ticket.deepCopy();
            row.addProperty("userName", user == null ? "" : get(user, "name"));
            row.addProperty("userMobile", user == null ? "" : get(user, "mobile"));
            row.addProperty("catName", category == null ? "" : get(category, "name"));
            row.addProperty("catNameGuj", category == null ? "" : get(category, "nameGuj"));
            shown.add(0, row);
        }
        return shown;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
