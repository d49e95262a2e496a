/*
 * Shows the card picked for a tap payment, with a waiting animation. onCreate reads the card saved
 * as JSON under "ChosenCard" in the default shared preferences and shows its image and digital
 * number. It wires the cancel and complete buttons to open the dashboard or the completion screen.
 * Meanwhile animateNfc and updateAnimation call each other through a 500 ms timer, stepping three
 * indicator images in turn.
 */
package com.sylatix.e027763.ppay;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

@TargetApi(Build.VERSION_CODES.KITKAT)
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class TapPayPendingActivity extends AppCompatActivity {
    private View goToCompleteButton;
    private Button cancelButton;
    private NfcAdapter nfcAdapter;
    private ImageView tapPayCardImage;
    private int whichCardForTapPay;
    private TextView digitalCardNumber;
    private int digiCardNum;
    private ImageView nfc1;
    private ImageView nfc2;
    private ImageView nfc3;
    private CountDownTimer nfcTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        whichCardForTapPay = 0;
        setContentView(R.layout.activity_tap_pay_pending);

        tapPayCardImage = findViewById(R.id.tapPayCardImage);
        digitalCardNumber = findViewById(R.id.digitalCardNumberText);

        cancelButton = findViewById(R.id.cancelButton);


        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());
        Gson gson = new Gson();
        String jsonCard = appSharedPrefs.getString("ChosenCard", "");
        // The TypeToken gives Gson the target type; the stored string must hold a Card object in
        // JSON.
        Type type = new TypeToken<Card>() {}.getType();
        Card chosenCard = gson.fromJson(jsonCard, type);

        // getImageUrl holds a drawable resource id, used directly for the image.
        whichCardForTapPay = chosenCard.getImageUrl();

        tapPayCardImage.setImageResource(whichCardForTapPay);
        digiCardNum = chosenCard.getDigitalFour();
        digitalCardNumber.setText("Digital Card Number: XXX-" + String.format("%04d", digiCardNum));

        goToCompleteButton = findViewById(R.id.goToTransactionComplete);
        nfc1 = findViewById(R.id.nfc1);
        nfc2 = findViewById(R.id.nfc2);
        nfc3 = findViewById(R.id.nfc3);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new activity without finishing this one, so this activity stays on the
                // back stack.
                Intent goToDashboard = new Intent(TapPayPendingActivity.this, MainContainerActivity.class);
                startActivity(goToDashboard);
            }

        });


        goToCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with cancel, this activity stays on the back stack under the completion
                // screen.
                Intent goToComplete = new Intent(TapPayPendingActivity.this, TransactionCompleteActivity.class);
                startActivity(goToComplete);
            }

        });

        // Starts the animation cycle. Each step schedules the next; onStop halts the cycle and
        // onRestart starts it again.
        animateNfc();
    }

    /**
     * Reads the three images' visibility as a state and moves one step: all hidden, then only
     * nfc1, then only nfc2, then only nfc3, then all hidden again. A full cycle is four steps, or
     * 2 seconds. Each branch schedules the next step.
     */
    private void updateAnimation() {
        if  (nfc1.getVisibility() == View.GONE && nfc2.getVisibility() == View.GONE && nfc3.getVisibility() == View.GONE) {
            nfc1.setVisibility(View.VISIBLE);
            animateNfc();
        }
        else if  (nfc1.getVisibility() == View.VISIBLE &&  nfc2.getVisibility() == View.GONE){
            nfc1.setVisibility(View.GONE);
            nfc2.setVisibility(View.VISIBLE);
            animateNfc();
        }
        else if  (nfc1.getVisibility() == View.GONE && nfc2.getVisibility() == View.VISIBLE && nfc3.getVisibility() == View.GONE) {
            nfc1.setVisibility(View.GONE);
            nfc2.setVisibility(View.GONE);
            nfc3.setVisibility(View.VISIBLE);
            animateNfc();
        }
        else {
            nfc1.setVisibility(View.GONE);
            nfc2.setVisibility(View.GONE);
            nfc3.setVisibility(View.GONE);
            animateNfc();
        }
    }

    private void animateNfc() {
        // One 500 ms countdown whose ticks do nothing; onFinish runs the next step. nfcTimer keeps
        // only the newest timer, which is the one still pending.
        nfcTimer = new CountDownTimer(500, 500) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                updateAnimation();
            }
        }.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the pending timer breaks the chain, because each step is scheduled only by
        // the step before it.
        nfcTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        animateNfc();
    }
}
