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
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void newUserSignsUpWithTheOtpAndSignsIn() {
        Activity signIn = launch();
        click(signIn, R.id.txtSignup);
        Activity signUp = next(signIn);
        type(signUp, R.id.txtName, "Meera Iyer");
        type(signUp, R.id.txtEmailID, "meera@example.com");
        type(signUp, R.id.txtMobile, "9988776655");
        type(signUp, R.id.txtPassword, "meera123");
        type(signUp, R.id.txtRepassword, "meera123");
        click(signUp, R.id.btnSignup);
        Activity otp = next(signUp);
        waitFor(() -> StubServer.store().otp("9988776655") != null && ((OTPActivity) otp).otpValueFromStored != null);
        type(otp, R.id.otp_view, StubServer.store().otp("9988776655"));
        click(otp, R.id.btnSubmit);
        Activity again = next(otp);
        assertEquals("Registration successful", toast());
        Activity home = next(signIn(again, "meera@example.com", "meera123"));
        assertTrue(home instanceof MainActivity);
        PreferenceHelper prefs = new PreferenceHelper(home);
        assertEquals("Meera Iyer", prefs.getUserName());
        assertFalse(prefs.getConsultantUserID().isEmpty());
        assertFalse(prefs.getConsultantUserUniqueID().isEmpty());
    }

    @Test
    public void emptyEmailOrWrongPasswordIsRefused() {
        Activity signIn = launch();
        signIn(signIn, "", "asha1234");
        assertEquals("Fill Email Address.", toast());
        signIn(signIn, "asha@example.com", "wrong");
        waitFor(() -> "Invalid email or password".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
        assertEquals("0", new PreferenceHelper(RuntimeEnvironment.getApplication()).getUserID());
    }

    @Test
    public void homeGreetsTheUserAndSignsOut() {
        Activity home = next(signIn(launch(), "ravi@example.com", "ravi1234"));
        assertEquals("Welcome Ravi Kumar", ((TextView) home.findViewById(R.id.txtWelcome)).getText().toString());
        click(home, R.id.btnSignOut);
        assertTrue(next(home) instanceof SignInActivity);
        assertEquals("0", new PreferenceHelper(home).getUserID());
    }
}
