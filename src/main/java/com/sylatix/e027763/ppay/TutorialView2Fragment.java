/*
 * Shows the second tutorial page by inflating its layout; the fragment has no view logic of its
 * own.
 */
package com.sylatix.e027763.ppay;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tutorial page 2. MainActivity hosts it and implements its listener.
 */
public class TutorialView2Fragment extends Fragment {

    public TutorialView2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(R.layout.fragment_tutorial_view2, container, false);
    }

    /**
     * Like page 1's listener, its callback takes a Uri.
     */
    public interface OnTutorialView2FragmentInteractionListener {
        void onTutorialView2FragmentInteractionListener(Uri uri);
    }
}
