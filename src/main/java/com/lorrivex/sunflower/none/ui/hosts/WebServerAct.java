package com.lorrivex.sunflower.none.ui.hosts;

import android.os.Bundle;
import android.widget.TextView;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.common.AdBlockEngine;
import me.app.xp.ad.hammer.R;

/** The hosts file the app last wrote for the system, as it would be served. */
public class WebServerAct extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.hosts_web_server);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_web_server);
        ((TextView) findViewById(R.id.tv_tip)).setText(AdBlockEngine.readText(getFileStreamPath("hosts").getPath()));
    }
}
