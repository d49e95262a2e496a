/*
 * Asks for a six-digit verification code. On creation it creates a notification channel on API 26
 * and above, then posts a notification carrying sentCode. Six one-character boxes move focus
 * forward as they fill, and submit is enabled once the last box gets a character. Submit joins the
 * boxes' text and compares it with sentCode. A match shows the loader for three seconds and then
 * opens CreatePinActivity; a mismatch shows a toast. onStop and onRestart cancel and restart the
 * wait as in the other loader screens.
 */
package com.sylatix.e027763.ppay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

public class TwoFAConfirmActivity extends AppCompatActivity {
    private AppCompatEditText code1;
    private AppCompatEditText code2;
    private AppCompatEditText code3;
    private AppCompatEditText code4;
    private AppCompatEditText code5;
    private AppCompatEditText code6;
    private Button submit;
    private ConstraintLayout loaderContainer;
    private ProgressBar loader;
    /**
     * Starts at 0 for each activity instance, so the first notification of every launch uses ID 1
     * and replaces an earlier one with that ID.
     */
    private int currentNotificationID = 0;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager mNotific;
    /**
     * The same ID must be used by initChannels and by the notification builder, or the
     * notification has no channel on API 26 and above.
     */
    private final String ChannelID = "my_channel_01";
    /**
     * The code that the notification sends. Submit moves on only when the six boxes hold it.
     */
    private final String sentCode = "123456";
    private CountDownTimer countDownTimer;
    /**
     * List order sets both the focus order and the order in which digits are joined on submit.
     */
    private ArrayList<AppCompatEditText> codeEditTexts = new ArrayList<>();
    private Bitmap icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_faconfirm);

        mNotific = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before sendNotification because notifications on API 26 and above
        // need an existing channel.
        initChannels(this);
        // Decoded before sendNotification, which uses it as the large icon.
        icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        sendNotification();

        code1 = findViewById(R.id.code1);
        code2 = findViewById(R.id.code2);
        code3 = findViewById(R.id.code3);
        code4 = findViewById(R.id.code4);
        code5 = findViewById(R.id.code5);
        code6 = findViewById(R.id.code6);

        codeEditTexts.add(code1);
        codeEditTexts.add(code2);
        codeEditTexts.add(code3);
        codeEditTexts.add(code4);
        codeEditTexts.add(code5);
        codeEditTexts.add(code6);

        submit = findViewById(R.id.submitButton);
        submit.setEnabled(false);

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
        loader.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 161, 179), PorterDuff.Mode.MULTIPLY);

        // The final copies let each anonymous watcher keep its own box and position.
        for (int i = 0; i < codeEditTexts.size(); i++) {
            final AppCompatEditText codeInput = codeEditTexts.get(i);
            final int iteration = i;

            // This is true for indexes 0 to 4 and false only for the sixth box, index 5.
            final boolean goToNext = iteration < codeEditTexts.size() - 1;

            // Once a digit is entered, move focus to the next box or enable submit on the last one
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Reads the box's whole text and acts only when it is exactly one character
                    // long. Clearing a box or typing a second character does not move focus.
                    // Nothing here disables submit again once the sixth box has enabled it.
                    if (codeInput.getText().toString().length() == 1) {

                        if (goToNext) {
                            // goToNext guarantees that iteration + 1 is at most 5, so this get
                            // stays in range.
                            AppCompatEditText codeInputNext = codeEditTexts.get(iteration + 1);
                            codeInputNext.requestFocus();
                        } else {
                            submit.setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty boxes add nothing. If one box is blank, the joined code is five characters
                // long and cannot equal sentCode.
                StringBuilder enteredCode = new StringBuilder();
                for (AppCompatEditText codeInput : codeEditTexts) {
                    enteredCode.append(codeInput.getText());
                }
                if (enteredCode.toString().equals(sentCode)) {
                    goToPin();
                } else {
                    Toast.makeText(TwoFAConfirmActivity.this, R.string.wrongCodeToast, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void initChannels(Context context) {
        // Channels exist only from API 26. On older versions this returns, and NotificationCompat
        // ignores the channel ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(ChannelID,
                "Channel name",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Channel description");
        // Creating a channel whose ID already exists does not add a second one, so this is
        // repeated each time the activity is created.
        notificationManager.createNotificationChannel(channel);
    }

    private void sendNotification() {
        notificationBuilder =
                new NotificationCompat.Builder(this, ChannelID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle("Partner Bank")
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000, 1000})
                        .setContentText(sentCode + " is your notification code.");

        Notification notification = notificationBuilder.build();

        int notificationId = ++currentNotificationID;
        if (notificationId == Integer.MAX_VALUE - 1) {
            notificationId = 0;
        }
        mNotific.notify(notificationId, notification);
    }

    private void showLoader() {
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * This is called only from the timer's onFinish. It hides the loader, re-enables submit and
     * starts CreatePinActivity.
     */
    private void removeLoader() {
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
        submit.setEnabled(true);

        Intent goToCreatePin = new Intent(this, CreatePinActivity.class);
        this.startActivity(goToCreatePin);
    }

    private void goToPin() {
        this.showLoader();
        // One wait at a time: submit comes back when the loader goes.
        submit.setEnabled(false);
        // The timer lasts 3000 ms with ticks every 1000 ms. Only onFinish acts. Each call
        // overwrites the field, so onStop cancels the latest timer.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                TwoFAConfirmActivity.this.removeLoader();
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
        // A still-visible loader means the wait was cancelled before onFinish, so the code check
        // is not repeated and a full 3 s wait starts again.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            goToPin();
        }
    }
}
