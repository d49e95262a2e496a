package com.sylatix.e027763.ppay;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MyCardsFragment.OnMyCardsInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyCardsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyCardsFragment extends Fragment implements DashboardFragment.OnDashboardInteractionListener, TutorialCompletedDialogFragment.OnTutorialCompleteFragmentInteractionListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while this fragment is
     * attached. Callers check for null before using it.
     */
    private OnMyCardsInteractionListener mListener;

    /**
     * One DashboardFragment is created with this fragment and used by every tab. A tab selection
     * puts this same instance back into the container.
     */
    private Fragment dashboard = new DashboardFragment();

    public MyCardsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyCardsFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static MyCardsFragment newInstance(String param1, String param2) {
        // Both parameters are ignored, and no arguments bundle is set.
        MyCardsFragment fragment = new MyCardsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_my_cards, container, false);

        // The child fragment manager ties the dashboard to this fragment's lifecycle, not the
        // activity's. onCreateView runs again whenever the view is recreated; the dashboard is
        // added only when the child fragment manager does not hold one already.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentById(R.id.my_cards_tabview) == null) {
            transaction.add(R.id.my_cards_tabview, dashboard).commit();
        }

        // Setup tabs
        TabLayout tabLayout = view.findViewById(R.id.my_cards_tabs);

        // MODE_FIXED spreads the three tabs across the full width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        // Initialize first tab (credit/debit)
        final TabLayout.Tab credit_debit = tabLayout.newTab();
        credit_debit.setText("Credit/Debit");
        // Passing true selects this tab as it is added. The selection listener is registered
        // later, so this first selection does not trigger the replace transaction below.
        tabLayout.addTab(credit_debit, 0, true);

        // Initialize second tab (loyalty)
        final TabLayout.Tab loyalty = tabLayout.newTab();
        loyalty.setText("Loyalty");
        tabLayout.addTab(loyalty,1);

        // Initialize third tab (gift)
        final TabLayout.Tab gift = tabLayout.newTab();
        gift.setText("Gift");
        tabLayout.addTab(gift,2);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = null;
                // Positions match the insertion indices 0 to 2 used above. Any other position
                // leaves fragment null.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = dashboard;
                        break;
                    case 1:
                        fragment = dashboard;
                        break;
                    case 2:
                        fragment = dashboard;
                        break;

                }
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.my_cards_tabview, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onMyCardsInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnMyCardsInteractionListener. Any other context fails
        // at attach time with a RuntimeException.
        if (context instanceof OnMyCardsInteractionListener) {
            mListener = (OnMyCardsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops calls into the activity after detach.
        mListener = null;
    }

    @Override
    public void onDashboardInteraction() {

    }

    @Override
    public void onTutorialCompleteFragmentInteraction() {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnMyCardsInteractionListener {
        // TODO: Update argument type and name
        void onMyCardsInteraction();
    }
}
