/*
 * A fragment with one button whose press is reported to the host activity through
 * OnTutorialCompleteFragmentInteractionListener. onAttach requires the host to implement that
 * interface and stores it; onDetach clears it. onButtonPressed forwards a press only while a
 * listener is held.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TutorialCompletedDialogFragment.OnTutorialCompleteFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TutorialCompletedDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TutorialCompletedDialogFragment extends Fragment {
    private OnTutorialCompleteFragmentInteractionListener mListener;
    private Button goToDashButton;

    public TutorialCompletedDialogFragment() {
        // Required empty public constructor
    }

    public static TutorialCompletedDialogFragment newInstance(String param1, String param2) {
        TutorialCompletedDialogFragment fragment = new TutorialCompletedDialogFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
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
        View view = inflater.inflate(R.layout.fragment_tutorial_completed_dialog, container, false);

        // The click goes through the public onButtonPressed, so a press from code and a tap take
        // the same path.
        goToDashButton = view.findViewById(R.id.goToDash);
        goToDashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed();
            }
        });

        return view;
    }

    public void onButtonPressed() {
        // The listener is null only after onDetach, because onAttach throws otherwise. A late
        // press is then dropped.
        if (mListener != null) {
            mListener.onTutorialCompleteFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is checked here so that a host without the interface fails when it attaches,
        // not on the first button press.
        if (context instanceof OnTutorialCompleteFragmentInteractionListener) {
            mListener = (OnTutorialCompleteFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment holding on to an activity it no longer belongs
        // to.
        mListener = null;
    }

    /**
     * The host's single callback, run when the completion button is pressed.
     */
    public interface OnTutorialCompleteFragmentInteractionListener {
        void onTutorialCompleteFragmentInteraction();
    }
}
