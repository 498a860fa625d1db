package com.yandex.mobile.ads;

public final class NetworkConfig {

    private NetworkConfig() {
    }

    public static final class Timeouts {
        /**
         * Connect and read timeout in milliseconds; zero or less leaves the connection's defaults.
         */
        public static int connectTimeout = 10000;

        private Timeouts() {
        }
    }
}
