/*
 * Drives the custom cloud account through its screens as a user would, typing into and clicking
 * Robolectric activities, then checks each outcome against what CloudStandIn records: the pool's
 * status for the account, its mailbox and the requests it received. The private steps build on
 * each other. signUp fills and sends the sign-up form, register follows it to the code-entry
 * screen, mailedCode reads the newest mail, and confirm types that code and accepts the success
 * alert. Each test starts from phone(), which sets the cloud field that mailedCode and the
 * assertions read.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydebex.standin.CloudStandIn;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom cloud account from the launcher (Manage, Login, the custom-account icon) against the cloud stand-in:
 * register, confirm with the mailed code, resend, sign in on to the account's network list, reset the password,
 * resume the session on a new start, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountJobsTest {

    /**
     * The one account that every test registers or signs in. mailedCode asserts that the latest
     * mail went to it, so helpers and tests must share this value.
     */
    private static final String EMAIL = "ann@home.test";
    private static final String PASSWORD = "secret-1";
    /**
     * Key passed to userPools().status when a test reads whether the account is confirmed.
     */
    private static final String POOL = "YOUR_USER_POOL_ID";

    /**
     * Assigned in phone() before each test; mailedCode and the assertions read its mailbox, pool
     * status and received requests.
     */
    private CloudStandIn cloud;

    @Before
    public void phone() {
        TestHost.connectWifi();
        cloud = TestHost.cloud();
    }

    // ------------------------------------------------------------------ steps

    /** Fills in and sends the sign-up form opened from the custom sign-in. */
    private static RegisterActivty signUp(LoginCustomActivity custom) throws InterruptedException {
        custom.findViewById(R.id.sign_up).performClick();
        // The form is filled only once the sign-up screen exists. Which screen or alert follows
        // next_btn is left to the caller: a code-entry screen for a new account, an alert for an
        // existing one.
        RegisterActivty register = TestHost.next(custom, RegisterActivty.class);
        TestHost.type(register, R.id.email, EMAIL);
        TestHost.type(register, R.id.password, PASSWORD);
        register.findViewById(R.id.next_btn).performClick();
        return register;
    }

    /** Sign up from the custom sign-in: the code-entry screen it opens. */
    private static SignUpConfirm register(LoginCustomActivity custom) throws InterruptedException {
        return TestHost.next(signUp(custom), SignUpConfirm.class);
    }

    /** The code in the latest mail to the account. */
    private String mailedCode() {
        List<CloudStandIn.Mail> mails = cloud.mailbox();
        // Takes the last mail, so after a resend the newest code is returned. An empty mailbox
        // makes get(-1) throw IndexOutOfBoundsException.
        CloudStandIn.Mail mail = mails.get(mails.size() - 1);
        assertEquals(EMAIL, mail.to);
        // The first run of six digits in the body is taken as the code; a body containing "code
        // 482913" yields 482913. A body without six consecutive digits fails the assertTrue.
        Matcher code = Pattern.compile("\\d{6}").matcher(mail.text);
        assertTrue(code.find());
        return code.group();
    }

    private static void ok(String message) throws InterruptedException {
        AlertDialog alert = TestHost.awaitAlert(message);
        // Waits for an alert with this message, presses its positive button, then waits until it
        // has closed, so the next step does not act while the dialog still covers the screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.await(() -> !alert.isShowing());
    }

    private void confirm(SignUpConfirm screen) throws InterruptedException {
        TestHost.type(screen, R.id.confirmation_code, mailedCode());
        screen.findViewById(R.id.confirm).performClick();
        // Only a correct code leads to this success alert; a refused code shows a different
        // message, and the wait here fails.
        ok("You have successfully signed up.\n\nYou can login into your account now.");
    }

    /** Signs in on the custom screen; the screen it leads to. */
    private static Intent signIn(LoginCustomActivity custom, String password) throws InterruptedException {
        TestHost.type(custom, R.id.email, EMAIL);
        TestHost.type(custom, R.id.password, password);
        custom.findViewById(R.id.login_btn).performClick();
        // Returns the intent the custom sign-in started, so each caller can check which screen a
        // sign-in with this password leads to.
        return TestHost.awaitStarted(custom);
    }

    /** A registered, confirmed account signed in: the network list. */
    private SelectRemoteNetworkActivity signedIn() throws InterruptedException {
        return TestHost.emptyNetworkList(TestHost.signUpAndSignIn(EMAIL, PASSWORD));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void registerMailsACodeAndOpensItsEntry() throws Exception {
        SignUpConfirm confirm = register(TestHost.openCustomSignIn());

        // The label shows the address masked: the local part and the domain name each cut to their
        // first letter plus stars, with the top-level domain kept.
        assertEquals("a***@h***.test", ((TextView) confirm.findViewById(R.id.useremail_Label)).getText().toString());
        assertEquals("UNCONFIRMED", cloud.userPools().status(POOL, EMAIL));
        // Registration alone sends exactly one mail.
        assertEquals(1, cloud.mailbox().size());
    }

    @Test
    public void wrongCodeIsRefusedThenTheMailedCodeConfirms() throws Exception {
        SignUpConfirm screen = register(TestHost.openCustomSignIn());
        String code = mailedCode();
        // Changes only the first digit, to 9 unless it already is 9 (then to 0). The typed code
        // stays six digits but never equals the mailed one; 482913 becomes 982913 and 912345
        // becomes 012345.
        TestHost.type(screen, R.id.confirmation_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        screen.findViewById(R.id.confirm).performClick();
        ok("Invalid verification code provided, please try again.");
        assertEquals("UNCONFIRMED", cloud.userPools().status(POOL, EMAIL));

        // The same screen stays open after the refusal and still accepts the real code.
        confirm(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("CONFIRMED", cloud.userPools().status(POOL, EMAIL));
    }

    @Test
    public void resendMailsANewCodeThatConfirms() throws Exception {
        SignUpConfirm screen = register(TestHost.openCustomSignIn());
        String first = mailedCode();
        screen.findViewById(R.id.resend_code).performClick();
        ok("Confirmation code sent to your email address.");

        assertEquals(2, cloud.mailbox().size());
        // The resend produced a second mail with a different code, and confirm uses that latest
        // one.
        assertFalse(first.equals(mailedCode()));
        confirm(screen);
        assertEquals("CONFIRMED", cloud.userPools().status(POOL, EMAIL));
    }

    @Test
    public void signInWithAWrongPasswordFailsThenOpensTheEmptyNetworkList() throws Exception {
        LoginCustomActivity custom = TestHost.openCustomSignIn();
        // The account must be confirmed first; an unconfirmed sign-in shows the registration offer
        // instead (see the next test).
        confirm(register(custom));
        TestHost.type(custom, R.id.email, EMAIL);
        TestHost.type(custom, R.id.password, "secret-2");
        custom.findViewById(R.id.login_btn).performClick();
        ok("Sign-in failed ! Wrong user name or password.");
        // A failed sign-in leaves the social-login flag unset; only the successful one below sets
        // it.
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());

        TestHost.emptyNetworkList(signIn(custom, PASSWORD));
        assertTrue(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
        // The sign-in wrote its settings to the account's identity's data.
        assertTrue(TestHost.awaitAccountRecord("SocialId", ""));
    }

    @Test
    public void unconfirmedSignInResendsTheCodeAndForgotOpensTheReset() throws Exception {
        LoginCustomActivity custom = TestHost.openCustomSignIn();
        register(custom);
        TestHost.type(custom, R.id.email, EMAIL);
        TestHost.type(custom, R.id.password, PASSWORD);
        custom.findViewById(R.id.login_btn).performClick();
        AlertDialog offer = TestHost.awaitAlert("You have not completed registration. Do you wish to confirm your"
                + " registration now?");
        // Accepting the offer resends the code, which is why two mails exist by the next check.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SignUpConfirm confirm = TestHost.next(custom, SignUpConfirm.class);
        assertEquals(2, cloud.mailbox().size());
        confirm(confirm);
        assertEquals("CONFIRMED", cloud.userPools().status(POOL, EMAIL));

        // The custom sign-in is still open after the confirmation, so its forgot-password link can
        // be used at once.
        custom.findViewById(R.id.forgot_password).performClick();
        TestHost.next(custom, ForgotPasswordCustom.class);
    }

    @Test
    public void resetThroughTheMailedCodeThenSignInWithTheNewPassword() throws Exception {
        LoginCustomActivity custom = TestHost.openCustomSignIn();
        confirm(register(custom));
        custom.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordCustom reset = TestHost.next(custom, ForgotPasswordCustom.class);
        TestHost.type(reset, R.id.email, EMAIL);
        reset.findViewById(R.id.send_code).performClick();
        // The reset's second step becomes visible only after the cloud has accepted the code
        // request.
        assertTrue(TestHost.await(() -> reset.findViewById(R.id.resetpasswordview).getVisibility() == View.VISIBLE));
        assertEquals("a***@h***.test", ((TextView) reset.findViewById(R.id.email_add)).getText().toString());

        TestHost.type(reset, R.id.resetcode, mailedCode());
        TestHost.type(reset, R.id.newpassword, "secret-3");
        reset.findViewById(R.id.reset).performClick();
        ok("Your password was reset successfully.");
        assertTrue(reset.isFinishing());

        // Signing in with the new password reaches the network list, so the reset replaced the old
        // password.
        TestHost.emptyNetworkList(signIn(custom, "secret-3"));
    }

    @Test
    public void registeringAnExistingAccountOffersItsCodeOrThePasswordReset() throws Exception {
        LoginCustomActivity custom = TestHost.openCustomSignIn();
        register(custom);
        // A second sign-up while the first is still unconfirmed offers to finish with the mailed
        // code.
        RegisterActivty again = signUp(custom);
        TestHost.awaitAlert("There is already an account associated with this email. To complete sign up please"
                + " enter the code you receive at " + EMAIL + ".").getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        confirm(TestHost.next(again, SignUpConfirm.class));

        // Once confirmed, a repeat sign-up offers password recovery instead, passing the address
        // in the source extra.
        RegisterActivty confirmed = signUp(custom);
        TestHost.awaitAlert("There is already an account associated with this email address. Do you wish to recover"
                + " password?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(EMAIL, TestHost.next(confirmed, ForgotPasswordCustom.class).getIntent().getStringExtra("source"));
        // The confirmation used the newest mail, so both mails came before it and the confirmed
        // account's repeat sign-up mailed nothing.
        assertEquals(2, cloud.mailbox().size());
    }

    @Test
    public void manageOnANewStartResumesTheSession() throws Exception {
        // Tokens that are near their end when the app looks again: the session is renewed with its refresh token.
        cloud.userPools().setTokenSeconds(60);
        signedIn();
        TestHost.phoneInternetUp();
        // A freshly built Dashboard stands for a new start of the app with the stored session.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        assertEquals(SelectRemoteNetworkActivity.class.getName(), TestHost.className(TestHost.awaitStarted(dashboard)));
        // The stored session was renewed with its refresh token; no password was asked for.
        assertEquals(2, cloud.received().stream().filter(r -> r.endsWith(" InitiateAuth")).count());
        // The counts cover the whole test, signedIn included, so a single RespondToAuthChallenge
        // means the new start answered no further sign-in challenge.
        assertEquals(1, cloud.received().stream().filter(r -> r.endsWith(" RespondToAuthChallenge")).count());
    }

    @Test
    public void logoutFromTheNetworkListMenuReturnsToLogin() throws Exception {
        SelectRemoteNetworkActivity list = signedIn();
        TestHost.logOut(list);
        assertEquals(Login.class.getName(), TestHost.className(TestHost.awaitStarted(list)));
        // Logging out clears the social-login flag that the sign-in set.
        assertFalse(UnleashedPreferenceManager.getInstance().isViaSocialLogin());
    }
}
