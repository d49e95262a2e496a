/*
 * Exercises MainContainerActivity and the payment screens it opens under Robolectric. Most tests
 * open the screen with openMainScreen or build it from an intent carrying SHOW-TUTORIAL-COMPLETE,
 * then read views through the text and shown helpers. The tests check the My Cards tabs and the
 * loader, the tutorial-complete panel, that recreation or a rebuilt fragment view leaves no
 * duplicate children, the two-card carousel and the dashboard values that follow the visible card,
 * and the tap-to-pay path. That path goes through TapPayPendingActivity, with its cycling NFC
 * waves and their lifecycle, to TransactionCompleteActivity and back. AppFlow.wait separates the
 * checks made before and after timed steps.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main screen: My Cards over the dashboard, the card carousel, and paying by tap. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static MainContainerActivity openMainScreen() {
        // Builds and resumes the main screen with no extras, so the tutorial-complete panel is not
        // requested.
        return Robolectric.buildActivity(MainContainerActivity.class).setup().get();
    }

    private static String text(View screen, int id) {
        // Casts without checking, so an id that is not a TextView fails the test with a
        // ClassCastException rather than an assertion.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(View screen, int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mainScreenShowsMyCardsTabsAndTheLoaderForThreeSeconds() {
        MainContainerActivity main = openMainScreen();
        assertNotNull(main.getSupportActionBar());
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.my_cards).isChecked());
        TabLayout tabs = main.findViewById(R.id.my_cards_tabs);
        assertEquals("Credit/Debit", tabs.getTabAt(0).getText());
        assertEquals("Loyalty", tabs.getTabAt(1).getText());
        assertEquals("Gift", tabs.getTabAt(2).getText());
        // The loader is up right after launch and is expected gone once AppFlow.wait(3000)
        // returns.
        assertTrue(shown(main.getWindow().getDecorView(), R.id.loaderContainer));
        AppFlow.wait(3000);
        assertFalse(shown(main.getWindow().getDecorView(), R.id.loaderContainer));
    }

    @Test
    public void tutorialCompletePanelComesFirstAndItsButtonRunsTheLoader() {
        // With this extra the main screen opens with the tutorial-complete panel, and the loader
        // waits until the panel's button is pressed.
        Intent fromPrompt = new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class)
                .putExtra("SHOW-TUTORIAL-COMPLETE", true);
        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class, fromPrompt).setup().get();
        View screen = main.getWindow().getDecorView();
        assertFalse(shown(screen, R.id.loaderContainer));
        screen.findViewById(R.id.goToDash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click the panel's button is no longer in the hierarchy at all, not merely
        // hidden, so findViewById returns null.
        assertNull(screen.findViewById(R.id.goToDash));
        assertTrue(shown(screen, R.id.loaderContainer));
        AppFlow.wait(3000);
        assertFalse(shown(screen, R.id.loaderContainer));
    }

    @Test
    public void recreationKeepsOneCardsScreenAndOneTutorialPanel() {
        Intent fromPrompt = new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class)
                .putExtra("SHOW-TUTORIAL-COMPLETE", true);
        MainContainerActivity main = Robolectric.buildActivity(MainContainerActivity.class, fromPrompt)
                .setup().recreate().get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.tutorial_complete_dialog)).getChildCount());
        // The panel restored by recreation must still dismiss itself when its button is clicked.
        main.findViewById(R.id.goToDash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.goToDash));
    }

    @Test
    public void myCardsViewMadeAgainKeepsOneDashboardAndCarousel() {
        MainContainerActivity main = openMainScreen();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment myCards = fragments.findFragmentById(R.id.content_frame);
        // Detaching and reattaching destroys and rebuilds the My Cards fragment's view, and
        // commitNow applies each step at once, so the rebuilt view is checked right after the
        // idle.
        fragments.beginTransaction().detach(myCards).commitNow();
        fragments.beginTransaction().attach(myCards).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.my_cards_tabview)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.card_carousel)).getChildCount());
        // The rebuilt view must still be bound to the first card's data, not left empty.
        assertEquals("$2527.43", text(main.getWindow().getDecorView(), R.id.currentBalance));
    }

    @Test
    public void carouselShowsBothCardsAndTheDashboardFollowsTheCardOnScreen() {
        MainContainerActivity main = openMainScreen();
        View screen = main.getWindow().getDecorView();
        ViewPager carousel = screen.findViewById(R.id.card_pager);
        // The adapter holds two cards, and ViewPager keeps both pages as children at this point,
        // so getChildAt(0) and getChildAt(1) are the two card views.
        assertEquals(2, carousel.getAdapter().getCount());
        View first = carousel.getChildAt(0);
        assertTrue(shown(first, R.id.defaultCardText));
        assertEquals("Digital Card Number: XXX-9091", text(first, R.id.digitalCardNumberText));
        // The second card's default label is INVISIBLE rather than GONE, so the exact visibility
        // is compared instead of using shown.
        assertEquals(View.INVISIBLE, carousel.getChildAt(1).findViewById(R.id.defaultCardText).getVisibility());

        // First card values: $2527.43 and $2472.57 add up to $5000.00, and 23000 points pair with
        // $230.00, that is one cent per point.
        assertEquals("$2527.43", text(screen, R.id.currentBalance));
        assertEquals("$2472.57", text(screen, R.id.availableCredit));
        assertEquals("23000", text(screen, R.id.pointsBalance));
        assertEquals("$230.00", text(screen, R.id.pointsCashEquiv));

        SwitchCompat paySwitch = screen.findViewById(R.id.paySwitch);
        paySwitch.setChecked(true);
        // With the switch on, the pay label names points for the first card.
        assertEquals("Tap to Pay With Points", text(screen, R.id.payButtonLabel));

        // On the second card the balance changes to $3678.89, the credit, points and switch rows
        // are hidden, and the label reads Credit even though the switch was left checked.
        carousel.setCurrentItem(1);
        assertEquals("$3678.89", text(screen, R.id.currentBalance));
        for (int row : new int[]{R.id.availableCreditContainer, R.id.pointsBalanceContainer,
                R.id.pointsCashEquivContainer, R.id.pointsSwitchContainer}) {
            assertFalse(shown(screen, row));
        }
        assertEquals("Tap to Pay With Credit", text(screen, R.id.payButtonLabel));

        // Returning to the first card restores its balance and shows its points switch row again.
        carousel.setCurrentItem(0);
        assertEquals("$2527.43", text(screen, R.id.currentBalance));
        assertTrue(shown(screen, R.id.pointsSwitchContainer));
    }

    @Test
    public void payOpensTapToPayWithTheCardAndCancelReturns() {
        MainContainerActivity main = openMainScreen();
        main.findViewById(R.id.payButton).performClick();
        TapPayPendingActivity pending = AppFlow.next(main, TapPayPendingActivity.class);
        // The pending screen shows the card selected in the carousel, checked by the resource the
        // image drawable was created from and by the card number text.
        assertEquals(R.mipmap.rewards_plus,
                shadowOf(((ImageView) pending.findViewById(R.id.tapPayCardImage)).getDrawable()).getCreatedFromResId());
        assertEquals("Digital Card Number: XXX-9091", text(pending.getWindow().getDecorView(), R.id.digitalCardNumberText));

        pending.findViewById(R.id.cancelButton).performClick();
        // Cancel leads back to the main screen.
        AppFlow.next(pending, MainContainerActivity.class);
    }

    @Test
    public void nfcWavesCycleOneAtATime() {
        MainContainerActivity main = openMainScreen();
        main.findViewById(R.id.payButton).performClick();
        TapPayPendingActivity pending = AppFlow.next(main, TapPayPendingActivity.class);
        View screen = pending.getWindow().getDecorView();
        // Expected wave states at 500 ms steps: none, then nfc1, nfc2 and nfc3 one at a time, then
        // none again and nfc1 again, so the pattern repeats every four steps (2000 ms).
        boolean[][] cycle = {{false, false, false}, {true, false, false}, {false, true, false},
                {false, false, true}, {false, false, false}, {true, false, false}};
        for (boolean[] step : cycle) {
            assertEquals(step[0], shown(screen, R.id.nfc1));
            assertEquals(step[1], shown(screen, R.id.nfc2));
            assertEquals(step[2], shown(screen, R.id.nfc3));
            AppFlow.wait(500);
        }
    }

    @Test
    public void nfcWavesStopWhileAwayAndGoOnOnReturn() {
        openMainScreen().findViewById(R.id.payButton).performClick();
        // A separate controller builds the pending screen so the test can drive its lifecycle
        // directly.
        ActivityController<TapPayPendingActivity> controller = Robolectric.buildActivity(TapPayPendingActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        AppFlow.wait(500);
        assertTrue(shown(screen, R.id.nfc1));
        // While stopped for 1000 ms (two steps) the waves must stay frozen on nfc1 and never reach
        // nfc3.
        controller.pause().stop();
        AppFlow.wait(1000);
        assertTrue(shown(screen, R.id.nfc1));
        assertFalse(shown(screen, R.id.nfc3));
        // After the screen resumes, one more 500 ms step moves to nfc2, so the cycle continues
        // from where it stopped instead of starting over.
        controller.restart().start().resume();
        AppFlow.wait(500);
        assertTrue(shown(screen, R.id.nfc2));
    }

    @Test
    public void transactionCompleteShowsTheCardAndDateAndDoneReturns() {
        MainContainerActivity main = openMainScreen();
        main.findViewById(R.id.payButton).performClick();
        TapPayPendingActivity pending = AppFlow.next(main, TapPayPendingActivity.class);
        pending.findViewById(R.id.goToTransactionComplete).performClick();
        TransactionCompleteActivity complete = AppFlow.next(pending, TransactionCompleteActivity.class);
        View screen = complete.getWindow().getDecorView();
        assertEquals("Digital Card Number: XXX-9091", text(screen, R.id.digitalCardNumberText));
        // The date part is built with the same pattern and the default locale, and must be
        // followed by ", " in the displayed text.
        String today = new SimpleDateFormat("d MMMM yyyy").format(new Date());
        assertTrue(text(screen, R.id.transactionDateTime).startsWith(today + ", "));

        complete.findViewById(R.id.doneButton).performClick();
        // Done on the completion screen returns to the main screen.
        AppFlow.next(complete, MainContainerActivity.class);
    }
}
