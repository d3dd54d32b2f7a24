/*
 * Supplies a RootUrl, the map from endpoint keys to full server URLs.
 */
package com.briratec.app.android;

import com.briratec.app.rootUrl.RootUrl;

public interface DependencyInjector {
    RootUrl getRootUrl();
}
