// Part of the stand-in for the app's server (stubs/server), not the real one: the calls of the app's front door screens.
package com.ixtarex.gryb.stub;

import com.google.gson.JsonObject;

import java.util.Random;

import static com.ixtarex.gryb.stub.StubServer.fail;
import static com.ixtarex.gryb.stub.StubServer.ok;
import static com.ixtarex.gryb.stub.StubServer.sms;
import static com.ixtarex.gryb.stub.Store.get;

/** Splash, sign-in and registration: version check, login, forgotten password, masters, register. */
final class FrontDoorCalls {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        server.register("getAppVersion", r -> {
            JsonObject version = store.first("appVersion", "type", r.segment(0));
            return version == null ? fail("No version for type " + r.segment(0)) : ok("", version);
        });
        server.register("userLogin", r -> {
            JsonObject user = store.first("users", "mobile", r.param("mobile"), "password", r.param("password"), "role", r.param("role"));
            if (user == null) return fail("Invalid mobile number or password");
            if (!get(user, "status").equals("1")) return fail("Your registration is waiting for approval");
            JsonObject data = new JsonObject();
            data.addProperty("userId", get(user, "id"));
            for (String field : new String[]{"role", "zone", "district", "taluka", "name", "image"}) {
                data.addProperty(field, get(user, field));
            }
            data.addProperty("nagar_palika", get(user, "nagarPalika"));
            return ok("Login successful", data);
        });
        // The mobile number and role come as the form fields.
        server.register("forgotPassword", r -> {
            String mobile = r.param("mobileNo");
            JsonObject user = store.first("users", "mobile", mobile, "role", r.param("role"));
            if (user == null) return fail("This mobile number is not registered");
            sms(mobile, "Your password is " + get(user, "password"));
            return ok("Your password has been sent to " + mobile, "");
        });
        server.register("getMasterDetails", r -> ok("", store.find("masters", "parentId", r.segment(0), "mnId", r.segment(1))));
        // Keeps every part sent; file parts by their part name, the first one also as "image".
        server.register("userRegister", r -> {
            String mobile = r.param("mobile");
            if (store.first("users", "mobile", mobile, "role", r.param("role")) != null) {
                return fail("This mobile number is already registered");
            }
            JsonObject user = new JsonObject();
            r.params.forEach(user::addProperty);
            r.files.forEach(user::addProperty);
            if (!user.has("image")) user.addProperty("image", r.files.isEmpty() ? "" : r.files.values().iterator().next());
            user.addProperty("password", String.valueOf(1000 + RANDOM.nextInt(9000)));
            user.addProperty("status", "0");
            store.insert("users", user);
            sms(mobile, "Thank you for registering. Your password is " + get(user, "password") + ". You can sign in once approved.");
            JsonObject data = new JsonObject();
            data.addProperty("userId", get(user, "id"));
            return ok("Registration successful. You can sign in once approved.", data);
        });
    }
}
