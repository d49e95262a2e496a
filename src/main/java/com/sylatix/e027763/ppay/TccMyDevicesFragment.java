/*
 * Holds the user's device list. In onCreate it loads the JSON stored under "MyDevicesList" in
 * default shared preferences. When nothing is stored, it builds one default device with two card
 * states, saves it and uses it. onCreateView shows the list through TccMyDevicesAdapter, so
 * onCreate must fill deviceList before the view is built. The host activity must implement
 * OnTccMyDevicesFragmentInteractionListener.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TccMyDevicesFragment extends Fragment {

    private RecyclerView myDevicesRv;
    /**
     * Set only on the path that writes the default list.
     */
    private Gson gson;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Replaced in onCreate by the stored list or by the newly built default list.
     */
    private List<Device> deviceList = new ArrayList<>();

    private TccMyDevicesAdapter tccMyDevicesAdapter;

    private OnTccMyDevicesFragmentInteractionListener mListener;

    public TccMyDevicesFragment() {
        // Required empty public constructor
    }

    public static TccMyDevicesFragment newInstance() {
        TccMyDevicesFragment fragment = new TccMyDevicesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The fragment is already attached when onCreate runs, so getContext() is available; the
        // application context is passed to the preferences lookup.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        Gson gsonExistingPrefs = new Gson();
        String jsonPrefDevices = preferences.getString("MyDevicesList", "");
        Type type = new TypeToken<List<Device>>(){}.getType();
        List<Device> prefList = gsonExistingPrefs.fromJson(jsonPrefDevices, type);

        // A null result means no device list has been stored yet, so this branch runs once until
        // the list is saved.
        if (prefList == null) {
            //no stored devices yet. Create the default list of my device objects
            deviceList = new ArrayList<>();

            //default device
            Device galaxys7 = new Device();
            // A resource id that TccMyDevicesAdapter later passes to setImageResource.
            galaxys7.setDeviceImage(R.mipmap.samsung_galaxy_s7);
            galaxys7.setDeviceName("Samsung Galaxy S7");
            galaxys7.setDeviceType("Smartphone");

            //Card state objects for the default device
            List<DeviceCardState> deviceCards = new ArrayList<>();

            DeviceCardState cardState  = new DeviceCardState();
            DeviceCardState cardState2 = new DeviceCardState();

            // Card numbers are indices into the global "CardList", so index 0 is the first stored
            // card; TccDeviceCardAdapter and TccAddDeviceLinkCardsActivity resolve them the same
            // way.
            cardState.setDeviceCard(0);
            cardState.setDeviceCardState("active");
            deviceCards.add(cardState);

            cardState2.setDeviceCard(1);
            // States are plain strings, here "active" for the first card and "suspended" for the
            // second.
            cardState2.setDeviceCardState("suspended");
            deviceCards.add(cardState2);

            galaxys7.setDeviceCards(deviceCards);


            // The default list holds just this one device.
            deviceList.add(galaxys7);


            //Write the contents of the deviceList variable to device storage
            gson = new Gson();
            String jsonDevices = gson.toJson(deviceList);

            editor = preferences.edit();
            editor.putString("MyDevicesList", jsonDevices);
            // commit writes synchronously, so the next read of "MyDevicesList", including in
            // TccMyDevicesDeviceActivity, sees this list.
            editor.commit();
        } else {

            // The stored list is used in its stored order, which keeps adapter positions equal to
            // stored indices.
            deviceList = prefList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tcc_my_devices, container, false);

        myDevicesRv = view.findViewById(R.id.my_devices_list);
        myDevicesRv.setHasFixedSize(true);

        LinearLayoutManager myDevicesLayoutManager = new LinearLayoutManager(getContext());
        myDevicesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        myDevicesRv.setLayoutManager(myDevicesLayoutManager);

        // The adapter gets the same list instance this fragment loaded.
        tccMyDevicesAdapter = new TccMyDevicesAdapter(deviceList);
        myDevicesRv.setAdapter(tccMyDevicesAdapter);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener interface throws
        // immediately.
        if (context instanceof OnTccMyDevicesFragmentInteractionListener) {
            mListener = (OnTccMyDevicesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity reference once the fragment is detached.
        mListener = null;
    }

    public interface OnTccMyDevicesFragmentInteractionListener {
        void onTccMyDevicesFragmentInteraction();
    }
}
