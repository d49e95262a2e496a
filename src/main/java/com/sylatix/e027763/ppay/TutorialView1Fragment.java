/*
 * Shows the first tutorial page by inflating its layout; the fragment has no view logic of its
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
 * Tutorial page 1. MainActivity hosts it and implements its listener.
 */
public class TutorialView1Fragment extends Fragment {

    public TutorialView1Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_tutorial_view1, container, false);
    }

    /**
     * Implementers receive a Uri argument; pages 3 and 4 take none.
     */
    public interface OnTutorialView1FragmentInteractionListener {
        void onTutorialView1FragmentInteractionListener(Uri uri);
    }
}
