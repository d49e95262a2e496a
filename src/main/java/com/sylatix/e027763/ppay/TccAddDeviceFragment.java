/*
 * Shows a vertical list of devices that can be added, inside a host activity. onCreateView
 * inflates the fragment layout and binds its RecyclerView to a new TccAddDeviceAdapter through a
 * vertical LinearLayoutManager. onAttach requires the host to implement
 * OnTccAddDeviceFragmentInteractionListener and keeps that host until onDetach clears it.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TccAddDeviceFragment extends Fragment {

    private RecyclerView addDevicesRv;
    private List<Device> addDeviceList = new ArrayList<>();


    private TccAddDeviceAdapter tccAddDeviceAdapter;

    private OnTccAddDeviceFragmentInteractionListener mListener;

    public TccAddDeviceFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no arguments bundle is set on the new fragment.
     */
    public static TccAddDeviceFragment newInstance() {
        TccAddDeviceFragment fragment = new TccAddDeviceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tcc_add_device, container, false);

        addDevicesRv = view.findViewById(R.id.add_device_list);
        // Tells the RecyclerView that adapter content changes will not change its own size, so it
        // can skip a full relayout.
        addDevicesRv.setHasFixedSize(true);

        LinearLayoutManager addDevicesLayoutManager = new LinearLayoutManager(getContext());
        addDevicesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        addDevicesRv.setLayoutManager(addDevicesLayoutManager);

        tccAddDeviceAdapter = new TccAddDeviceAdapter();
        addDevicesRv.setAdapter(tccAddDeviceAdapter);


        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener interface throws at attach
        // time, before any view is created.
        if (context instanceof OnTccAddDeviceFragmentInteractionListener) {
            mListener = (OnTccAddDeviceFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mListener = null;
    }

    public interface OnTccAddDeviceFragmentInteractionListener {
        void onTccAddDeviceFragmentInteraction();
    }
}
