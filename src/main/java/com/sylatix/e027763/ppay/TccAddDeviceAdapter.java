/*
 * Lists a fixed set of three devices the user can add. The constructor builds each Device with an
 * image, name and type and adds it in display order. onBindViewHolder copies one device into a row
 * and stores it on the holder. Tapping a row opens TccAddDeviceAddCardActivity with that device
 * under the "DEVICE" extra.
 */
package com.sylatix.e027763.ppay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TccAddDeviceAdapter extends RecyclerView.Adapter<TccAddDeviceAdapter.TccAddDeviceViewHolder> {
    private List<Device> deviceList = new ArrayList<>();
    private Device stayfit = new Device();
    private Device smartfridge = new Device();
    private Device ringly = new Device();

    public TccAddDeviceAdapter() {
        stayfit.setDeviceImage(R.mipmap.stayfit);
        stayfit.setDeviceName("StayFit+");
        stayfit.setDeviceType("Fitness Wearable");

        smartfridge.setDeviceImage(R.mipmap.samsung_logo);
        smartfridge.setDeviceName("Samsung SmartFridge");
        smartfridge.setDeviceType("Smart Refrigerator");

        ringly.setDeviceImage(R.mipmap.ringly_logo);
        ringly.setDeviceName("Ringly Smart Ring");
        ringly.setDeviceType("Smart Jewelry");

        // The order of these adds is the row order.
        deviceList.add(stayfit);
        deviceList.add(smartfridge);
        deviceList.add(ringly);
    }

    @Override
    public TccAddDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tcc_list_card_view, viewGroup, false);

        return new TccAddDeviceViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(TccAddDeviceViewHolder holder, int position) {
        Device device = deviceList.get(position);

        holder.itemImage.setImageResource(device.getDeviceImage());
        holder.itemTitle.setText(device.getDeviceName());
        holder.itemType.setText(device.getDeviceType());
        // The holder keeps the bound device, so its click listener sends whichever device the row
        // shows now, even after the row is recycled.
        holder.device = device;
    }


    @Override
    public int getItemCount() {
        // Always three, since the list is filled only in the constructor.
        return deviceList.size();
    }

    public static class TccAddDeviceViewHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        protected TextView itemTitle;
        protected TextView itemType;
        protected Device device;

        public TccAddDeviceViewHolder(View v) {
            super(v);
            itemImage = v.findViewById(R.id.itemImage);
            itemTitle = v.findViewById(R.id.itemTitle);
            itemType = v.findViewById(R.id.itemType);

            // The listener is set in the constructor and not in onBindViewHolder, so each holder
            // gets exactly one.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goToDeviceAddCard = new Intent(v.getContext(), TccAddDeviceAddCardActivity.class);
                    // TccAddDeviceAddCardActivity reads this back with getParcelable under the
                    // same key.
                    goToDeviceAddCard.putExtra("DEVICE", device);
                    v.getContext().startActivity(goToDeviceAddCard);
                }
            });
        }
    }
}
