/*
 * Shows a two-button alert whose title and message are string resource ids passed in the fragment
 * arguments. Each button calls straight into the hosting MainActivity.
 */
package com.sylatix.e027763.ppay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether this app becomes the default payment app. Yes and No hand the answer to
 * MainActivity, which opens LoginActivity either way.
 */
public class DefaultDialogFragment extends DialogFragment {
    private static final String ARG_CONTENT = "content";
    private static final String ARG_TITLE = "title";

    public DefaultDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Create it through this method: the arguments Bundle survives recreation of the fragment, and
     * onCreateDialog reads both ids from it, so a bare constructor leaves getArguments() null.
     */
    public static DefaultDialogFragment newInstance(int content, int title) {
        DefaultDialogFragment fragment = new DefaultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CONTENT, content);
        args.putInt(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both ids are looked up as string resources, so they must name strings.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setMessage(getArguments().getInt(ARG_CONTENT))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Both handlers cast the host, so any activity other than MainActivity throws
                    // ClassCastException on a click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getActivity()).saveAsDefault();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) getActivity()).doNotSaveAsDefault();
                    }
                })
                .create();
    }
}
