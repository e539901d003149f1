/*
 * Lists trusted devices by name and system, with a delete icon on each row. The device list is
 * null until the first setDevices, which reports every row as inserted. Later calls diff the old
 * list against the new one by deviceId, and redraw rows whose name or system changed. Each holder
 * keeps the device it was last bound to, and a delete click hands that object to the listener,
 * while removeDevice performs the removal.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.List;

public class UserDeviceAdapter extends RecyclerView.Adapter<UserDeviceAdapter.UserDeviceViewHolder> {

    /**
     * null means no list has been supplied yet. Every reader in this adapter checks for it before
     * use.
     */
    private List<TrustedDevice> devices;
    private final Context context;
    private final OnDeviceDeleteListener listener;

    public UserDeviceAdapter(Context context, OnDeviceDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDevices(List<TrustedDevice> devices) {
        // A null argument leaves the current list and the rows untouched.
        if (devices == null) {
            return;
        }
        final List<TrustedDevice> oldDevices = this.devices;
        final List<TrustedDevice> newDevices = devices;
        this.devices = devices;
        // With no earlier list there is nothing to diff against, so all new rows are reported as
        // inserted from index 0.
        if (oldDevices == null) {
            notifyItemRangeInserted(0, newDevices.size());
        } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldDevices.size();
                }

                @Override
                public int getNewListSize() {
                    return newDevices.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    TrustedDevice o1 = oldDevices.get(oldItemPosition);
                    TrustedDevice o2 = newDevices.get(newItemPosition);
                    // deviceId alone decides whether two entries are the same device, so a renamed
                    // device is redrawn in place rather than removed and reinserted.
                    return StringUtils.isEqual(o1.deviceId, o2.deviceId);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    TrustedDevice o1 = oldDevices.get(oldItemPosition);
                    TrustedDevice o2 = newDevices.get(newItemPosition);
                    // Only a change in name or system causes a matched row to be rebound.
                    return StringUtils.isEqual(o1.deviceName, o2.deviceName) &&
                            StringUtils.isEqual(o1.deviceSystem, o2.deviceSystem);
                }
            }).dispatchUpdatesTo(this);
        }
    }


    public void removeDevice(TrustedDevice device) {
        if (devices == null) {
            return;
        }
        // indexOf matches by equals against the list most recently passed to setDevices, which is
        // also the list this removes from.
        int pos = devices.indexOf(device);
        if (pos == -1) {
            return;
        }
        devices.remove(pos);
        notifyItemRemoved(pos);
    }


    @Override
    public UserDeviceViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_user_device, parent, false);
        return new UserDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserDeviceViewHolder holder, int position) {
        // Covers both a missing list and a bind position beyond its end.
        if (devices == null || devices.size() <= position) {
            return;
        }
        holder.bind(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public class UserDeviceViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in bind, so it is whichever device this holder showed last. The delete click uses it
         * instead of the holder's adapter position.
         */
        TrustedDevice device;

        @BindView(R.id.text_device_name)
        TextView textDeviceName;
        @BindView(R.id.text_device_system)
        TextView textDeviceSystem;

        public UserDeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.image_delete)
        public void onDeviceDelete() {
            if (listener != null) {
                // Passes the bound device as it is; no lookup by position happens here, and the
                // list is not changed.
                listener.onDeviceDelete(device);
            }
        }

        public void bind(TrustedDevice device) {
            this.device = device;
            textDeviceName.setText(device.deviceName);
            textDeviceSystem.setText(device.deviceSystem);
        }
    }

    public interface OnDeviceDeleteListener {
        void onDeviceDelete(TrustedDevice trustedDevice);
    }
}
