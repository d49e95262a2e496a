/*
 * Binds a list of Device objects to card-view rows showing image, name and type. Tapping a row
 * opens TccMyDevicesDeviceActivity and passes the row's adapter position as "DEVICE_ID". That
 * activity uses the position as an index into the stored "MyDevicesList", so this list must be in
 * the same order as the stored one.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TccMyDevicesAdapter extends RecyclerView.Adapter<TccMyDevicesAdapter.TccMyDevicesViewHolder> {

    private List<Device> deviceList;


    public static class TccMyDevicesViewHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        protected TextView itemTitle;
        protected TextView itemType;

        public TccMyDevicesViewHolder(View v) {
            super(v);

            itemImage = v.findViewById(R.id.itemImage);
            itemTitle = v.findViewById(R.id.itemTitle);
            itemType  = v.findViewById(R.id.itemType);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The holder's current position in the adapter; RecyclerView reports
                    // NO_POSITION (-1) if the item is no longer laid out.
                    int whichItem = getAdapterPosition();

                    // Go to the Device Detail Activity
                    Intent goToDeviceDetail = new Intent(v.getContext(), TccMyDevicesDeviceActivity.class);
                    goToDeviceDetail.putExtra("DEVICE_ID", whichItem);
                    v.getContext().startActivity(goToDeviceDetail);
                }
            });
        }
    }

    public TccMyDevicesAdapter(List<Device> deviceList) {
        // The list is kept by reference, so the adapter reflects whatever the caller later puts in
        // it.
        this.deviceList = deviceList;
    }

    @Override
    public TccMyDevicesAdapter.TccMyDevicesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tcc_list_card_view, viewGroup, false);
        return new TccMyDevicesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TccMyDevicesViewHolder holder, int position) {
        Device device = deviceList.get(position);
        // The device image is a resource id, such as the mipmap set on the default device.
        holder.itemImage.setImageResource(device.getDeviceImage());
        holder.itemTitle.setText(device.getDeviceName());
        holder.itemType.setText(device.getDeviceType());
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

}
