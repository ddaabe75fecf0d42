/*
 * AndServer calls onConfig during setup. The AssetsWebsite then answers request paths with files
 * from the web asset folder, and ServerTest expects a missing file to give 404.
 */
package com.raldedex.game.component;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

/**
 * Serves the game pages from assets/web.
 */
public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new AssetsWebsite(context, "/web"));
    }
}
