/*
 * Shows one card as a pager page. newInstance copies the card's name, default flag, both
 * four-digit numbers and image resource into the fragment's arguments. onCreate reads them back
 * into fields, and onCreateView draws the image, the digital number and the default label from
 * those fields. Because the values travel in the arguments bundle and not through the constructor,
 * the framework can recreate the page with the same card.
 */
package com.sylatix.e027763.ppay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SlideFragment extends Fragment {
    /**
     * Keys of the arguments bundle; newInstance writes, and onCreate reads, only the page number,
     * name, default, last-four, digital-four and image keys.
     */
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private static final String ARG_CARD_IMAGE = "cardImage";
    private static final String ARG_CARD_NAME = "cardName";
    private static final String ARG_CARD_CREDIT = "cardCredit";
    private static final String ARG_CARD_BALANCE = "cardBalance";
    private static final String ARG_CARD_POINTSMULTIPLIER = "cardPointsMult";
    private static final String ARG_CARD_POINTSBALANCE = "cardPointsBal";
    private static final String ARG_CARD_DEFAULT = "cardDefault";
    private static final String ARG_CARD_LASTFOUR = "cardLastFour";
    private static final String ARG_CARD_DIGITALFOUR = "cardDigitalFour";
    private static final String ARG_CARD_REWARDS = "cardRewards";

    private String cardName;

    private double availableCredit;
    private double cardBalance;
    private int pointsMultiplier;
    private int pointsBalance;
    private int lastFour;
    private int digitalFour;
    private int cardImage;


    private Boolean rewards;
    private Boolean defaultCard;

    // TODO: Rename and change types of parameters
    private String pageNumber;



    /**
     * The framework needs this empty constructor to recreate the fragment, so card data comes only
     * through newInstance's arguments.
     */
    public SlideFragment() {

    }

    /**
     *
     * @param pageNumber page index shown by this fragment
     * @return A new instance of fragment SlideFragment.
     */
    public static SlideFragment newInstance(String pageNumber, Card obj) {
        SlideFragment fragment = new SlideFragment();
        Bundle args = new Bundle();
        // The page number is the list index as text, as SlideAdapter passes it.
        args.putString(ARG_PAGE_NUMBER, pageNumber);
        args.putString(ARG_CARD_NAME, obj.getCardName() );
        args.putBoolean(ARG_CARD_DEFAULT, obj.getDefaultCard() );
        args.putInt(ARG_CARD_LASTFOUR, obj.getLastFour() );
        args.putInt(ARG_CARD_DIGITALFOUR, obj.getDigitalFour() );
        // getImageUrl yields an int, which is stored here and later used as a drawable resource
        // id.
        args.putInt(ARG_CARD_IMAGE, obj.getImageUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: 0 for the ints, null for the name and
        // the flag.
        if (getArguments() != null) {
            pageNumber = getArguments().getString(ARG_PAGE_NUMBER);
            cardName = getArguments().getString(ARG_CARD_NAME);
            defaultCard = getArguments().getBoolean(ARG_CARD_DEFAULT);
            lastFour = getArguments().getInt(ARG_CARD_LASTFOUR);
            digitalFour = getArguments().getInt(ARG_CARD_DIGITALFOUR);
            cardImage = getArguments().getInt(ARG_CARD_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FrameLayout root;
        root = (FrameLayout)inflater.inflate(R.layout.fragment_slide, container, false);
        TextView defaultCardTextView = root.findViewById(R.id.defaultCardText);

        ImageView cardImageView = root.findViewById(R.id.cardImageView);
        cardImageView.setImageResource(cardImage);

        TextView digitalNumber = root.findViewById(R.id.digitalCardNumberText);
        // Only the digital last four is shown, after a fixed "XXX-" prefix. The int is padded back
        // to four digits: 0042 shows as XXX-0042.
        digitalNumber.setText("Digital Card Number: XXX-" + String.format("%04d", digitalFour));

        // INVISIBLE rather than GONE keeps the label's space, so default and non-default cards lay
        // out the same.
        if(defaultCard){
            defaultCardTextView.setVisibility(View.VISIBLE);
        } else {
            defaultCardTextView.setVisibility(View.INVISIBLE);
        }

        return root;
    }


}
