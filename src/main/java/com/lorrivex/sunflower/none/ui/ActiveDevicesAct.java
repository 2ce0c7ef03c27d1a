package com.lorrivex.sunflower.none.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import me.app.xad.RefreshListActivity;
import app.license.LicenseApi;
import app.toast.ToastUtils;
import app.ui.items.DeviceInfoItem;
import me.app.xp.ad.hammer.R;
import model.ActiveDevice;
import model.DeviceList;
import network.ApiCallback;
import network.ApiError;

/** The devices that the account activated, as the server lists them. */
public class ActiveDevicesAct extends RefreshListActivity<DeviceInfoItem> {

    @Override
    public String getPageTitle() {
        return getString(R.string.user_devices);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.recycler_view);
        setContentView(list);
    }

    @Override
    public void onRefresh() {
        showProgress();
        LicenseApi.getVersionInfo(new ApiCallback<DeviceList>() {
            @Override
            public void onSuccess(DeviceList response) {
                subscribes.clear();
                if (response != null && response.isValid()) {
                    for (ActiveDevice device : response.devices) {
                        subscribes.add(new DeviceInfoItem(device));
                    }
                }
                adapter.refresh();
            }

            @Override
            public void onError(ApiError error) {
                ToastUtils.showToast(ActiveDevicesAct.this, error.message);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }
}
