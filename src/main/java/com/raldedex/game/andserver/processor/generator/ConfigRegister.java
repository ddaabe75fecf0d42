/*
 * Applies a web configuration to a server group. The group's WebConfig is used, or the "default"
 * AppConfig when the group has none. It fills a newly created Delegate, each website the Delegate
 * collects is added to the Register as an adapter, and the Delegate's multipart setting is handed
 * over last.
 */
package com.raldedex.game.andserver.processor.generator;

import android.content.Context;

import com.raldedex.game.component.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

@SuppressWarnings("all")
private Map<String, WebConfig> mMap = new HashMap<>();

public ConfigRegister() {
    mMap.put("default", new AppConfig());
}

@Override
public void onRegister(Context context, String group, Register register) {
    WebConfig webConfig = mMap.get(group);
    if (webConfig == null) {
        webConfig = mMap.get("default");
    }
    // Reached only if there is no "default" entry either, in which case nothing is registered.
    if (webConfig == null) {
        return;
    }
    Delegate delegate = Delegate.newInstance();
    webConfig.onConfig(context, delegate);
    List<Website> websites = delegate.getWebsites();
    if (websites != null && !websites.isEmpty()) {
        for (Website website : websites) {
            register.addAdapter(website);
        }
    }
    // The multipart setting is passed on even when the configuration added no websites.
    register.setMultipart(delegate.getMultipart());
}
}
