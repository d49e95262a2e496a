/*
 * Detail screen for one device. It reads the "DEVICE_ID" index from the intent, reloads
 * "MyDevicesList" from default shared preferences and picks the device at that index. It hands the
 * device to TccDeviceCardAdapter to list its linked cards and shows the device name. The back
 * button finishes the screen with the reverse slide.
 */
package com.sylatix.e027763.ppay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TccMyDevicesDeviceActivity extends AppCompatActivity {

    private List<Device> deviceList;
    private Device device;

    private TextView deviceName;

    private RecyclerView cardsRv;

    private TccDeviceCardAdapter tccDeviceCardAdapter;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tcc_my_devices_device);
        // Slides in from the right, matching the slide the linking flow uses.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        //retrieve intent parameters passed for the selected item from list of devices
        int whichDevice = getIntent().getIntExtra("DEVICE_ID", 0);

        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String jsonDevices = appSharedPrefs.getString("MyDevicesList", "");
        Type typeDevices = new TypeToken<List<Device>>(){}.getType();
        deviceList = gson.fromJson(jsonDevices, typeDevices);

        //utilize intent parameters passed to properly define the selected item from list of devices
        device = deviceList.get(whichDevice);

        cardsRv = findViewById(R.id.device_cards_list);
        cardsRv.setHasFixedSize(true);

        LinearLayoutManager deviceCardsLayoutManager = new LinearLayoutManager(this);
        deviceCardsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        cardsRv.setLayoutManager(deviceCardsLayoutManager);

        // The adapter reads "CardList" itself to turn the device's card indices into card details.
        tccDeviceCardAdapter = new TccDeviceCardAdapter(this, device);
        cardsRv.setAdapter(tccDeviceCardAdapter);

        deviceName = findViewById(R.id.deviceNameTitle);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
                // Overriding after finish makes the exit slide left-to-right, mirroring the entry
                // animation.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        });

        deviceName.setText(device.getDeviceName());

    }

}
