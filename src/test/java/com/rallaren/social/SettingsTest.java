/*
 * Robolectric tests for the screens that the social home's left drawer opens: settings with
 * profile, privacy and body type, then contact us, about us, feedback and messages. Each test logs
 * in, moves from screen to screen with the TestSupport helpers and acts on views. It then checks
 * both what the next screen shows and what the stub server wrote into its store. Server replies
 * arrive asynchronously, so the tests poll with waitFor until a view or a progress dialog shows
 * that loading has finished.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.fromDrawer;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Settings and help from Home's left drawer: profile, privacy, body type, contact us, about us, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Every screen here loads from or saves to the stub server, so it must be running before
        // the first login.
        TestSupport.startServer();
    }


    /**
     * Logs in to the social home, picks Settings from the left drawer and returns the activity
     * that the tap started.
     */
    private static Activity settings(String email, String password) {
        Activity home = socialHome(email, password);
        fromDrawer(home, R.id.leftHomePageNavigationView, R.id.settingMenuItem);
        return next(home);
    }

    /**
     * Looks up a social user by id in the store's "users" list. The edit-profile test writes into
     * the returned object to put the seeded first name back.
     */
    private static JSONObject user(String id) {
        return Store.find(StubServer.store().list("social", "users"), "id", id);
    }
    @Test
    public void editProfileRenamesTheUserInSettingsAndHomesDrawer() throws Exception {
        Activity settings = settings("nisha@example.com", "nisha1234");
        assertEquals("Nisha Menon", text(settings, R.id.nameTextView));
        assertEquals("nisha@example.com", text(settings, R.id.emailTextView));
        click(settings, R.id.editProfileButton);
        Activity edit = next(settings);
        // The edit screen fills its fields from the server. Typing before that load lands would be
        // overwritten, so the test waits for the loaded first name.
        waitFor(() -> text(edit, R.id.firstNameEditText).equals("Nisha"));
        // Fetched before saving so that the finally block can restore the first name whatever
        // fails in between.
        JSONObject user = user("203");
        try {
            type(edit, R.id.firstNameEditText, "Nisha Devi");
            click(edit, R.id.saveButton);
            waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
            // The store is checked only after the success toast, because the save is asynchronous.
            assertEquals("Nisha Devi", user.optString("firstName"));
            click(edit, R.id.backButton);
            Activity again = next(edit);
            // The settings screen joins the first and last name with a space, so the new two-word
            // first name plus the unchanged last name gives this three-word name.
            assertEquals("Nisha Devi Menon", text(again, R.id.nameTextView));
            click(again, R.id.backButton);
            // Back from settings lands on the social home, whose right drawer header shows the
            // same joined name.
            View drawer = ((NavigationView) next(again).findViewById(R.id.rightHomePageNavigationView)).getHeaderView(0);
            assertEquals("Nisha Devi Menon", ((TextView) drawer.findViewById(R.id.nameTextView)).getText().toString());
        } finally {
            // Restores the seeded first name in the store so later lookups by this name still
            // match.
            user.put("firstName", "Nisha");
        }
    }

    @Test
    public void editProfileRefusesAnEmptyFirstName() {
        Activity settings = settings("ravi@example.com", "ravi1234");
        click(settings, R.id.editProfileButton);
        Activity edit = next(settings);
        waitFor(() -> text(edit, R.id.firstNameEditText).equals("Ravi"));
        type(edit, R.id.firstNameEditText, "");
        click(edit, R.id.saveButton);
        // The empty name is caught on the device: the field shows an error and the stored first
        // name is unchanged, so no update reached the server.
        assertEquals("enter first Name", ((EditText) edit.findViewById(R.id.firstNameEditText)).getError().toString());
        assertEquals("Ravi", user("202").optString("firstName"));
    }

    @Test
    public void privacySwitchesAreKeptAndShowOnReopening() throws Exception {
        Activity settings = settings("ravi@example.com", "ravi1234");
        click(settings, R.id.privacySettingsButton);
        Activity privacy = next(settings);
        // The dialog field is set when the screen starts loading. Waiting for it to be non-null
        // and no longer showing means the saved switch states are in place.
        waitFor(() -> ((PrivacySettings) privacy).progressDialog != null && !((PrivacySettings) privacy).progressDialog.isShowing());
        Switch showMobile = privacy.findViewById(R.id.showMobileSwitch);
        // Inverting whatever state was loaded keeps the test independent of the seeded value.
        boolean flipped = !showMobile.isChecked();
        showMobile.setChecked(flipped);
        click(privacy, R.id.saveTextView);
        // Saving starts a fresh privacy screen, which reloads the switches from the server.
        Activity reopened = next(privacy);
        waitFor(() -> !((PrivacySettings) reopened).progressDialog.isShowing());
        assertEquals(flipped, ((Switch) reopened.findViewById(R.id.showMobileSwitch)).isChecked());
        JSONObject kept = StubServer.store().catalogue("social").getJSONObject("settings").getJSONObject("privacy").getJSONObject("202");
        // The server keeps privacy flags as the strings "1" and "0" under settings, privacy, then
        // the user id.
        assertEquals(flipped ? "1" : "0", kept.getString("showMobile"));
    }

    @Test
    public void bodyTypeSettingsAreKept() {
        Activity settings = settings("asha@example.com", "asha1234");
        click(settings, R.id.bodyTypeSettingsButton);
        Activity bodyType = next(settings);
        // The user types once the saved settings (here a date of birth) have loaded, which would replace the typing.
        waitFor(() -> !text(bodyType, R.id.dobEditText).isEmpty());
        type(bodyType, R.id.weightEditText, "70");
        type(bodyType, R.id.heightEditText, "175");
        // The date is typed as day-month-year without zero padding, and the reopened screen must
        // give back the same text.
        type(bodyType, R.id.dobEditText, "5-3-1990");
        ((RadioButton) bodyType.findViewById(R.id.overWeightRadioButton)).setChecked(true);
        ((RadioButton) bodyType.findViewById(R.id.shredRadioButton)).setChecked(true);
        click(bodyType, R.id.saveTextView);
        // The body type screen's progress dialog is a static field, so it is read through the
        // class.
        waitFor(() -> !BodyTypeSettingsActivity.progressDialog.isShowing());
        click(bodyType, R.id.backButton);
        Activity again = next(bodyType);
        click(again, R.id.bodyTypeSettingsButton);
        Activity reopened = next(again);
        waitFor(() -> text(reopened, R.id.weightEditText).equals("70"));
        assertEquals("175", text(reopened, R.id.heightEditText));
        // BMI is weight over height in metres squared: 70 / (1.75 × 1.75) ≈ 22.86, shown rounded
        // to 23.
        assertEquals("23", text(reopened, R.id.bmiTextView));
        assertEquals("5-3-1990", text(reopened, R.id.dobEditText));
        assertTrue(((RadioButton) reopened.findViewById(R.id.overWeightRadioButton)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.shredRadioButton)).isChecked());
    }

    @Test
    public void contactUsCallsAndLinksWhatTheServerHolds() {
        Activity home = socialHome("asha@example.com", "asha1234");
        fromDrawer(home, R.id.leftHomePageNavigationView, R.id.contactUsMenuItem);
        ContactUsActivity contact = (ContactUsActivity) next(home);
        // The call permission is granted before the call button is tapped, so the tap can start
        // the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The twitter field is filled when the contact details arrive, so a non-null value means
        // the server reply has been applied.
        waitFor(() -> contact.twitter != null);
        click(contact, R.id.callNowTextview);
        // The call button starts an intent whose data is a tel: URI built from the server's phone
        // number.
        assertEquals("tel:+918040001234", shadowOf(contact).getNextStartedActivity().getDataString());
        click(contact, R.id.facebookButton);
        Intent link = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://facebook.example/fitness", link.getDataString());
    }

    @Test
    public void aboutUsShowsWhatTheServerHolds() {
        Activity home = socialHome("asha@example.com", "asha1234");
        fromDrawer(home, R.id.leftHomePageNavigationView, R.id.aboutUsMenuItem);
        Activity about = next(home);
        // The message text is empty until the server reply arrives.
        waitFor(() -> !text(about, R.id.aboutUsMessageTextview).isEmpty());
        assertEquals("We help you train, eat well and ride with friends.", text(about, R.id.aboutUsMessageTextview));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        Activity home = socialHome("ravi@example.com", "ravi1234");
        fromDrawer(home, R.id.leftHomePageNavigationView, R.id.feedBackMenuItem);
        Activity feedback = next(home);
        // The store's feedback array is read before submitting, so its old length is the index the
        // new entry lands at.
        JSONArray stored = StubServer.store().catalogue("social").getJSONObject("settings").getJSONArray("feedback");
        int before = stored.length();
        type(feedback, R.id.nameEditText, "Ravi");
        type(feedback, R.id.emailEditText, "ravi@example.com");
        type(feedback, R.id.feedbackEditText, "Please add a rowing tracker");
        click(feedback, R.id.feedbackButton);
        // A successful submit finishes the feedback screen and starts another activity, which the
        // rest of the test uses.
        Activity again = next(feedback);
        assertTrue(feedback.isFinishing());
        assertEquals("Please add a rowing tracker", stored.getJSONObject(before).getString("feedback"));
        // With all fields empty, the submit is refused. The refusal only shows as a log line under
        // the tag "Result", no activity starts, and the stored count grows only by the one earlier
        // entry.
        click(again, R.id.feedbackButton);
        waitFor(() -> ShadowLog.getLogsForTag("Result").stream().anyMatch(log -> log.msg.contains("Please write your feedback")));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(before + 1, stored.length());
    }

    @Test
    public void messagesOpenOnTheHotlineStandIn() {
        Activity home = socialHome("asha@example.com", "asha1234");
        // The messages entry in the drawer shows a toast rather than opening a screen.
        fromDrawer(home, R.id.leftHomePageNavigationView, R.id.messageLinearLayout);
        assertEquals("Chat/Message API under development", toast());
        // Resets the toast count so the check below counts only toasts shown after this point.
        ShadowToast.reset();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.leftHomePageNavigationView);
        // Opening and closing the drawer without a tap must show no toast. This proves the toast
        // comes from the tap and not from the drawer closing.
        drawer.openDrawer(nav, false);
        drawer.closeDrawer(nav, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        // The messages screen is started directly, because the drawer entry does not open it.
        Activity messages = TestSupport.start(new Intent(home, MessagesActivity.class));
        click(messages, R.id.myConversionsButton);
        assertEquals("Support chat is not available", toast());
    }
}
