/*
 * Drives the profile, its edit form and the offers list under Robolectric against StubServer. Each
 * test signs in through TestSupport.home and moves from screen to screen by clicking a button and
 * building the next activity from the intent that was started. profile keeps the ProfileActivity
 * as a controller, and edit pauses and stops it, so a test can restart and resume the profile
 * after the edit form finishes and see what it shows then. Tests check both the screens and what
 * StubServer.store() holds afterwards, and they clear ShadowToast between steps so earlier toasts
 * are gone before the next check.
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.ShopTest.rows;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.soundcloud.android.crop.CropImageActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The profile, its edit form and the offers list, reached from home, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Runs before each test so that every test's screens have a server to reach.
        TestSupport.startServer();
    }

    static Activity home(String email, String password) {
        return TestSupport.home(email, password);
    }

    /** Home → Profile, kept as a controller so that it can come back when the edit form closes. */
    static ActivityController<? extends Activity> profile(Activity home) {
        click(home, R.id.btnProfile);
        // This takes the intent that the Profile click started off the shadow's queue, and
        // ProfileActivity is built with that same intent so it gets whatever the home screen put
        // in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        // An empty email is taken to mean the profile is not loaded yet, so the detail assertions
        // wait until it has text.
        waitFor(() -> !text(profile.get(), R.id.txtEmail).isEmpty());
        return profile;
    }

    /** Profile → Edit, its fields loaded from the server. */
    static Activity edit(ActivityController<? extends Activity> profile) {
        click(profile.get(), R.id.btnProfileEdit);
        Activity edit = next(profile.get());
        // The profile is paused and stopped, as it would be when the edit form covers it;
        // ActivityController expects lifecycle steps in order, and this is what makes the later
        // restart().resume() valid.
        profile.pause().stop();
        waitFor(() -> !text(edit, R.id.txtEmail).isEmpty());
        // Toasts raised while the form loaded are cleared, so later toast checks only meet
        // messages from the test's own steps.
        ShadowToast.reset();
        return edit;
    }

    static String selected(Activity screen, int spinnerId) {
        // getSelectedItem returns null when the spinner has nothing selected, and toString would
        // then throw.
        return ((Spinner) screen.findViewById(spinnerId)).getSelectedItem().toString();
    }

    @Test
    public void profileShowsTheSignedInUsersDetails() {
        Activity profile = profile(home("asha@example.com", "asha1234")).get();
        assertEquals("Asha Rao", text(profile, R.id.txtName));
        assertEquals("9876543210", text(profile, R.id.txtMobile));
        assertEquals("Female", text(profile, R.id.txtGender));
        assertEquals("14-03-1992", text(profile, R.id.txtDOB));
        assertEquals("165 cm", text(profile, R.id.txtHeight));
        assertEquals("Muscle Gain", text(profile, R.id.txtGoal));
        assertEquals("Bengaluru", text(profile, R.id.txtCity));
    }

    @Test
    public void anEditedProfileShowsOnTheProfileAndTheServerHoldsIt() throws Exception {
        ActivityController<? extends Activity> profile = profile(home("nisha@example.com", "nisha1234"));
        Activity edit = edit(profile);
        assertTrue(((RadioButton) edit.findViewById(R.id.rFemale)).isChecked());
        assertEquals("cm", selected(edit, R.id.spinHeightUnit));
        assertEquals("Very Active", selected(edit, R.id.spinActivity));

        type(edit, R.id.txtName, "Nisha Pillai");
        type(edit, R.id.txtCity, "Kochi");
        ((Spinner) edit.findViewById(R.id.spinGoal)).setSelection(asList(edit.getResources().getStringArray(R.array.goal)).indexOf("Muscle Gain"));
        click(edit, R.id.txtDOB);
        DatePickerDialog picker = (DatePickerDialog) edit.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months count from zero here, so (1994, 0, 5) is 5 January 1994, which the form shows as
        // "05-01-1994" in day-month-year order.
        picker.onDayOfMonthSelected(1994, 0, 5);
        picker.getDialog().findViewById(R.id.ok).performClick();
        assertEquals("05-01-1994", text(edit, R.id.txtDOB));
        click(edit, R.id.btnUpdate);
        assertEquals("Profile updated successfully", toast());
        assertTrue(edit.isFinishing());

        profile.restart().resume();
        waitFor(() -> text(profile.get(), R.id.txtName).equals("Nisha Pillai"));
        assertEquals("Kochi", text(profile.get(), R.id.txtCity));
        assertEquals("Muscle Gain", text(profile.get(), R.id.txtGoal));
        assertEquals("05-01-1994", text(profile.get(), R.id.txtDOB));
        JSONObject held = StubServer.store().profile("70");
        assertEquals("Muscle Gain", held.getString("goal"));
        // The height was not edited, so the stored "160 cm" shows that saving keeps the existing
        // value together with the "cm" unit the form selected.
        assertEquals("160 cm", held.getString("height"));
        assertEquals("Nisha Pillai", StubServer.store().user("70").getString("username"));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedUploadedAndShownOnTheProfile() throws Exception {
        ActivityController<? extends Activity> profile = profile(home("nisha@example.com", "nisha1234"));
        Activity edit = edit(profile);
        // The gallery result will point to this 60 by 40 solid blue JPEG, which is wider than it
        // is tall, so a square crop has to differ from it.
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        click(edit, R.id.btnUploadPic);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick comes back as a file Uri to that JPEG, and the edit form then starts the crop
        // activity, whose intent is read next.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // The click is repeated on each check until the crop screen is finishing, so the test does
        // not depend on when Done starts to take effect.
        waitFor(() -> crop.findViewById(R.id.btn_done).performClick() && crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's own result intent is handed back to the edit form, as the system would
        // on return.
        shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(blue(((BitmapDrawable) ((ImageView) edit.findViewById(R.id.profileuserPic)).getDrawable()).getBitmap()));
        click(edit, R.id.btnUpdate);
        assertEquals("Profile updated successfully", toast());

        String pic = StubServer.store().user("70").getString("user_pic");
        assertTrue(pic, pic.contains("/images/"));
        Bitmap cropped;
        try (InputStream served = new URL(pic).openStream()) {
            cropped = BitmapFactory.decodeStream(served);
        }
        // The picked picture was 60 by 40, so a square narrower than 40 pixels cannot be the
        // uploaded original.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() < 40 && blue(cropped));
        profile.restart().resume();
        ImageView shown = profile.get().findViewById(R.id.profileuserPic);
        settle(() -> shown.getDrawable() instanceof BitmapDrawable && blue(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    /** The picture's middle is the blue of the one picked (the placeholder is grey). */
    public static boolean blue(Bitmap picture) {
        // JPEG compression shifts colours a little, so a margin is allowed. A grey has equal red
        // and blue and can never pass both tests: grey 128 fails the blue one, and grey 230 fails
        // the red one.
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.blue(middle) > 200 && Color.red(middle) < 60;
    }

    @Test
    public void manageAddressOpensTheAddressList() {
        Activity profile = profile(home("asha@example.com", "asha1234")).get();
        click(profile, R.id.btnManageAddress);
        // Only the started intent's target class is checked; the address list itself is never
        // built.
        assertEquals(AddresslistActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offersListTheOffersWithTheirCodes() {
        Activity home = home("ravi@example.com", "ravi1234");
        click(home, R.id.btnOffers);
        Activity offers = next(home);
        waitFor(() -> rows(offers, R.id.offersListview, R.id.txtTitle).size() == 3);
        assertEquals("10% off your first order", rows(offers, R.id.offersListview, R.id.txtTitle).get(0));
        assertEquals(asList("Code: FIT10", "Code: SHAKEFREE", "Code: SAVE500"), rows(offers, R.id.offersListview, R.id.txtDesc));
    }

    @Test
    public void theServersRefusalsShowTheirReasonAndTheFormStaysOpen() throws Exception {
        // ProfileActivity is built directly, without the intent from the home screen, and it
        // answers with the toast "User not found".
        Robolectric.buildActivity(ProfileActivity.class).setup();
        assertEquals("User not found", toast());

        ShadowToast.reset();
        Activity edit = edit(profile(home("nisha@example.com", "nisha1234")));
        type(edit, R.id.txtName, "");
        click(edit, R.id.btnUpdate);
        // An empty name gives the form's own message "Fill name." instead of a server reason.
        assertEquals("Fill name.", toast());

        ShadowToast.reset();
        type(edit, R.id.txtName, "Nisha");
        // This email already belongs to another account, so the save is refused; the form stays
        // open and the stored email keeps its old value.
        type(edit, R.id.txtEmail, "ravi@example.com");
        click(edit, R.id.btnUpdate);
        assertEquals("Email already registered", toast());
        assertFalse(edit.isFinishing());
        assertEquals("nisha@example.com", StubServer.store().user("70").getString("email_id"));
    }
}
