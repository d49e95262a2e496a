/*
 * Builds a swipeable pager of the saved cards and reports each newly selected page index to a
 * listener chosen in onAttach. The card list is read as Gson JSON from the default
 * SharedPreferences each time the view is created, so a later change to "CardList" appears only
 * after the view is rebuilt. The listener is cleared on detach, and page changes after that are
 * dropped.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Pages through the cards stored under "CardList", one SlideFragment each. The card brought on
 * screen is reported to the fragment that holds the carousel, or else to the host activity.
 */
public class CardCarouselFragment extends Fragment {

    private OnCardCarouselInteractionListener mListener;

    public CardCarouselFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_carousel, container, false);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // With nothing saved, the empty default makes Gson return null, and SlideAdapter receives
        // that null.
        String jsonCards = preferences.getString("CardList", "");
        // The anonymous TypeToken subclass keeps the generic List<Card> type, so Gson builds Card
        // objects instead of maps.
        Type type = new TypeToken<List<Card>>(){}.getType();
        List<Card> cardList = new Gson().fromJson(jsonCards, type);

        ViewPager cardPager = view.findViewById(R.id.card_pager);
        // The child fragment manager is used because the pages are nested fragments owned by this
        // fragment.
        cardPager.setAdapter(new SlideAdapter(getChildFragmentManager(), cardList));
        cardPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    mListener.cardChange(position);
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface even when a parent fragment implements it
        // and receives the calls; otherwise attaching throws.
        if (context instanceof OnCardCarouselInteractionListener) {
            // The dashboard holding the carousel shows the chosen card.
            if (getParentFragment() instanceof OnCardCarouselInteractionListener) {
                mListener = (OnCardCarouselInteractionListener) getParentFragment();
            } else {
                mListener = (OnCardCarouselInteractionListener) context;
            }
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCardCarouselInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnCardCarouselInteractionListener {
        void cardChange(int whichCard);
    }
}
