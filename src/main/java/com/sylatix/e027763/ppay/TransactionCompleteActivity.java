/*
 * Shows a receipt after a tap payment. It reads the chosen card, stored as JSON under "ChosenCard"
 * in the default SharedPreferences, and deserialises it with Gson. It then shows the card's image
 * and masked digital number, stamps the current time, and offers a button to the main container
 * screen.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TransactionCompleteActivity extends AppCompatActivity {

    private int whichCardForTapPay = 0;
    private ImageView tapPayCardImage;
    private TextView digitalCardNumber;
    private Date today;
    private TextView transactionDateTime;
    private Button goBackToDashboard;
    private int digiCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_complete);

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonCard = appSharedPrefs.getString("ChosenCard", "");
        // The anonymous TypeToken subclass gives Gson Card as the target type. For a non-generic
        // class this matches passing Card.class.
        Type type = new TypeToken<Card>(){}.getType();
        Card chosenCard = gson.fromJson(jsonCard, type);

        tapPayCardImage = findViewById(R.id.tapPayCardImage);
        digitalCardNumber = findViewById(R.id.digitalCardNumberText);

        // Despite its name, getImageUrl returns an int that is used directly as a drawable
        // resource ID.
        whichCardForTapPay = chosenCard.getImageUrl();
        tapPayCardImage.setImageResource(whichCardForTapPay);

        digiCardNum = chosenCard.getDigitalFour();
        // %04d left-pads with zeros to four digits, so 42 shows as "XXX-0042". Values above 9999
        // print all their digits.
        digitalCardNumber.setText("Digital Card Number: XXX-" + String.format("%04d", digiCardNum));

        today = Calendar.getInstance().getTime();
        // The pattern gives the day without padding, the full month name, a four-digit year, a
        // two-digit 12-hour clock and an AM/PM marker. All of these use the device's default
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMMM yyyy, hh:mm a");

        String transactionDateTimeFormatted = formatter.format(today);

        transactionDateTime = findViewById(R.id.transactionDateTime);
        transactionDateTime.setText(transactionDateTimeFormatted);

        goBackToDashboard = findViewById(R.id.doneButton);
        goBackToDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent has no flags, so the dashboard opens on top and this receipt stays
                // beneath it on the back stack.
                Intent goBackToDashboard = new Intent(TransactionCompleteActivity.this, MainContainerActivity.class);
                TransactionCompleteActivity.this.startActivity(goBackToDashboard);
            }
        });
    }
}
