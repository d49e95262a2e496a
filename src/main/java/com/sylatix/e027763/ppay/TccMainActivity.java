/*
 * Hosts two tab pages in one container and swaps them when a tab is selected. Both fragments are
 * created once with the activity and reused, so each page keeps its instance across switches. The
 * two fragment listener callbacks do nothing here.
 */
package com.sylatix.e027763.ppay;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Connected devices: My Devices first, and Add Device, switched by tabs.
 */
public class TccMainActivity extends AppCompatActivity
        implements TccMyDevicesFragment.OnTccMyDevicesFragmentInteractionListener,
        TccAddDeviceFragment.OnTccAddDeviceFragmentInteractionListener {

    /**
     * Created at field initialisation, before onCreate, and swapped in and out by replace.
     */
    private Fragment myDevices = TccMyDevicesFragment.newInstance();
    private Fragment addDevice = TccAddDeviceFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcc_main);

        // addTab below selects tab 0 before the listener exists, so the first page is added here
        // by hand; the listener reacts only to later selections.
        getSupportFragmentManager().beginTransaction().add(R.id.tcc_tabview, myDevices).commit();

        TabLayout tabLayout = findViewById(R.id.tcc_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("My Devices"), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText("Add Device"), 1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 shows Add Device.
                Fragment fragment = tab.getPosition() == 0 ? myDevices : addDevice;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // replace removes whichever page is showing, so only one occupies tcc_tabview.
                ft.replace(R.id.tcc_tabview, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onTccMyDevicesFragmentInteraction() {

    }

    @Override
    public void onTccAddDeviceFragmentInteraction() {

    }
}
