package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cards linked to the most recently added device, then moves on to the completion screen
 * after five seconds.
 */
public class TccAddDeviceLinkCardsActivity extends AppCompatActivity {

    private Device linkedDevice;

    private List<Card> linkedCardListData = new ArrayList<Card>();
    private ListView linkedCardListView;
    private ImageView linkedDeviceLogo;
    private TextView linkingDevice;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tcc_add_device_link_cards);

        linkedCardListView = findViewById(R.id.linkedCardList);
        linkedDeviceLogo = findViewById(R.id.linkedDeviceLogo);
        linkingDevice = findViewById(R.id.linkingDevice);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonDevices = preferences.getString("MyDevicesList", "");
        Type type = new TypeToken<List<Device>>(){}.getType();
        // MyDevicesList must already hold at least one device. The last entry is taken as the
        // device just added.
        List<Device> deviceList = gson.fromJson(jsonDevices, type);

        //utilize last item added to "my devices" in order to fetch the relevant card list
        linkedDevice = deviceList.get(deviceList.size() - 1);

        linkedDeviceLogo.setImageResource(linkedDevice.getDeviceImage());
        linkingDevice.setText("Linking to " + linkedDevice.getDeviceName() + " device ...");

        //read the cards that are linked to this device
        List<DeviceCardState> linkedCardList = linkedDevice.getDeviceCards();

        //pull the global card list from shared preferences
        String jsonCards = preferences.getString("CardList", "");
        type = new TypeToken<List<Card>>(){}.getType();
        // DeviceCardState.getDeviceCard values are positions in this list, so each must be within
        // its bounds.
        List<Card> cardList = gson.fromJson(jsonCards, type);

        // Keeps the device's own card order. For example, device cards [1, 0] list CardList entry
        // 1 before entry 0.
        for(int i=0; i < linkedCardList.size(); i++) {
            linkedCardListData.add(cardList.get(linkedCardList.get(i).getDeviceCard()));
        }

        TccAddDeviceLinkedCardAdapter adapter = new TccAddDeviceLinkedCardAdapter(this, linkedCardListData);

        linkedCardListView.setAdapter(adapter);

        // Start a countdown, then move on to the link complete screen
        countDownTimer = new CountDownTimer(5000, 1000) {
            // Only the finish matters. The 1000 ms ticks over the 5000 ms run do nothing.
            public void onTick(long millisUntilFinished) {
            }

            // This activity is not finished here, so it stays on the back stack beneath the
            // completion screen.
            public void onFinish() {
                // Go to the Device Card Link Complete Activity
                Intent goToDeviceLinkComplete = new Intent(TccAddDeviceLinkCardsActivity.this, TccDeviceCardLinkCompleteActivity.class);
                // The key must match the one TccDeviceCardLinkCompleteActivity reads.
                goToDeviceLinkComplete.putExtra("DEVICE_NAME", linkedDevice.getDeviceName());
                startActivity(goToDeviceLinkComplete);
                // Must follow startActivity directly to apply to this transition.
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the five seconds pass stops the move to the completion screen.
        countDownTimer.cancel();
    }
}
