/*
 * Shows the third tutorial page by inflating its layout; the fragment has no view logic of its
 * own.
 */
package com.sylatix.e027763.ppay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tutorial page 3. MainActivity hosts it and implements its listener.
 */
public class TutorialView3Fragment extends Fragment {

    public TutorialView3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(R.layout.fragment_tutorial_view3, container, false);
    }

    /**
     * Unlike pages 1 and 2, the callback takes no argument.
     */
    public interface OnTutorialView3FragmentInteractionListener {
        void onTutorialView3FragmentInteractionListener();
    }
}
