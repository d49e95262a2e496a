/*
 * Lets the user choose cards to link to a device picked on the previous screen. The device arrives
 * as the "DEVICE" extra, and TccAddDeviceAddCardAdapter lists the saved cards. The adapter reports
 * each change of selection to getSelectedCards, which enables submit only while at least one card
 * is chosen. Submit stores the device with its chosen cards in the "MyDevicesList" preference. It
 * then shows a loader for three seconds, after which removeLoader opens ThirdPartyLoginActivity
 * with the device name.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TccAddDeviceAddCardActivity extends AppCompatActivity {
    private RecyclerView cardsRv;
    private TccAddDeviceAddCardAdapter tccAddDeviceAddCardAdapter;
    private ImageView backButton;
    private ImageView deviceLogo;
    private Device linkedDevice;
    private Button submit;
    private List<Integer> chosenCards;
    private SharedPreferences.Editor editor;
    private Gson gson;
    private ProgressBar loader;
    private ConstraintLayout loaderContainer;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcc_add_device_add_card);
        // Slides in from the right; the back button reverses this with the opposite pair.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        deviceLogo = findViewById(R.id.deviceLogo);
        linkedDevice = getIntent().getExtras().getParcelable("DEVICE");

        deviceLogo.setImageResource(linkedDevice.getDeviceImage());

        // Backbutton functionality
        backButton = findViewById(R.id.backButton);

        // Submit button functionality
        submit = findViewById(R.id.submitButton);
        // Stays off until getSelectedCards sees a non-empty selection, so chosenCards is set
        // before any submit.
        submit.setEnabled(false);

        // RecyclerView for cards
        cardsRv = findViewById(R.id.add_device_cards_list);
        cardsRv.setHasFixedSize(true);

        LinearLayoutManager deviceCardsLayoutManager = new LinearLayoutManager(this);
        deviceCardsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        cardsRv.setLayoutManager(deviceCardsLayoutManager);

        // The adapter gets this activity as its context so it can call getSelectedCards back.
        tccAddDeviceAddCardAdapter = new TccAddDeviceAddCardAdapter(this);
        cardsRv.setAdapter(tccAddDeviceAddCardAdapter);

        // Access Shared Preferences list of devices
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        Gson existingPrefGson = new Gson();
        // A missing key yields "[]", so the first device is added to an empty list.
        String jsonPrefDevices = preferences.getString("MyDevicesList", "[]");
        Type type = new TypeToken<List<Device>>() {}.getType();
        final List<Device> existingPrefDeviceList = existingPrefGson.fromJson(jsonPrefDevices, type);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DeviceCardState> connectedCards = new ArrayList<>();

                // Each entry of chosenCards is a row position in the adapter's card list, so the
                // device stores positions into the saved card list, each marked "active". Choosing
                // rows 0 and 2 gives two states, for 0 and 2.
                for(int i = 0; i < chosenCards.size(); i++) {
                    DeviceCardState cardState = new DeviceCardState();
                    cardState.setDeviceCard(chosenCards.get(i));
                    cardState.setDeviceCardState("active");

                    connectedCards.add(cardState);
                }

                //Add device to list of Devices
                linkedDevice.setDeviceCards(connectedCards);
                // The whole list, old devices plus this one, is written back as JSON under the
                // same key; commit writes it synchronously before the loader starts.
                existingPrefDeviceList.add(linkedDevice);

                gson = new Gson();
                String jsonPrefNewDevice = gson.toJson(existingPrefDeviceList);

                editor = preferences.edit();
                editor.putString("MyDevicesList", jsonPrefNewDevice);
                editor.commit();

                // Show loader
                goToThirdPartyLogin();
            }
        });

        loaderContainer = findViewById(R.id.loaderContainer);
        loader = findViewById(R.id.loader);
    }

    /**
     * selectedCards is the adapter's own list object, so chosenCards keeps following later ticks
     * and unticks; an empty list only turns the button off.
     */
    public void getSelectedCards(List<Integer> selectedCards) {
        if(selectedCards.size() > 0) {
            submit.setEnabled(true);
            chosenCards = selectedCards;
        } else {
            submit.setEnabled(false);
        }
    }

    private void showLoader() {
        loaderContainer.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);
    }

    private void removeLoader() {
        loaderContainer.setVisibility(View.GONE);
        loader.setVisibility(View.INVISIBLE);
        // Submit is enabled again here, after the wait, when the next screen is started.
        submit.setEnabled(true);

        Intent goToThirdPartyLogin = new Intent(this, ThirdPartyLoginActivity.class);
        goToThirdPartyLogin.putExtra("DEVICE_NAME", linkedDevice.getDeviceName());
        startActivity(goToThirdPartyLogin);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
    }

    private void goToThirdPartyLogin() {
        showLoader();
        // One wait at a time, so the device is added once: submit comes back when the loader goes.
        submit.setEnabled(false);
        // One onFinish after 3000 ms; the 1000 ms ticks do nothing.
        countDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {


            }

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
        // goToThirdPartyLogin builds a new 3000 ms timer, so the wait restarts from three seconds,
        // not from the time that was left.
        if (loaderContainer.getVisibility() == View.VISIBLE) {
            goToThirdPartyLogin();
        }
    }
}
