/*
 * Lets the user choose SMS or a call for delivering a verification code, then opens
 * TwoFAConfirmActivity after a three-second loader. The two radio buttons are kept exclusive by
 * hand: tapping a row or its radio checks that option, unchecks the other and enables Send Code,
 * which starts disabled. The send, timer, onStop and onRestart steps follow the same loader
 * pattern, where the loader's visibility marks a pending wait.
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
import android.widget.RadioButton;

public class TwoFAActivity extends AppCompatActivity {

    private ConstraintLayout sendSMSContainer;
    private ConstraintLayout sendCallContainer;
    private RadioButton sendSMS;
    private RadioButton sendCall;
    private Button sendCode;
    private ConstraintLayout loaderContainer;
    private ProgressBar loader;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_fa);

        sendSMSContainer = findViewById(R.id.sendSMSContainer);
        sendCallContainer = findViewById(R.id.sendCallContainer);

        sendSMS = findViewById(R.id.sendSMS);
        sendCall = findViewById(R.id.sendCall);

        sendCode = findViewById(R.id.sendCodeButton);

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
        // MULTIPLY scales the spinner drawable's colour channels by the given RGB colour.
        loader.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 161,179), PorterDuff.Mode.MULTIPLY);

        // Send Code stays off until one of the four option listeners runs.
        sendCode.setEnabled(false);

        // The rows and the radios each get the same pair of updates. A tap anywhere on an option
        // therefore leaves exactly one radio checked.
        sendSMSContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS.setChecked(true);
                sendCall.setChecked(false);

                sendCode.setEnabled(true);
            }
        });

        sendCallContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCall.setChecked(true);
                sendSMS.setChecked(false);

                sendCode.setEnabled(true);
            }
        });

        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS.setChecked(true);
                sendCall.setChecked(false);

                sendCode.setEnabled(true);
            }
        });

        sendCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCall.setChecked(true);
                sendSMS.setChecked(false);

                sendCode.setEnabled(true);
            }
        });

        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToTwoFAConfirm();
            }
        });
    }

    private void showLoader(){
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * This is called only from the timer's onFinish. Along with hiding the loader, it re-enables
     * Send Code and starts the confirmation screen.
     */
    private void removeLoader(){
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
        sendCode.setEnabled(true);

        Intent goToTwoFAConfirm = new Intent(this, TwoFAConfirmActivity.class);
        this.startActivity(goToTwoFAConfirm);
    }

    private void goToTwoFAConfirm(){
        this.showLoader();
        // One wait at a time: the button comes back when the loader goes.
        sendCode.setEnabled(false);
        // The timer lasts 3000 ms with ticks every 1000 ms. Only onFinish does anything. A new
        // timer replaces the field on each call, so onStop cancels the latest one.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                TwoFAActivity.this.removeLoader();
            }
        };
        countDownTimer.start();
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
        // If the loader is still VISIBLE, the earlier timer was cancelled before onFinish. A full
        // new 3 s wait therefore starts.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            goToTwoFAConfirm();
        }
    }
}
