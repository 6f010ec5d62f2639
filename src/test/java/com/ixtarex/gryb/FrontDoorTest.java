/*
 * Covers the way into the app. The splash routes by the stored userId, and a compulsory update
 * dialog keeps it from moving on. The language choice is saved, and the role choice is handed to
 * sign-in. A successful sign-in saves the member's details to preferences. The server's messages
 * for a wrong password and for a forgotten password are shown as toasts.
 */
package com.ixtarex.gryb;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.HomeActivity;
import com.ixtarex.gryb.activity.LanguageSelectionActivity;
import com.ixtarex.gryb.activity.LoginActivity;
import com.ixtarex.gryb.activity.SplashActivity;
import com.ixtarex.gryb.activity.UserSelectionActivity;
import com.ixtarex.gryb.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrontDoorTest extends AppTest {

    @Before
    public void grantPermissions() {
        // Granted before each test, so the permission checks of the splash and later screens
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void firstRunGoesFromSplashToLanguageSelection() {
        SplashActivity splash = start(SplashActivity.class);
        // With no userId saved, the splash opens language selection and finishes itself.
        waitForNext(splash, LanguageSelectionActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInMemberGoesFromSplashToHome() {
        // A saved userId alone is enough for the splash to go straight to home.
        AppConstant.savePreferences(app, "userId", "1");
        waitForNext(start(SplashActivity.class), HomeActivity.class);
    }

    @Test
    public void compulsoryUpdateHoldsTheSplash() {
        // The stored version record of type "1" is made compulsory at 9.9 with a description, and
        // the splash must show that description in a MaterialDialog.
        JsonObject version = server.store.first("appVersion", "type", "1");
        server.store.update(version, "versionName", "9.9", "isCompulsory", "1", "versionDescription", "Please update");
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Please update", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // After three seconds of main-looper time, the splash has neither finished nor started
        // another screen, so a compulsory update blocks the way onward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void chosenLanguageIsSaved() {
        LanguageSelectionActivity language = start(LanguageSelectionActivity.class);
        // Choosing English stores lang "2".
        click(language, R.id.cardEnglish);
        click(language, R.id.fabNext);
        assertEquals("2", AppConstant.getPreferences(app, "lang"));
        next(language, UserSelectionActivity.class);
    }

    @Test
    public void chosenRoleReachesSignIn() {
        UserSelectionActivity roles = start(UserSelectionActivity.class);
        click(roles, R.id.layoutYuvaKendra);
        // The Yuva Kendra card hands role "7" to sign-in as a string extra.
        assertEquals("7", next(roles, LoginActivity.class).getStringExtra("role"));
    }

    @Test
    public void signInStoresTheMemberAndOpensHome() throws Exception {
        LoginActivity login = signIn("9000000005", "5555", "5");
        next(login, HomeActivity.class);
        assertEquals("5", AppConstant.getPreferences(app, "userId"));
        assertEquals("5", AppConstant.getPreferences(app, "role"));
        assertEquals("31", AppConstant.getPreferences(app, "taluka"));
        // The password is stored encrypted, and decrypt must give back the typed value.
        assertEquals("5555", AppConstant.decrypt(AppConstant.getPreferences(app, "password")));
        // District is read as an int from the default shared preferences rather than through
        // AppConstant.
        assertEquals(21, PreferenceManager.getDefaultSharedPreferences(app).getInt("district", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("role", "5"));
        type(login, R.id.edtMobile, "9000000005");
        type(login, R.id.edtPassword, "1234");
        click(login, R.id.btnLogin);
        waitForToast("Invalid mobile number or password");
        assertFalse(login.isFinishing());
        // An empty userId means nothing was saved after the refused sign-in.
        assertEquals("", AppConstant.getPreferences(app, "userId"));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("role", "5"));
        type(login, R.id.edtMobile, "9000000005");
        click(login, R.id.txtForgotPassword);
        // Only the mobile number is filled; the toast text comes from the server's answer.
        waitForToast("Your password has been sent to 9000000005");
    }
}
