/*
 * Drives the tutorial that the launcher activity shows through Robolectric, using the same helpers
 * throughout. click and fling deliver input and then drain the main looper. assertPage then checks
 * the page fragment, the four dots and the three navigation buttons together. The tests step pages
 * with Next, Back, the back key and horizontal swipes, check that the page survives recreation,
 * and follow the skip and Done paths into the next screens. For Done, answer picks a button in the
 * default-app dialog before AppFlow.next checks which screen opened.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The onboarding tutorial and the default-app choice, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Page classes in tutorial order, so an index 0..3 passed to assertPage maps to the fragment
     * class expected in R.id.tutorial_view.
     */
    private static final Class<?>[] PAGES = {TutorialView1Fragment.class, TutorialView2Fragment.class,
            TutorialView3Fragment.class, TutorialView4Fragment.class};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so each test begins on page
        // 0 with the navigator in place.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** A view of the navigation bar on top (the one the user sees and touches). */
    private View nav(int id) {
        ViewGroup navigator = activity.findViewById(R.id.tutorial_navigator);
        // Reads from the navigator's last child, the one drawn on top, so a stale copy left
        // underneath cannot satisfy the lookup; pageSurvivesRecreation separately checks that only
        // one child exists.
        return navigator.getChildAt(navigator.getChildCount() - 1).findViewById(id);
    }

    private void click(int id) {
        nav(id).performClick();
        // Click handlers may post their work, so the looper is idled before any assertion reads
        // the new page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Synthesises a horizontal swipe at y = 500 from DOWN through a midpoint MOVE to UP, 10 ms
     * apart, fed straight to the activity. Moving right (100 to 400) steps back and moving left
     * (400 to 100) steps forward, while a 40 px move (100 to 140) changes nothing.
     */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPage(int page) {
        assertEquals(PAGES[page], activity.getSupportFragmentManager().findFragmentById(R.id.tutorial_view).getClass());
        LinearLayout dots = (LinearLayout) nav(R.id.buttonContainer);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            // The current page's dot must have alpha exactly 1 and the others exactly 0.5, so the
            // delta is 0.
            assertEquals("dot " + i, i == page ? 1f : 0.5f, dots.getChildAt(i).getAlpha(), 0f);
        }
        // For example, on page 3 leftNav and goDone are visible and goNext is not, while on page 0
        // only goNext is.
        assertEquals(page > 0, nav(R.id.leftNav).getVisibility() == View.VISIBLE);
        assertEquals(page < 3, nav(R.id.goNext).getVisibility() == View.VISIBLE);
        assertEquals(page == 3, nav(R.id.goDone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nextWalksToDoneAndBackButtonKeyAndFlingStepBack() {
        assertPage(0);
        for (int page = 1; page <= 3; page++) {
            click(R.id.goNext);
            assertPage(page);
        }
        click(R.id.goBack);
        assertPage(2);
        // The back key steps back one page like the goBack button, and idling lets the page swap
        // finish before the check.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(1);
        fling(100, 400);
        assertPage(0);
        fling(400, 100);
        assertPage(1);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(0);
        // On page 0 the back key finishes the activity instead of paging, so no idle is needed
        // before checking isFinishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onFirstPageBackKeyLeavesWhileShortFlingAndBackDoNothing() {
        fling(100, 140);
        assertPage(0);
        // GoBack on the first page leaves the tutorial where it is, unlike the back key below.
        activity.GoBack();
        assertPage(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSurvivesRecreation() {
        click(R.id.goNext);
        click(R.id.goNext);
        // recreate() replaces the activity instance, so the field must be reassigned before any
        // helper reads views again.
        controller.recreate();
        activity = controller.get();
        assertPage(2);
        // Exactly one child in each container shows that the restored page was not stacked on top
        // of a freshly built one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tutorial_navigator)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tutorial_view)).getChildCount());
        click(R.id.goNext);
        assertPage(3);
    }

    @Test
    public void skipOpensTheMainScreen() {
        // The skip button is looked up on the activity itself, not through nav.
        activity.findViewById(R.id.goToDashboard).performClick();
        AppFlow.next(activity, MainContainerActivity.class);
    }

    @Test
    public void doneAsksForDefaultAndEitherAnswerOpensSignIn() {
        for (int page = 1; page <= 3; page++) {
            click(R.id.goNext);
        }
        click(R.id.goDone);
        answer(DialogInterface.BUTTON_POSITIVE);
        AppFlow.next(activity, LoginActivity.class);
        assertNull(ShadowToast.getLatestToast());

        click(R.id.goDone);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Peeking with a default of true makes this pass only when DEFAULT_APP is present and set
        // to false on the LoginActivity intent.
        assertFalse(shadowOf(activity).peekNextStartedActivity().getBooleanExtra("DEFAULT_APP", true));
        AppFlow.next(activity, LoginActivity.class);
        assertEquals(activity.getString(R.string.defaultToast), ShadowToast.getTextOfLatestToast());
    }

    private void answer(int button) {
        // Takes the most recent dialog, which after the second Done click is the newly shown one,
        // and asserts it is showing so a stale dismissed dialog is not clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
