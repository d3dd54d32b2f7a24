package com.briratec.app.android;

import android.app.Application;

import com.briratec.app.rootUrl.RootUrl;

public class BriratecApplication extends Application implements DependencyInjector {

    @Override
    public RootUrl getRootUrl() {
        // built on each call, so a changed server setting takes effect at once
        return new RootUrl(this);
    }
}
