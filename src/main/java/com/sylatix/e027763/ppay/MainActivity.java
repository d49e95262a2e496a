/*
 * Four-page tutorial. The pages live in a list of fragments, and tutorialPageNum, kept across
 * recreation in the saved state bundle, picks the page shown in R.id.tutorial_view. GoNext and
 * GoBack come from the navigation bar's listener and from horizontal flings. The back button also
 * steps back a page. Each page change replaces the page fragment and reports the new index to the
 * navigation bar through onPageChange. GoDone opens a dialog. saveAsDefault and doNotSaveAsDefault
 * open LoginActivity with DEFAULT_APP set to true or false.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
                            implements TutorialView1Fragment.OnTutorialView1FragmentInteractionListener,
                                        TutorialView2Fragment.OnTutorialView2FragmentInteractionListener,
                                        TutorialView3Fragment.OnTutorialView3FragmentInteractionListener,
                                        TutorialView4Fragment.OnTutorialView4FragmentInteractionListener,
                                        TutorialNavigationFragment.OnTutorialNavigationInteractionListener,
                                        GestureDetector.OnGestureListener {

    private TutorialNavigationFragment tutorialNavigationFrag;
    private View goToDashboard;
    private Fragment tutorialView1Frag = new TutorialView1Fragment();
    private Fragment tutorialView2Frag = new TutorialView2Fragment();
    private Fragment tutorialView3Frag = new TutorialView3Fragment();
    private Fragment tutorialView4Frag = new TutorialView4Fragment();
    /**
     * The order of adding in onCreate sets the page numbers 0 to 3.
     */
    private ArrayList<Fragment> tutorialPages = new ArrayList<Fragment>();
    /**
     * Kept within 0 to the list size minus one by GoNext, GoBack and onBackPressed.
     */
    private int tutorialPageNum = 0;
    GestureDetector gestureDetector;

    /**
     * Bundle key under which onSaveInstanceState stores the page index.
     */
    static final String TUTORIAL_PAGENUM = "Tutorial Page Number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tutorialPages.add(tutorialView1Frag);
        tutorialPages.add(tutorialView2Frag);
        tutorialPages.add(tutorialView3Frag);
        tutorialPages.add(tutorialView4Frag);

        if (savedInstanceState != null) {
            // Restored before the insert calls below, because both use the index to choose the
            // page.
            tutorialPageNum = savedInstanceState.getInt(TUTORIAL_PAGENUM);
        }

        // Runs after the pages are listed, because the navigation bar is given the list's size.
        insertNavigation();
        insertTutorialView();

        gestureDetector= new GestureDetector(this, this);
        goToDashboard = findViewById(R.id.goToDashboard);
        goToDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBackToDashboard = new Intent(MainActivity.this, MainContainerActivity.class);
                startActivity(goBackToDashboard);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Brings the bar in line with the page index, also when the bar was restored after a
        // recreation.
        if(tutorialNavigationFrag != null) {
            tutorialNavigationFrag.onPageChange(tutorialPageNum);
        }
    }

    @Override
    public void onBackPressed() {
        // Same steps as GoBack, except that on page 0 the default back handling runs instead.
        if (tutorialPageNum > 0) {
            tutorialPageNum--;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            // Page changes stay off the fragment back stack, so back on page 0 leaves.
            transaction.replace(R.id.tutorial_view, tutorialPages.get(tutorialPageNum));
            transaction.commit();

            if(tutorialNavigationFrag != null) {
                tutorialNavigationFrag.onPageChange(tutorialPageNum);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void insertTutorialView() {
        // After a recreation the fragment manager has already put the saved page back.
        if (getSupportFragmentManager().findFragmentById(R.id.tutorial_view) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.tutorial_view, tutorialPages.get(tutorialPageNum)).commit();
    }

    private void insertNavigation() {
        // After a recreation the saved bar is back already; onResume sets its page.
        tutorialNavigationFrag = (TutorialNavigationFragment) getSupportFragmentManager().findFragmentById(R.id.tutorial_navigator);
        if (tutorialNavigationFrag != null) {
            return;
        }
        // Created with the page count and the starting page.
        TutorialNavigationFragment tutorialNavigation = TutorialNavigationFragment.newInstance(tutorialPages.size(),
                tutorialPageNum);
        getSupportFragmentManager().beginTransaction().add(R.id.tutorial_navigator, tutorialNavigation).commit();
        // Kept so that page changes can call onPageChange on it.
        tutorialNavigationFrag = tutorialNavigation;
    }

    private void showDialog() {
        // The content string comes first and the title second.
        DialogFragment newFragment = DefaultDialogFragment.newInstance(R.string.default_dialog_content,
                R.string.default_dialog_title);
        newFragment.show(getSupportFragmentManager(), "DIALOG_FRAGMENT");
    }

    /**
     * DEFAULT_APP true makes LoginActivity skip its toast.
     */
    public void saveAsDefault() {
        Intent goToSignIn = new Intent(this, LoginActivity.class);
        goToSignIn.putExtra("DEFAULT_APP", true);
        startActivity(goToSignIn);
    }

    /**
     * DEFAULT_APP false makes LoginActivity show its toast.
     */
    public void doNotSaveAsDefault() {
        Intent goToSignIn = new Intent(this, LoginActivity.class);
        goToSignIn.putExtra("DEFAULT_APP", false);
        startActivity(goToSignIn);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Start x minus end x over 50 pixels is a leftward fling, which goes to the next page; a
        // rightward fling over 50 goes back. Smaller flings do nothing but are still reported as
        // handled.
        if (motionEvent.getX() - motionEvent1.getX() > 50) {
            GoNext();
        } else if (motionEvent1.getX() - motionEvent.getX() > 50){
            GoBack();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The activity gets only the touches its views did not handle, so flings are caught only
        // over such areas.
        return gestureDetector.onTouchEvent(me);
    }

    // View Listener interface methods
    @Override
    public void onTutorialView1FragmentInteractionListener(Uri uri) {

    }

    @Override
    public void onTutorialView2FragmentInteractionListener(Uri uri) {

    }

    @Override
    public void onTutorialView3FragmentInteractionListener() {

    }

    @Override
    public void onTutorialView4FragmentInteractionListener() {

    }

    // Navigation Listener interface methods
    @Override
    public void GoNext() {
        // With 4 pages, this advances only from pages 0, 1 and 2; on page 3 nothing happens.
        if (tutorialPageNum <= tutorialPages.size() - 2) {
            tutorialPageNum++;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The new page slides in from the right while the old one leaves to the left, the
            // mirror of GoBack.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.tutorial_view, tutorialPages.get(tutorialPageNum));
            transaction.commit();

            if(tutorialNavigationFrag != null) {
                tutorialNavigationFrag.onPageChange(tutorialPageNum);
            }
        }

    }

    @Override
    public void GoBack() {
        if (tutorialPageNum > 0) {
            tutorialPageNum--;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.tutorial_view, tutorialPages.get(tutorialPageNum));
            transaction.commit();

            if(tutorialNavigationFrag != null) {
                tutorialNavigationFrag.onPageChange(tutorialPageNum);
            }
        }
    }

    @Override
    public void GoDone() {
        showDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The index is put in before the superclass saves its own state.
        savedInstanceState.putInt(TUTORIAL_PAGENUM, tutorialPageNum);
        super.onSaveInstanceState(savedInstanceState);
    }
}
