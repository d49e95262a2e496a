/*
 * Final screen of the card-linking flow. It reads the device name from the "DEVICE_NAME" extra set
 * by TccAddDeviceLinkCardsActivity and shows a confirmation line. The Done button then starts
 * TccMainActivity.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TccDeviceCardLinkCompleteActivity extends AppCompatActivity {

    private String whichDevice;
    private Button doneButton;
    private TextView cardsLinkedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcc_device_card_link_complete);

        //retrieve the name of the linked device passed in the intent
        whichDevice = getIntent().getStringExtra("DEVICE_NAME");

        doneButton = findViewById(R.id.doneButton);
        cardsLinkedText = findViewById(R.id.cardsLinkedText);

        // Without the extra, getStringExtra returns null and string concatenation prints "null" in
        // place of the name.
        cardsLinkedText.setText("Your card(s) are linked to your " + whichDevice + " account");

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go back to the Main Activity
                Intent goBackToMyDevices = new Intent(TccDeviceCardLinkCompleteActivity.this, TccMainActivity.class);
                // This screen is not finished here; only a new main activity is started.
                startActivity(goBackToMyDevices);
            }
        });

    }

}
