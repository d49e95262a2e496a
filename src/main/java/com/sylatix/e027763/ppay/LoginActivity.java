/*
 * Sign-in screen. It shows a toast unless the DEFAULT_APP extra is true. A tap on sign-in shows a
 * loader, disables the button and, after a three-second timer, hides the loader, re-enables the
 * button and opens TwoFAActivity. onStop cancels a pending timer. onRestart uses the loader's
 * visibility to tell that a wait was cut off, and then starts the full three seconds again.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {

    private Button signInButton;
    private ConstraintLayout loaderContainer;
    private ProgressBar loader;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Intent intent = getIntent();
        // A missing extra reads as false, so the toast also shows when the screen is opened
        // without it.
        Boolean defaultApp = intent.getBooleanExtra("DEFAULT_APP", false);
        if (!defaultApp) {
            Toast.makeText(this, R.string.defaultToast, Toast.LENGTH_LONG).show();
        }

        signInButton = findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTwoFA();
            }
        });

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
        // MULTIPLY tints the spinner's indeterminate drawable with the given RGB color.
        loader.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 161, 179), PorterDuff.Mode.MULTIPLY);
    }

    private void showLoader() {
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }
    private void removeLoader() {
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
        signInButton.setEnabled(true);

        Intent goToTwoFA = new Intent(this, TwoFAActivity.class);
        startActivity(goToTwoFA);
    }

    private void goToTwoFA() {
        showLoader();
        // One wait at a time: the button comes back when the loader goes.
        signInButton.setEnabled(false);
        // Runs 3000 ms in total with a tick each 1000 ms; the ticks are ignored and only onFinish
        // acts.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                removeLoader();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A wait left unfinished starts again in onRestart, while the loader still shows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A loader still showing means the timer was cancelled before onFinish, because
        // removeLoader is the only place that hides it.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            goToTwoFA();
        }
    }
}
