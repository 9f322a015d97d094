/*
 * Robolectric tests for social accounts, run against the stub server: sign-up followed by the
 * body-type step, log out, log in, the forgotten-password OTP flow and changing a password. signUp
 * builds a fresh account from the app's start, and the other helpers reach screens from the
 * resulting social home. Each test checks the screens and also reads the server's stored user
 * record to confirm what was saved.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;
import com.rallaren.utils.PreferenceHelperSocial;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.Store;
import stubserver.StubServer;

/** The social part's accounts: sign-up with body type, log out, log in, forgotten and changed passwords. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Finds a stored social user by email. Tests read fields such as password, passwordOtp and
     * authToken straight from it.
     */
    static JSONObject user(String email) {
        return Store.find(StubServer.store().list("social", "users"), "email", email);
    }

    /** From the app's start: Home, Social network, sign up, body type saved; returns the social home. */
    static Activity signUp(String email) {
        // Starts from the app home, logged in with an existing account. The social sign-up then
        // runs from the Social network button.
        Activity home = TestSupport.home("asha@example.com", "asha1234");
        click(home, R.id.btnSocialNetwork);
        Activity login = next(home);
        click(login, R.id.signUpTextView);
        Activity signUp = next(login);
        type(signUp, R.id.firstNameEditText, "Meera");
        type(signUp, R.id.lastNameEditText, "Das");
        type(signUp, R.id.emailEditText, email);
        type(signUp, R.id.passwordEditText, "meera123");
        type(signUp, R.id.phoneEditText, "9000011111");
        click(signUp, R.id.signupButton);
        // A completed sign-up leads straight to the body-type screen. Saving that screen opens the
        // social home.
        Activity bodyType = next(signUp);
        type(bodyType, R.id.weightEditText, "58");
        type(bodyType, R.id.heightEditText, "162");
        type(bodyType, R.id.dobEditText, "4-5-1995");
        // These two choices are what the server stores as bodyType "2" and goal "2" in the
        // timeline test below.
        click(bodyType, R.id.underWeightRadioButton);
        click(bodyType, R.id.maintainRadioButton);
        click(bodyType, R.id.saveTextView);
        return next(bodyType);
    }

    /** Opens the left drawer, taps the menu entry and returns the screen it opens once the drawer has closed. */
    static Activity drawer(Activity home, int item) {
        // Uses the left navigation view, which holds Settings, Log out and the other entries these
        // tests need.
        TestSupport.fromDrawer(home, R.id.leftHomePageNavigationView, item);
        return next(home);
    }

    /** Home, left drawer Settings, Change password. */
    static Activity changePassword(Activity home) {
        Activity settings = drawer(home, R.id.settingMenuItem);
        click(settings, R.id.changePasswordButton);
        return next(settings);
    }

    @Test
    public void signUpThenBodyTypeOpensTheTimeline() {
        Activity home = signUp("meera@example.com");
        assertEquals(HomePageActivity.class, home.getClass());
        assertEquals("Meera Das", ((TextView) home.findViewById(R.id.nameHeaderOneTextView)).getText().toString());
        XRecyclerView posts = home.findViewById(R.id.postRecyclerView);
        // The timeline loads asynchronously after sign-up, so the test waits for the adapter and
        // at least one post.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        JSONObject user = user("meera@example.com");
        assertEquals("162", user.optString("height"));
        assertEquals("2", user.optString("bodyType"));
        assertEquals("2", user.optString("goal"));
        // The password and the body went to the server over https.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("URL : " + ApiConstantFile.signUpUrl)
                && log.msg.startsWith("URL : https://")));
    }

    @Test
    public void signUpTakesAnAddressWithASubdomainDigitsAndAHyphen() {
        // An address with a dotted subdomain, digits and a hyphen must pass sign-up validation and
        // reach the social home.
        assertEquals(HomePageActivity.class, signUp("meera.das2@mail.fit-club.co.in").getClass());
    }

    @Test
    public void logOutEndsTheSession() {
        Activity login = drawer(signUp("leela@example.com"), R.id.logOutMenuItem);
        assertEquals(LoginActivity.class, login.getClass());
        // After log out, the token preference reads the string "false". The server also clears the
        // stored authToken to an empty string.
        assertEquals("false", new PreferenceHelperSocial(login).getUserToken());
        assertEquals("", user("leela@example.com").optString("authToken"));
    }

    @Test
    public void logInRefusesAWrongPassword() {
        Activity shop = TestSupport.home("ravi@example.com", "ravi1234");
        click(shop, R.id.btnSocialNetwork);
        Activity login = next(shop);
        type(login, R.id.emailEditText, "ravi@example.com");
        type(login, R.id.passwordEditText, "wrong");
        // Earlier toasts are cleared so that toast() returns the one from this login attempt.
        ShadowToast.reset();
        click(login, R.id.loginButton);
        assertEquals("Invalid email or password", toast());
        // Only the password is retyped; the email field keeps its earlier text.
        type(login, R.id.passwordEditText, "ravi1234");
        click(login, R.id.loginButton);
        Activity home = next(login);
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.nameHeaderOneTextView)).getText().toString());
    }

    @Test
    public void forgotPasswordResetsItWithTheServersOtp() {
        Activity change = changePassword(signUp("kavya@example.com"));
        click(change, R.id.forgotPasswordTextView);
        Activity forgot = next(change);
        type(forgot, R.id.emailEditText, "kavya@example.com");
        click(forgot, R.id.saveButton);
        // The OTP dialog shows after the server answers. It is recognised by its submitTextView,
        // so the test waits for a dialog that has one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        // Submitting an empty OTP keeps the dialog open and sets an error on its input field,
        // which the dialog layout names emailEditText.
        otp.findViewById(R.id.submitTextView).performClick();
        assertTrue(otp.isShowing());
        assertEquals("Enter Your Otp Number", ((TextView) otp.findViewById(R.id.emailEditText)).getError().toString());
        ((TextView) otp.findViewById(R.id.emailEditText)).setText(user("kavya@example.com").optString("passwordOtp"));
        otp.findViewById(R.id.submitTextView).performClick();
        waitFor(() -> "check your email for new Password".equals(toast()));
        // A correct OTP makes the server replace the password, so it no longer matches the sign-up
        // password.
        assertNotEquals("meera123", user("kavya@example.com").optString("password"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        Activity change = changePassword(signUp("tara@example.com"));
        type(change, R.id.oldPasswordEditText, "guess123");
        type(change, R.id.newPasswordEditText, "tara4567");
        type(change, R.id.reEnterNewPasswordEditText, "tara4567");
        click(change, R.id.savePasswordButton);
        // The change-password screen's progress dialog is static. It hides once the server has
        // answered.
        waitFor(() -> !ChangePasswordActivity.progressDialog.isShowing());
        assertEquals("Old password is wrong", toast());
        // A wrong old password leaves the stored password as it was at sign-up.
        assertEquals("meera123", user("tara@example.com").optString("password"));
        // Only the old password is corrected; both new-password fields keep their typed values.
        type(change, R.id.oldPasswordEditText, "meera123");
        click(change, R.id.savePasswordButton);
        waitFor(() -> user("tara@example.com").optString("password").equals("tara4567"));
    }
}
