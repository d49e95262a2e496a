/*
 * Shows a one-button alert. Pressing Continue notifies the host activity through BioDialogListener
 * and then starts MainContainerActivity with the SHOW-TUTORIAL-COMPLETE flag set to true.
 */
package com.sylatix.e027763.ppay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Biometric prompt, the last onboarding step. Its answer tells the host and opens the main
 * screen with its tutorial-complete panel.
 */
public class BioDialogFragment extends DialogFragment {

    public BioDialogFragment() {
        // Required empty public constructor
    }

    public static BioDialogFragment newInstance() {
        return new BioDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no negative button, so backing out dismisses the dialog without calling the
        // host or opening the main screen.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Fingerprint")
                .setMessage("Touch the fingerprint sensor to confirm your identity.")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BioDialogListener) getActivity()).bioDialogListener();

                        // The cast above throws ClassCastException unless the host implements
                        // BioDialogListener; the host is told before the new screen starts.
                        Intent goToMainContainer = new Intent(getActivity(), MainContainerActivity.class);
                        goToMainContainer.putExtra("SHOW-TUTORIAL-COMPLETE", true);
                        startActivity(goToMainContainer);
                    }
                })
                .create();
    }

    /**
     * Host activities must implement this; the dialog calls it on Continue.
     */
    public interface BioDialogListener {
        void bioDialogListener();
    }
}
