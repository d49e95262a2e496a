/*
 * Shows a four-dot PIN pad in which only the number of key presses matters. Each digit key raises
 * count, delete lowers it but not below zero, and clear sets it to zero; each of these then calls
 * setPinDots to repaint the dots. When count reaches 4, showBio shows a loader and starts a
 * three-second timer. When the timer finishes, removeLoader hides the loader and opens a
 * BioDialogFragment that cannot be cancelled. onStop cancels a pending timer, and onRestart starts
 * it again if the loader is still visible.
 */
package com.sylatix.e027763.ppay;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class ConfirmPinActivity extends AppCompatActivity implements BioDialogFragment.BioDialogListener {
    /**
     * Number of digit presses since the last clear. Nothing caps it, so a fifth press makes it 5.
     */
    int count = 0;
    private TextView button1, button2, button3, button4, button5, button6, button7, button8, button9, button0;
    private TextView clearButton;
    private ImageView deleteButton;
    private View pinOne, pinTwo, pinThree, pinFour;
    private ProgressBar loader;
    private ConstraintLayout loaderContainer;
    /**
     * The single pending wait, kept so that it can be cancelled or replaced before it fires.
     */
    private CountDownTimer countDownTimer;
    /**
     * Filled in onCreate so that one loop can attach the same listener to all ten digit keys.
     */
    private ArrayList<TextView> buttonArray = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pin);

        // Called right after setContentView, so this screen slides in from the right while the
        // previous one leaves to the left.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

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

        // Every digit key behaves the same way: it adds one to count and repaints. Which digit was
        // pressed is not used.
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
                // The guard keeps count at zero or above. At zero, delete only repaints the dots
                // grey.
                if (count > 0) {
                    count--;
                }
                setPinDots();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear drops straight to zero, whatever the count was, then repaints the dots.
                count = 0;
                setPinDots();
            }
        });

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
        // MULTIPLY tints the spinner's indeterminate drawable with the teal colour (0, 161, 179).
        loader.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 161, 179), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Colours the first count dots teal and the rest grey. No case matches a count above 4, so at
     * 5 or more the dots stay all teal and showBio is not called again.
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
                // This runs each time count reaches 4, including after deleting back from 5. showBio
                // then starts the wait over, so only one timer and dialog follow.
                showBio();
                break;
        }
    }

    /**
     * Both the overlay container and the spinner are shown; removeLoader hides them again.
     */
    private void showLoader() {
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * The container is set to GONE, which is what onRestart checks to tell that the wait has
     * ended. The dialog is shown with setCancelable(false), so back or an outside touch cannot
     * dismiss it.
     */
    private void removeLoader() {
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
        DialogFragment newFragment = BioDialogFragment.newInstance();
        newFragment.setCancelable(false);
        newFragment.show(getSupportFragmentManager(), "DIALOG_FRAGMENT");
    }

    /**
     * Shows the loader first, then replaces any earlier timer, so only the most recent call ever
     * reaches removeLoader.
     */
    private void showBio() {
        showLoader();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs for 3000 ms with ticks every 1000 ms. The ticks do nothing, so its only
        // effect is onFinish after three seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                removeLoader();
            }
        }.start();
    }

    public void bioDialogListener(){}

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog can't be shown once the state is saved. The wait starts again in onRestart,
        // while the loader still shows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A visible loader means a wait was cut short by onStop and the dialog has not yet been
        // shown, so the wait starts again from the full three seconds.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            showBio();
        }
    }
}
