/*
 * Drives the account screens under Robolectric using the TestSupport helpers, with the server
 * started before each test. Each test launches the app, types into fields, clicks buttons and
 * follows the next started activity. It then checks the toasts, the screen reached and the values
 * saved through PreferenceHelper. The OTP tests read the code that the server stored for the
 * mobile number, and wait until the OTP screen also holds its value before they type.
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.launch;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.signIn;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.rallaren.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Start, sign-up, sign-in and home, through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void startGoesToSignInThenHomeOnceSignedIn() {
        Activity first = launch();
        assertTrue(first instanceof SignInActivity);
        Activity home = next(signIn(first, "asha@example.com", "asha1234"));
        assertTrue(home instanceof MainActivity);
        // A second launch goes straight to the home screen, so the sign-in is kept across
        // launches.
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void newUserSignsUpWithTheOtpAndSignsIn() {
        Activity signUp = signUp("Meera Iyer", "meera@example.com", "9988776655", "meera123", "meera123");
        Activity otp = next(signUp);
        // Polls until the server holds a code for this mobile and the OTP screen's
        // otpValueFromStored is set, and only then types the code.
        waitFor(() -> StubServer.store().otp("9988776655") != null && ((OTPActivity) otp).otpValueFromStored != null);
        type(otp, R.id.otp_view, StubServer.store().otp("9988776655"));
        click(otp, R.id.btnSubmit);
        Activity again = next(otp);
        assertEquals("Registration successful", toast());
        Activity home = next(signIn(again, "meera@example.com", "meera123"));
        assertTrue(home instanceof MainActivity);
        PreferenceHelper prefs = new PreferenceHelper(home);
        assertEquals("Meera Iyer", prefs.getUserName());
        // Signing in also stores both consultant ids, and neither may be empty.
        assertFalse(prefs.getConsultantUserID().isEmpty());
        assertFalse(prefs.getConsultantUserUniqueID().isEmpty());
    }

    /**
     * Fills every sign-up field and presses the button. It returns the sign-up screen so the
     * caller can check what that screen started or which toast it showed.
     */
    static Activity signUp(String name, String email, String mobile, String password, String again) {
        Activity signIn = launch();
        click(signIn, R.id.txtSignup);
        Activity signUp = next(signIn);
        type(signUp, R.id.txtName, name);
        type(signUp, R.id.txtEmailID, email);
        type(signUp, R.id.txtMobile, mobile);
        type(signUp, R.id.txtPassword, password);
        type(signUp, R.id.txtRepassword, again);
        click(signUp, R.id.btnSignup);
        return signUp;
    }

    @Test
    public void signUpRefusesABadEmailMobileOrPasswordPair() {
        // Each case breaks one field: an email without a domain, a mobile of nine digits, and then
        // two passwords that differ.
        assertEquals("Invalid Email Address.", toastOf(signUp("Meera", "meera@", "9988776655", "pw1", "pw1")));
        assertEquals("Invalid Mobile number.", toastOf(signUp("Meera", "meera@example.com", "998877665", "pw1", "pw1")));
        assertEquals("Password & Re-Password should be match.", toastOf(signUp("Meera", "meera@example.com", "9988776655", "pw1", "pw2")));
    }

    static String toastOf(Activity signUp) {
        // No started activity means validation stopped the sign-up before it moved on.
        assertEquals(null, shadowOf(signUp).getNextStartedActivity());
        return toast();
    }

    @Test
    public void aWrongOtpOrATakenEmailIsRefused() {
        Activity otp = next(signUp("Asha", "asha@example.com", "9000000001", "pw1", "pw1"));
        waitFor(() -> ((OTPActivity) otp).otpValueFromStored != null);
        // A leading extra character makes the code wrong, while the real code stays known for the
        // retry below.
        type(otp, R.id.otp_view, "x" + StubServer.store().otp("9000000001"));
        click(otp, R.id.btnSubmit);
        assertEquals("invalid OTP", toast());
        type(otp, R.id.otp_view, StubServer.store().otp("9000000001"));
        click(otp, R.id.btnSubmit);
        // The reply that the email is taken arrives asynchronously, so the test polls for the
        // toast instead of reading it at once.
        waitFor(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void emptyEmailOrWrongPasswordIsRefused() {
        Activity signIn = launch();
        signIn(signIn, "", "asha1234");
        assertEquals("Fill Email Address.", toast());
        signIn(signIn, "asha@example.com", "wrong");
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
        // A failed sign-in leaves the stored user id at "0", the same value that signing out
        // leaves.
        assertEquals("0", new PreferenceHelper(RuntimeEnvironment.getApplication()).getUserID());
    }

    @Test
    public void homeGreetsTheUserAndSignsOut() {
        Activity home = TestSupport.home("ravi@example.com", "ravi1234");
        assertEquals("Welcome Ravi Kumar", ((TextView) home.findViewById(R.id.txtWelcome)).getText().toString());
        click(home, R.id.btnSignOut);
        assertTrue(next(home) instanceof SignInActivity);
        assertEquals("0", new PreferenceHelper(home).getUserID());
    }
}
