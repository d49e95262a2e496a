/*
 * Main screen after sign-in. It shows a toolbar, a navigation drawer and MyCardsFragment in the
 * content frame. When the SHOW-TUTORIAL-COMPLETE extra is true, a tutorial-completed fragment is
 * shown, and its interaction callback removes it and then shows the loader for three seconds.
 * Without that extra, the loader shows for three seconds at once. Each creation also clears
 * "MyDevicesList" from the default shared preferences. Picking the drawer's tcc item opens
 * TccMainActivity, and every pick closes the drawer.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

public class MainContainerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        MyCardsFragment.OnMyCardsInteractionListener,
        DashboardFragment.OnDashboardInteractionListener,
        CardCarouselFragment.OnCardCarouselInteractionListener,
        TutorialCompletedDialogFragment.OnTutorialCompleteFragmentInteractionListener {

    private Fragment myCards = new MyCardsFragment();
    private ConstraintLayout loaderContainer;
    private ProgressBar loader;
    /**
     * After a recreation this is replaced with the fragment found in
     * R.id.tutorial_complete_dialog, so that removal acts on the one on screen.
     */
    private Fragment tutorialComplete = new TutorialCompletedDialogFragment();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);

        Intent intent = getIntent();
        // A missing extra reads as false, which leads to the plain loader path.
        Boolean showTutorialCompleted = intent.getBooleanExtra("SHOW-TUTORIAL-COMPLETE", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Connects the toolbar's navigation button to the drawer; syncState sets the indicator to
        // match the drawer's state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        FragmentTransaction addContentTransaction = getSupportFragmentManager().beginTransaction();
        // MyCardsFragment is the initial content, so its menu entry is marked checked to match.
        // After a recreation the fragment manager has already put the saved one back.
        if (savedInstanceState == null) {
            addContentTransaction.add(R.id.content_frame, myCards).commit();
        }
        navigationView.setCheckedItem(R.id.my_cards);

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
        loader.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 161, 179), PorterDuff.Mode.MULTIPLY);

        if (showTutorialCompleted) {
            if (savedInstanceState != null) {
                // After a recreation the saved dialog is back already (if it was still open), and
                // dismissing removes that one.
                tutorialComplete = getSupportFragmentManager().findFragmentById(R.id.tutorial_complete_dialog);
            } else {
                FragmentTransaction showTutorialCompleteTransaction = getSupportFragmentManager().beginTransaction();
                showTutorialCompleteTransaction.add(R.id.tutorial_complete_dialog, tutorialComplete).commit();
            }
        } else {
            showLoader();
            // The loader path runs on every creation without the extra, recreations included.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long l) {
                    // Empty on purpose
                }

                @Override
                public void onFinish() {
                    removeLoader();
                }
            }.start();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // Removing the key and committing synchronously on each creation means "MyDevicesList" is
        // absent whenever this screen opens.
        editor.remove("MyDevicesList");
        editor.commit();


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press; only a closed drawer lets back leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // tcc is the only item that starts something; any other item only closes the drawer.
        if (id == R.id.tcc) {
            Intent goToTcc = new Intent(this, TccMainActivity.class);
            startActivity(goToTcc);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the selected item as checked in the drawer.
        return true;
    }

    @Override
    public void onMyCardsInteraction() {

    }

    @Override
    public void onDashboardInteraction() {

    }

    @Override
    public void cardChange(int whichCard) {

    }

    private void showLoader() {
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }
    private void removeLoader() {
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTutorialCompleteFragmentInteraction() {
        // Removes the fragment held in tutorialComplete, then shows the loader for three seconds.
        FragmentTransaction removeTutorialCompleteTransaction = getSupportFragmentManager().beginTransaction();
        removeTutorialCompleteTransaction.remove(tutorialComplete).commit();
        showLoader();
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // Empty on purpose.
            }

            @Override
            public void onFinish() {
                removeLoader();
            }
        }.start();
    }
}
