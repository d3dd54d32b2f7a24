package com.briratec.app.util;

public class AppLinkUtil {

    public enum LinkedApp {
        WALGREENS("get_WG_status");

        private final String mAvailabilityUrlKey;

        LinkedApp(String availabilityUrlKey) {
            mAvailabilityUrlKey = availabilityUrlKey;
        }

        // the RootUrl key of the endpoint that tells whether the app link is available
        public String getAvailabilityUrlKey() {
            return mAvailabilityUrlKey;
        }
    }
}
