/*
 * Supplies AndServer handler adapters for a server group. The constructor builds one "default"
 * list that holds a single PageControllerAdapter. onRegister adds the group's own adapters,
 * followed by the defaults, to the Register one by one.
 */
package com.raldedex.game.andserver.processor.generator;

import android.content.Context;

import com.raldedex.game.controller.PageControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegister implements OnRegister {

/**
 * Keyed by group name. Only "default" is filled here, so any other group starts from a fresh empty
 * list and ends up with just the default adapters.
 */
@SuppressWarnings("all")
private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

public AdapterRegister() {
    List<HandlerAdapter> list;
    list = new ArrayList<>();
    list.add(new PageControllerAdapter());
    mMap.put("default", list);
}

@Override
public void onRegister(Context context, String group, Register register) {
    // Group-specific adapters come first and the "default" list is added after them, so a group
    // never replaces the defaults; the "default" group registers its own list once.
    List<HandlerAdapter> adapters = mMap.get(group);
    if (adapters == null) {
        adapters = new ArrayList<>();
    }
    List<HandlerAdapter> defaultAdapters = mMap.get("default");
    if (defaultAdapters != null && defaultAdapters != adapters && !defaultAdapters.isEmpty()) {
        adapters.addAll(defaultAdapters);
    }
    // Registration is skipped when neither the group nor the defaults supplied any adapter.
    if (adapters == null || adapters.isEmpty()) {
        return;
    }
    for (HandlerAdapter adapter : adapters) {
       register.addAdapter(adapter);
    }
}
}
