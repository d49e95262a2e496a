/*
 * Turns a list of Card objects into ListView rows, each showing the card name, a masked four-digit
 * number and the card image. TccAddDeviceLinkCardsActivity builds that list by resolving a
 * device's card indices against the stored card list.
 */
package com.sylatix.e027763.ppay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TccAddDeviceLinkedCardAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference as passed in, not copied.
     */
    private List<Card> mDataSource;


    public TccAddDeviceLinkedCardAdapter(Context context, List<Card> items) {
        super();
        mContext = context;
        this.mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the cards
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        View rowView = mInflater.inflate(R.layout.tcc_list_add_device_card_link_list_card_view, parent, false);
        // A fresh row is inflated on every call; convertView is not reused.
        TextView cardName = rowView.findViewById(R.id.deviceCardName);
        TextView cardNumber = rowView.findViewById(R.id.deviceCardNumber);
        ImageView cardImage = rowView.findViewById(R.id.deviceCardImage);

        Card card = (Card) getItem(position);

        cardName.setText(card.getCardName());
        // Zero-padding keeps four digits, so a last four of 42 shows as "**** 0042".
        cardNumber.setText("**** " + String.format("%04d", card.getLastFour()));
        cardImage.setImageResource(card.getImageUrl());

        return rowView;
    }
}
