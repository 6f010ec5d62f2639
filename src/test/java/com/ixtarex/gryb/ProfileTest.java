/*
 * Tests viewing and editing the profile, changing the password, and adding a team member. Each
 * test signs in as the seeded role-7 user whose store id is 401. Photos are picked through the
 * screen's upload dialog and the gallery chooser, then cropped with uCrop, with each activity
 * result injected straight into the screen. Outcomes are checked in the stub server's users store
 * and in saved preferences.
 */
package com.ixtarex.gryb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixtarex.gryb.activity.AddYuvaTeamMemberActivity;
import com.ixtarex.gryb.activity.ChangePasswordActivity;
import com.ixtarex.gryb.activity.EditProfileActivity;
import com.ixtarex.gryb.util.AppConstant;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixtarex.gryb.stub.Store.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /** Signs in the seeded Yuva Kendra and opens the given entry of the home screen. */
    private <T extends Activity> T openAsYuvaKendra(int entry, Class<T> screen) {
        signIn("9000000401", "4014", "7");
        return open(entry, screen);
    }

    private EditProfileActivity openProfile() {
        EditProfileActivity profile = openAsYuvaKendra(R.string.home_profile, EditProfileActivity.class);
        // The fields are filled only once the profile answer arrives, so a non-empty name marks it
        // as loaded.
        waitFor(() -> !text(profile, R.id.edtProfileFullName).isEmpty());
        return profile;
    }

    /**
     * The id must name an EditText, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks a photo through the screen's upload dialog and the gallery, which hands it to uCrop;
     * uCrop's answer is given directly, its file written.
     */
    private static void pickPhoto(Activity screen, int opener, String name) throws Exception {
        // A real 8 by 8 PNG is written into the app folder, so the picked file exists when the
        // crop step reads it.
        File photo = new File(AppConstant.appFolder, name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(screen, opener);
        // performClick returns true only when a click listener is attached, so this asserts that
        // the gallery option is wired.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.layout_gallery).performClick());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // The request code 102 must match the one the screen handles for the gallery pick, or the
        // picked file is ignored and uCrop never starts.
        shadowOf(screen).callOnActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        next(screen, UCropActivity.class);
        shadowOf(screen).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void profileShowsTheStoredValues() {
        EditProfileActivity profile = openProfile();
        assertEquals("Asha Patel", text(profile, R.id.edtProfileFullName));
        assertEquals("Female", text(profile, R.id.edtProfileGender));
        assertEquals("05-03-2001", text(profile, R.id.edtProfileDOB));
        assertEquals("B+", text(profile, R.id.edtProfileBlood));
        assertEquals("North Zone", text(profile, R.id.edtProfileZone));
        assertEquals("Hill District", text(profile, R.id.edtProfileDistrict));
        assertEquals("Hill East Taluka", text(profile, R.id.edtProfileTaluka));
        // For this role the Nagar Palika field is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.txtLayoutProfileNagarPalika).getVisibility());

        // Signing in again as role 6 shows the opposite layout: Nagar Palika is filled and taluka
        // is hidden.
        signIn("9000000006", "6666", "6");
        EditProfileActivity lead = open(R.string.home_profile, EditProfileActivity.class);
        waitFor(() -> !text(lead, R.id.edtProfileNagarPalika).isEmpty());
        assertEquals("Hill Town", text(lead, R.id.edtProfileNagarPalika));
        assertEquals(View.GONE, lead.findViewById(R.id.txtLayoutProfileTaluka).getVisibility());
    }

    @Test
    public void editIsSavedWithTheNewPhoto() throws Exception {
        EditProfileActivity profile = openProfile();
        pickPhoto(profile, R.id.layoutProfileImage, "Prof_Image.png");
        type(profile, R.id.edtProfilePAN, "ABCDE1234F");
        type(profile, R.id.edtProfileBankName, "Hill Bank");
        type(profile, R.id.edtProfileAccount, "123456789");
        type(profile, R.id.edtProfileIFSC, "HILL0000001");
        type(profile, R.id.edfb, "fb/asha");
        type(profile, R.id.edtw, "tw/asha");
        type(profile, R.id.ebin, "in/asha");
        click(profile, R.id.btnSubmit);
        waitFor(profile::isFinishing);
        JsonObject user = server.store.first("users", "id", "401");
        assertEquals("ABCDE1234F", get(user, "PAN"));
        assertEquals("Hill Bank", get(user, "BankName"));
        assertEquals("HILL0000001", get(user, "IFSCCode"));
        assertEquals("in/asha", get(user, "INS_Link"));
        // Gender and date of birth, left untouched, are saved back: gender is sent as "F" although
        // the screen shows "Female".
        assertEquals("F", get(user, "gender"));
        assertEquals("05-03-2001", get(user, "dob"));
        // After upload the image becomes a URL, and the same URL is saved to preferences.
        assertTrue(get(user, "image").startsWith("http"));
        assertEquals(get(user, "image"), AppConstant.getPreferences(app, "image"));
    }

    @Test
    public void passwordChangeNeedsTheCurrentOneAndTakesEffect() {
        EditProfileActivity profile = openProfile();
        click(profile, R.id.imgChangePassword);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, next(profile, ChangePasswordActivity.class));
        type(change, R.id.edtCurrentPassword, "1234");
        type(change, R.id.edtNewPassword, "5678");
        type(change, R.id.edtConfirmPassword, "5678");
        click(change, R.id.btnUpdatePassword);
        waitForToast("Current Password is Wrong");
        // A wrong current password leaves the stored password unchanged.
        assertEquals("4014", get(server.store.first("users", "id", "401"), "password"));
        // Only the current password is retyped; the new and confirm fields keep "5678".
        type(change, R.id.edtCurrentPassword, "4014");
        click(change, R.id.btnUpdatePassword);
        waitFor(change::isFinishing);
        assertEquals("5678", AppConstant.decrypt(AppConstant.getPreferences(app, "password")));
        // Signing in with the new password shows that the server took it.
        signIn("9000000401", "5678", "7");
    }

    @Test
    public void yuvaKendraAddsAMemberAfterRefusals() throws Exception {
        AddYuvaTeamMemberActivity add = openAsYuvaKendra(R.string.home_add_yuva_member, AddYuvaTeamMemberActivity.class);
        type(add, R.id.edtFullName, "Ravi Shah");
        type(add, R.id.edtMobile, "9000000009");
        type(add, R.id.edtWhatsApp, "9000000410");
        type(add, R.id.edtAadhaar, "234567890123");
        type(add, R.id.edtQualification, "Graduate");
        type(add, R.id.edtAddress, "3 Lake Lane");
        pickPhoto(add, R.id.btnUploadId, "Id_Proof.png");
        click(add, R.id.btnAddMember);
        // The first Aadhaar is refused on the device with a toast.
        waitForToast("Please Enter Valid Aadhaar Number");
        type(add, R.id.edtAadhaar, "234567890124");
        click(add, R.id.btnAddMember);
        // The server then refuses the mobile number as already registered, and the screen stays
        // open.
        waitForToast("This mobile number is already registered");
        assertFalse(add.isFinishing());
        // The final mobile number is the same as the WhatsApp number typed earlier.
        type(add, R.id.edtMobile, "9000000410");
        click(add, R.id.btnAddMember);
        waitFor(add::isFinishing);
        JsonObject member = server.store.first("users", "mobile", "9000000410");
        // The new member records the adder's id and taluka, and gets role "9" and status "0".
        assertEquals("401", get(member, "addedBy"));
        assertEquals("9", get(member, "role"));
        assertEquals("0", get(member, "status"));
        assertEquals("31", get(member, "taluka"));
        assertTrue(get(member, "idProof").startsWith("http"));
        // The refused Aadhaar left no user behind.
        assertNull(server.store.first("users", "aadhaar", "234567890123"));
    }
}
