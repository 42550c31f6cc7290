package com.bramerel.camera.picture.filter.magic.art.editor;

import android.app.Application;

import com.bramerel.camera.picture.filter.magic.art.editor.util.AppUtils;
import com.fw.basemodules.BaseConfig;
import com.fw.basemodules.BaseModules;
import com.fw.basemodules.ad.strategy.AdRegistry;
import com.fw.basemodules.ad.strategy.AdSourceBase;
import com.fw.basemodules.ad.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The strategy must be in place before setup, which stops without one. The app adds no
        // sources of its own to the built-in ones.
        AdRegistry.getInstance().strategy = new AdStrategy() {
            @Override
            public List<AdSourceBase> getSources() {
                return new ArrayList<AdSourceBase>();
            }
        };
        BaseConfig config = new BaseConfig();
        config.appId = getPackageName();
        config.appName = getString(R.string.app_name);
        config.appVersion = AppUtils.getVersionName(this);
        config.homeKeyEnabled = true;
        BaseModules.getInstance(this).setup(config);
    }
}
