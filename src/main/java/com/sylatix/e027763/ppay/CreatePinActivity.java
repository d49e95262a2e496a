/*
 * Shows a four-dot PIN pad that counts key presses and opens ConfirmPinActivity once four dots are
 * filled. Digit keys raise count, delete lowers it but not below zero, and clear resets it. After
 * each change, setPinDots repaints the dots and, at exactly four, starts the next screen.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CreatePinActivity extends AppCompatActivity {
    private TextView button1, button2, button3, button4, button5, button6, button7, button8, button9, button0;
    private TextView clearButton;
    private ImageView deleteButton;
    /**
     * Number of digit presses since the last clear. It has no upper bound, so presses after the
     * fourth go on raising it.
     */
    int count = 0;
    private View pinOne, pinTwo, pinThree, pinFour;
    /**
     * Filled in onCreate so that one loop can give all ten digit keys the same listener.
     */
    private ArrayList<TextView> buttonArray = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button0 = findViewById(R.id.button0);
        clearButton = findViewById(R.id.clearButton);
        deleteButton = findViewById(R.id.deleteButton);

        pinOne = findViewById(R.id.pinOne);
        pinTwo = findViewById(R.id.pinTwo);
        pinThree = findViewById(R.id.pinThree);
        pinFour = findViewById(R.id.pinFour);

        buttonArray.add(button1);
        buttonArray.add(button2);
        buttonArray.add(button3);
        buttonArray.add(button4);
        buttonArray.add(button5);
        buttonArray.add(button6);
        buttonArray.add(button7);
        buttonArray.add(button8);
        buttonArray.add(button9);
        buttonArray.add(button0);

        // Every digit key adds one to count; the digit itself is not recorded.
        for (int i = 0; i < buttonArray.size(); i++) {
            TextView whichButton = buttonArray.get(i);
            whichButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count++;
                    setPinDots();
                }
            });
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps count from going below zero. At zero, the dots are simply repainted grey.
                if (count > 0) {
                    count--;
                }
                setPinDots();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to zero from any count, including counts above 4, and turns all dots
                // grey.
                count = 0;
                setPinDots();
            }
        });
    }

    /**
     * Colours the first count dots teal and the rest grey. A count above 4 matches no case, so the
     * dots keep their last look and nothing new starts.
     */
    private void setPinDots() {
        switch (count) {
            case 0:
                pinOne.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinThree.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinFour.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                break;
            case 1:
                pinOne.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinThree.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinFour.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                break;
            case 2:
                pinOne.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinThree.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                pinFour.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                break;
            case 3:
                pinOne.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinThree.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinFour.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_grey));
                break;
            case 4:
                pinOne.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinTwo.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinThree.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));
                pinFour.setBackground(ContextCompat.getDrawable(this, R.drawable.create_pin_circle_teal));

                // This activity is not finished, so returning to it still shows four dots. Each
                // time count comes back to 4, for example after a delete from 4 or from 5, another
                // ConfirmPinActivity is started.
                Intent goToConfirmPin = new Intent(this, ConfirmPinActivity.class);
                startActivity(goToConfirmPin);
                break;
        }
    }
}
