/*
 * Footer for a paged tutorial, built by newInstance from a page count and a current page stored in
 * its arguments. onCreateView adds one round dot per page and wires back, next and done controls.
 * Each control is forwarded to the host activity through OnTutorialNavigationInteractionListener,
 * which onAttach requires. onStart re-reads the arguments and calls onPageChange once the views
 * exist, so the dots and controls match the current page. onPageChange is public, so a caller can
 * refresh the footer for another page.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TutorialNavigationFragment.OnTutorialNavigationInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TutorialNavigationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TutorialNavigationFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and by onCreate and onStart, which
     * read them.
     */
    private static final String ARG_NUMOFPAGES = "NumberOfPages";
    private static final String ARG_CURRENTPAGE = "CurrentPage";

    private int numOfPages;
    private int currentPageNum;

    private OnTutorialNavigationInteractionListener mListener;
    private LinearLayout buttonContainer;
    private TextView goNextButton;
    private TextView goDoneButton;
    private TextView goBackButton;
    private LinearLayout leftNav;
    private ImageView navChevronRight;

    public TutorialNavigationFragment() {
        // Required empty public constructor
    }

    public static TutorialNavigationFragment newInstance(int numOfPages, int currentPageNum) {
        TutorialNavigationFragment fragment = new TutorialNavigationFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_NUMOFPAGES, numOfPages);
        args.putInt(ARG_CURRENTPAGE, currentPageNum);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing values default to 0. With zero pages the dot loop adds nothing.
            numOfPages = getArguments().getInt(ARG_NUMOFPAGES, 0);
            currentPageNum = getArguments().getInt(ARG_CURRENTPAGE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tutorial_navigation, container, false);

        goNextButton = view.findViewById(R.id.goNext);
        goNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });

        buttonContainer = view.findViewById(R.id.buttonContainer);

        goBackButton = view.findViewById(R.id.goBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        leftNav = view.findViewById(R.id.leftNav);

        navChevronRight = view.findViewById(R.id.nav_chevron_right);

        goDoneButton = view.findViewById(R.id.goDone);
        goDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDone();
            }
        });

        // Dots are added in page order, so child i of buttonContainer is the dot for page i.
        // onPageChange relies on that.
        for(int i = 0; i < numOfPages; i++){
            Button pageButton = new Button(getActivity());
            pageButton.setBackgroundResource(R.drawable.round_button);

            // Sizes are given in dp and converted to pixels. Adding 0.5 before the int cast rounds
            // to the nearest pixel. For example, at density 2.0 the dot is (int)(24.5) = 24 px and
            // the margin is (int)(32.5) = 32 px.
            float scale = getContext().getResources().getDisplayMetrics().density;
            int pageButtonDimensions = (int) (12 * scale + 0.5f);
            pageButton.setAlpha(0.5f);
            int pageButtonMargin = (int) (16 * scale + 0.5f);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(pageButtonDimensions, pageButtonDimensions);

            // The last dot gets no right margin, so the row does not end with a gap. With three
            // pages at density 2.0 the margins are 32, 32 and 0.
            if (i == numOfPages-1) {
                params.rightMargin = 0;
            } else {
                params.rightMargin = pageButtonMargin;
            }

            // The first dot starts fully opaque. onStart's call to onPageChange then sets the
            // opacity again for the real current page.
            if (i == 0) {
                pageButton.setAlpha(1);
            }

            buttonContainer.addView(pageButton, params);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the views that onPageChange changes already exist
        // here.
        if (getArguments() != null) {
            numOfPages = getArguments().getInt(ARG_NUMOFPAGES, 0);
            currentPageNum = getArguments().getInt(ARG_CURRENTPAGE, 0);
            onPageChange(currentPageNum);
        }
    }

    public void onPageChange(int pageNum) {
        // There are three layouts. The first page hides the back area and Done. The last page
        // hides Next and its chevron and shows Done. Any other page shows back, Next and the
        // chevron.
        if (pageNum == 0) {
            leftNav.setVisibility(View.GONE);
            goNextButton.setVisibility(View.VISIBLE);
            navChevronRight.setVisibility(View.VISIBLE);
            goDoneButton.setVisibility(View.GONE);
        } else if (pageNum == numOfPages-1) {
            goNextButton.setVisibility(View.GONE);
            navChevronRight.setVisibility(View.GONE);
            leftNav.setVisibility(View.VISIBLE);
            goDoneButton.setVisibility(View.VISIBLE);
        } else {
            leftNav.setVisibility(View.VISIBLE);
            goNextButton.setVisibility(View.VISIBLE);
            navChevronRight.setVisibility(View.VISIBLE);
            goDoneButton.setVisibility(View.GONE);
        }

        // Page pageNum's dot becomes fully opaque and every other dot drops to 0.5. For example,
        // with four pages and pageNum 2, the alphas are 0.5, 0.5, 1 and 0.5.
        for(int i = 0; i <= numOfPages-1; i++) {
            if(i == pageNum) {
                buttonContainer.getChildAt(i).setAlpha(1);
            } else {
                buttonContainer.getChildAt(i).setAlpha(0.5f);
            }
        }
    }

    /**
     * onAttach guarantees a listener, so a null one here means the fragment was already detached.
     * That case throws an AssertionError instead of being ignored.
     */
    private void goNext(){
        if (mListener != null) {
            mListener.GoNext();
        } else {
            throw new AssertionError();
        }
    }

    private void goBack(){
        if (mListener != null) {
            mListener.GoBack();
        } else {
            throw new AssertionError();
        }
    }

    private void goDone(){
        if (mListener != null) {
            mListener.GoDone();
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is checked at attach time, so a host that lacks the three callbacks fails right
        // away.
        if (context instanceof OnTutorialNavigationInteractionListener) {
            mListener = (OnTutorialNavigationInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Back, next and done presses from the footer go to these host methods, one per control.
     */
    public interface OnTutorialNavigationInteractionListener {
        void GoBack();
        void GoNext();
        void GoDone();
    }
}
