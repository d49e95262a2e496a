/*
 * Shows a sign-in form styled for the device name passed in the launching Intent. After the
 * sign-in button is pressed, it shows a loader for three seconds and then opens the card-linking
 * screen with the same device name. Both text fields hide the soft keyboard when they lose focus.
 * The loader's visibility also records whether a wait is pending: onStop cancels the timer, and
 * onRestart starts the wait again if the loader is still showing.
 */
package com.sylatix.e027763.ppay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ThirdPartyLoginActivity extends AppCompatActivity {

    private LinearLayout viewContainer;
    private ImageView deviceLogo;
    private ImageView deviceNameImage;
    private EditText email;
    private EditText password;
    private Button thirdPartySignInButton;
    private String whichDevice;
    private ConstraintLayout loaderContainer;
    private ProgressBar loader;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login);

        // The "DEVICE_NAME" extra picks the styling in the switch below, and removeLoader passes
        // it on unchanged to the next screen.
        whichDevice = getIntent().getStringExtra("DEVICE_NAME");

        viewContainer = findViewById(R.id.thirdPartySignInViewContainer);
        deviceLogo = findViewById(R.id.deviceLogo);
        deviceNameImage = findViewById(R.id.deviceNameImage);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        thirdPartySignInButton = findViewById(R.id.thirdPartySignInButton);

        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(view);
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(view);
                }
            }
        });

        // A string switch compares with equals. A name that matches none of the three cases keeps
        // the layout's default images and button colour. Only the first case shows
        // deviceNameImage; the other two set it to GONE so it takes no space.
        switch(whichDevice){
            case "StayFit+":
                deviceLogo.setImageResource(R.mipmap.stayfit);
                deviceNameImage.setVisibility(View.VISIBLE);
                deviceNameImage.setImageResource(R.mipmap.stayfit_logo);
                thirdPartySignInButton.setBackgroundColor(Color.parseColor("#f25b53"));
                break;
            case "Samsung SmartFridge":
                deviceLogo.setImageResource(R.mipmap.samsung_logo);
                deviceNameImage.setVisibility(View.GONE);
                thirdPartySignInButton.setBackgroundColor(Color.parseColor("#0c50a0"));
                break;
            case "Ringly Smart Ring":
                deviceLogo.setImageResource(R.mipmap.ringly_logo);
                deviceNameImage.setVisibility(View.GONE);
                thirdPartySignInButton.setBackgroundColor(Color.parseColor("#858585"));
                break;
        }

        thirdPartySignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLinkingCards();
            }
        });

        // The loader views are looked up last. Only the click path reaches them, so they are set
        // before any press can happen.
        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);

    }

    private void hideKeyboard(View view){
        // The token comes from the view that lost focus, so one helper works for either field.
        // Flag 0 adds no extra conditions to the hide.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showLoader(){
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * This is called only from the timer's onFinish. Besides hiding the loader, it re-enables the
     * button and starts the card-linking screen, so calling it anywhere else would also navigate.
     */
    private void removeLoader(){
        loaderContainer.setVisibility(View.GONE);
        // Setting the container to GONE is the state onRestart reads. After navigation, coming
        // back to this screen does not start another wait.
        loader.setVisibility(View.INVISIBLE);
        thirdPartySignInButton.setEnabled(true);

        Intent goToLinkCards = new Intent(this, TccAddDeviceLinkCardsActivity.class);
        goToLinkCards.putExtra("DEVICE_NAME", whichDevice);
        this.startActivity(goToLinkCards);
        // Called right after startActivity, so the bottom-sliding animations apply to this
        // transition.
        this.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
    }

    private void goToLinkingCards(){
        this.showLoader();
        // One wait at a time: the button comes back when the loader goes.
        thirdPartySignInButton.setEnabled(false);
        // The timer lasts 3000 ms with ticks every 1000 ms. onTick is empty, so only onFinish
        // matters. Each call makes a new timer and overwrites the field, so onStop cancels only
        // the latest one.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                ThirdPartyLoginActivity.this.removeLoader();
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
        // For example, if the user leaves 2 s into the wait, onStop cancels the timer before
        // onFinish and the loader stays VISIBLE. On return, a fresh 3 s wait starts, not the
        // remaining 1 s.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            goToLinkingCards();
        }
    }
}
