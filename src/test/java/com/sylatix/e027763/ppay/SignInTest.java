/*
 * Walks through sign-in, the two-factor code and PIN creation and confirmation. Each test starts
 * the screen it checks on its own, either through start or through a controller, and ends with
 * AppFlow.next on the screen that screen opens, so the tests together cover the whole chain. Timed
 * steps are checked on both sides of AppFlow.wait. The code check relies on the notification
 * posted by TwoFAConfirmActivity, and the PIN checks read which drawable each dot was created from
 * through press and assertDots.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the two-factor code and the PIN, each screen as the one before it opens it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The four PIN dots in order; assertDots expects the first n to be filled after n digits.
     */
    private static final int[] DOTS = {R.id.pinOne, R.id.pinTwo, R.id.pinThree, R.id.pinFour};
    /**
     * The six code boxes in order, filled one digit each.
     */
    private static final int[] BOXES = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};

    private static <T extends Activity> T start(Class<T> screen) {
        // Builds and resumes the screen with no extras.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void assertLoaderShown(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loaderContainer).getVisibility());
    }

    @Test
    public void signInShowsTheLoaderThenTwoFactor() {
        // With DEFAULT_APP true no toast may show, unlike the answer "No" in MainActivityTest,
        // which leads to the default-app toast.
        Intent fromDialog = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("DEFAULT_APP", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromDialog).setup().get();
        assertNull(ShadowToast.getLatestToast());
        login.findViewById(R.id.signInButton).performClick();
        assertLoaderShown(login);
        // The next screen must not start at 2900 ms but must have started 100 ms later, so the
        // sign-in delay is 3000 ms.
        AppFlow.wait(2900);
        assertNull(shadowOf(login).peekNextStartedActivity());
        AppFlow.wait(100);
        AppFlow.next(login, TwoFAActivity.class);
    }

    @Test
    public void sendCodeWaitsForOneChoiceByRowOrRadio() {
        TwoFAActivity twoFA = start(TwoFAActivity.class);
        RadioButton sms = twoFA.findViewById(R.id.sendSMS);
        RadioButton call = twoFA.findViewById(R.id.sendCall);
        View sendCode = twoFA.findViewById(R.id.sendCodeButton);
        // Send Code stays disabled until a delivery method is chosen.
        assertFalse(sendCode.isEnabled());

        // Tapping a row checks its radio button, and either way of choosing clears the other
        // method, so exactly one stays checked. Tapping the SMS row while SMS is already checked
        // keeps it checked.
        twoFA.findViewById(R.id.sendCallContainer).performClick();
        assertTrue(sendCode.isEnabled());
        assertTrue(call.isChecked() && !sms.isChecked());
        sms.performClick();
        assertTrue(sms.isChecked() && !call.isChecked());
        twoFA.findViewById(R.id.sendSMSContainer).performClick();
        assertTrue(sms.isChecked() && !call.isChecked());
        call.performClick();
        assertTrue(call.isChecked() && !sms.isChecked());

        sendCode.performClick();
        assertLoaderShown(twoFA);
        AppFlow.wait(3000);
        AppFlow.next(twoFA, TwoFAConfirmActivity.class);
    }

    @Test
    public void codeIsSentAndSixDigitsLeadToCreatePin() {
        TwoFAConfirmActivity confirm = start(TwoFAConfirmActivity.class);
        NotificationManager notifications =
                (NotificationManager) confirm.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting the screen posts a notification whose text carries the code that the boxes must
        // match.
        Notification sent = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("123456 is your notification code.",
                sent.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        View submit = confirm.findViewById(R.id.submitButton);
        // Each digit entered moves focus to the next box, and submit is enabled only after the
        // sixth. Entering 1 to 6 gives "123456", which matches the sent code.
        for (int i = 0; i < BOXES.length; i++) {
            assertFalse(submit.isEnabled());
            ((EditText) confirm.findViewById(BOXES[i])).setText(String.valueOf(i + 1));
            if (i < BOXES.length - 1) {
                assertTrue(confirm.findViewById(BOXES[i + 1]).hasFocus());
            }
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertLoaderShown(confirm);
        AppFlow.wait(3000);
        AppFlow.next(confirm, CreatePinActivity.class);
    }

    @Test
    public void aCodeOtherThanTheSentOneIsRefused() {
        TwoFAConfirmActivity confirm = start(TwoFAConfirmActivity.class);
        for (int i = 0; i < BOXES.length; i++) {
            ((EditText) confirm.findViewById(BOXES[i])).setText(String.valueOf(6 - i));
        }
        confirm.findViewById(R.id.submitButton).performClick();
        assertEquals(confirm.getString(R.string.wrongCodeToast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, confirm.findViewById(R.id.loaderContainer).getVisibility());
        AppFlow.wait(3000);
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }

    private static void press(Activity pin, int key, int times) {
        for (int i = 0; i < times; i++) {
            pin.findViewById(key).performClick();
        }
    }

    private static void assertDots(Activity pin, int filled) {
        for (int i = 0; i < DOTS.length; i++) {
            // A dot counts as filled when its background was created from the teal drawable and as
            // empty when it came from the grey one.
            int expected = i < filled ? R.drawable.create_pin_circle_teal : R.drawable.create_pin_circle_grey;
            assertEquals("dot " + i, expected,
                    shadowOf(pin.findViewById(DOTS[i]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void eachDigitFillsADotDeleteAndClearTakeThemBack() {
        CreatePinActivity pin = start(CreatePinActivity.class);
        // Trace: after 1 and 9 two dots are filled, delete leaves one, and clear leaves none.
        // Delete on an empty PIN stays at zero. Three 0s give three dots and nothing starts, and
        // the fourth digit, 5, fills all four dots and opens ConfirmPinActivity.
        press(pin, R.id.button1, 1);
        press(pin, R.id.button9, 1);
        assertDots(pin, 2);
        press(pin, R.id.deleteButton, 1);
        assertDots(pin, 1);
        press(pin, R.id.clearButton, 1);
        assertDots(pin, 0);
        press(pin, R.id.deleteButton, 1);
        assertDots(pin, 0);
        press(pin, R.id.button0, 3);
        assertNull(shadowOf(pin).peekNextStartedActivity());
        press(pin, R.id.button5, 1);
        assertDots(pin, 4);
        AppFlow.next(pin, ConfirmPinActivity.class);
    }

    @Test
    public void confirmedPinShowsTheBiometricPromptThatOpensTheMainScreen() {
        ConfirmPinActivity confirm = start(ConfirmPinActivity.class);
        // The fourth press of 2 fills all dots and shows the loader at once, and the biometric
        // prompt appears after 3000 ms.
        press(confirm, R.id.button2, 4);
        assertDots(confirm, 4);
        assertLoaderShown(confirm);
        AppFlow.wait(3000);
        DialogFragment prompt = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        assertNotNull(prompt);
        // The prompt cannot be dismissed by back or an outside tap, so its positive button is the
        // way on.
        assertFalse(prompt.isCancelable());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainContainerActivity main = AppFlow.next(confirm, MainContainerActivity.class);
        // After the prompt the main screen shows the tutorial-complete panel, the goToDash button
        // that MainScreenTest uses.
        assertEquals(View.VISIBLE, main.findViewById(R.id.goToDash).getVisibility());
    }

    @Test
    public void leavingDuringTheWaitHoldsThePromptUntilTheUserIsBack() {
        ActivityController<ConfirmPinActivity> controller = Robolectric.buildActivity(ConfirmPinActivity.class).setup();
        ConfirmPinActivity confirm = controller.get();
        press(confirm, R.id.button7, 4);
        // Saving instance state after stop puts the fragment manager into its saved state, where
        // committing a dialog fragment would throw, so the prompt has to wait.
        controller.pause().stop().saveInstanceState(new Bundle());
        AppFlow.wait(3000);
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT"));

        controller.restart().start().resume();
        AppFlow.wait(3000);
        // Once the screen is resumed and the delay runs again, the prompt is added.
        assertNotNull(confirm.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT"));
    }
}
