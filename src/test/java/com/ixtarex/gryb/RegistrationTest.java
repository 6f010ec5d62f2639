/*
 * Walks the registration screens from sign-in as role 5. Steps 1, 2, 5, 6 and 3 run in that order:
 * personal details, qualification and place pickers, bank details, social links, then the photo.
 * The tests check that the server stores every field, the exact photo bytes and the device
 * location. A refused Aadhaar must keep the user on step 1. A second registration must start with
 * no place chosen. A member still waiting for approval must not be able to sign in.
 */
package com.ixtarex.gryb;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.LoginActivity;
import com.ixtarex.gryb.activity.Register1Activity;
import com.ixtarex.gryb.activity.Register2Activity;
import com.ixtarex.gryb.activity.Register3Activity;
import com.ixtarex.gryb.activity.Register5Activity;
import com.ixtarex.gryb.activity.Register6Activity;
import com.ixtarex.gryb.stub.Store;
import com.ixtarex.gryb.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {
    /**
     * Kept so each test can open registration from it and can later try to sign in on it.
     */
    private LoginActivity login;
    /**
     * The exact PNG bytes are kept to compare with the uploaded image.
     */
    private byte[] photo;

    @Before
    public void openSignIn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("role", "5"));
    }

    private Register1Activity firstStep(String aadhaar) {
        click(login, R.id.txtRegister);
        Register1Activity step = start(Register1Activity.class, next(login, Register1Activity.class));
        type(step, R.id.edtName, "Asha Patel");
        type(step, R.id.edtMobile, "9123456780");
        type(step, R.id.edtWhatsAppNumber, "9123456781");
        type(step, R.id.edtEmail, "asha@mail.com");
        type(step, R.id.edtAadhaar, aadhaar);
        click(step, R.id.card_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March, and the stored dob becomes
        // "5-3-2001".
        date.updateDate(2001, 2, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        ((RadioButton) step.findViewById(R.id.rd_no_1)).setChecked(true);
        click(step, R.id.fabNext);
        return step;
    }

    /** Picks an item from the field's list, then waits for the list that the pick asks for. */
    private static void pick(Activity activity, int id, String item) {
        click(activity, id);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item is found by its label; a label not in the list gives index -1.
        dialog.onItemSelected(dialog, new View(activity), dialog.getItems().indexOf(item), item, false);
        // A pick can ask the server for the next list, for example districts after a zone, so the
        // next pick must wait for that answer.
        waitForAnswer();
    }

    /** Goes through all five steps as role 5 (Taluka Sanyojak) with a photo. */
    private Activity[] register() throws Exception {
        Register1Activity step1 = firstStep("234567890124");
        Register2Activity step2 = start(Register2Activity.class, next(step1, Register2Activity.class));
        // The qualification list arrives from the server, so the first pick waits for it.
        waitForAnswer();
        pick(step2, R.id.edtQualification, "Graduate");
        pick(step2, R.id.edtZone, "North Zone");
        pick(step2, R.id.edtDistrict, "Hill District");
        pick(step2, R.id.edtTaluka, "Hill West Taluka");
        type(step2, R.id.edtAddress, "12 Lake Road");
        click(step2, R.id.fabNext);
        Register5Activity step5 = start(Register5Activity.class, next(step2, Register5Activity.class));
        type(step5, R.id.edtPAN, "ABCDE1234F");
        type(step5, R.id.edtBANKNAME, "State Bank");
        type(step5, R.id.edtACCOUNTNumber, "123456789012");
        type(step5, R.id.edtIFSC, "SBIN0001234");
        click(step5, R.id.fabNext);
        Register6Activity step6 = start(Register6Activity.class, next(step5, Register6Activity.class));
        type(step6, R.id.editFB, "fb/asha");
        type(step6, R.id.edtTw, "tw/asha");
        type(step6, R.id.edtIN, "in/asha");
        click(step6, R.id.fabNext);
        Register3Activity step3 = start(Register3Activity.class, next(step6, Register3Activity.class));
        click(step3, R.id.btnPhoto);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        photo = png.toByteArray();
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), photo);
        // The photo result is delivered for the intent the photo button started.
        shadowOf(step3).receiveResult(shadowOf(step3).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        click(step3, R.id.btnRegister);
        waitFor(step3::isFinishing);
        // Step 3 is left out because the caller checks only the four earlier steps for finishing.
        return new Activity[]{step1, step2, step5, step6};
    }

    @Test
    public void completeRegistrationReachesTheServer() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.5);
        here.setLongitude(72.25);
        // The last known GPS fix becomes the stored lat "23.5" and lng "72.25".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        for (Activity step : register()) assertTrue(step.isFinishing());
        assertEquals("Registration successful. You can sign in once approved.", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.store.first("users", "mobile", "9123456780", "role", "5");
        String[] expected = {"gender", "F", "name", "Asha Patel", "whatsApp", "9123456781", "email", "asha@mail.com",
                "dob", "5-3-2001", "aadhaar", "234567890124", "qualification", "Graduate", "zone", "1", "district", "21",
                "taluka", "32", "nagarPalika", "0", "address", "12 Lake Road", "PAN", "ABCDE1234F", "BankName", "State Bank",
                "accNo", "123456789012", "IFSCCode", "SBIN0001234", "lat", "23.5", "lng", "72.25",
                "FB_Link", "fb/asha", "TW_Link", "tw/asha", "INS_Link", "in/asha", "status", "0"};
        // Entries alternate key and expected value, and the key doubles as the assertion message.
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i], expected[i + 1], Store.get(user, expected[i]));
        // The stored image URL is fetched, and its bytes must equal the PNG that was picked.
        try (InputStream in = new URL(Store.get(user, "image")).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void aSecondRegistrationStartsWithNoPlaceChosen() throws Exception {
        register();
        // Step 2 is started directly with only a qualification and an address; the next step must
        // not open, so no zone, district or taluka carried over from the first registration.
        Register2Activity again = start(Register2Activity.class, new Intent(app, Register2Activity.class).putExtra("role", "5"));
        waitForAnswer();
        pick(again, R.id.edtQualification, "Graduate");
        type(again, R.id.edtAddress, "12 Lake Road");
        click(again, R.id.fabNext);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void badAadhaarKeepsTheFirstStep() {
        // This Aadhaar is refused, so step 1 neither opens the next screen nor finishes.
        Register1Activity step1 = firstStep("234567890125");
        assertEquals("Enter Valid Aadhaar Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertFalse(step1.isFinishing());
    }

    @Test
    public void newMemberCannotSignInBeforeApproval() throws Exception {
        register();
        JsonObject user = server.store.first("users", "mobile", "9123456780", "role", "5");
        type(login, R.id.edtMobile, "9123456780");
        // The password is read from the store because the test never chooses one.
        type(login, R.id.edtPassword, Store.get(user, "password"));
        click(login, R.id.btnLogin);
        // A user with status "0" is refused with the approval message, and nothing is saved.
        waitForToast("Your registration is waiting for approval");
        assertFalse(login.isFinishing());
        assertEquals("", AppConstant.getPreferences(app, "userId"));
    }
}
