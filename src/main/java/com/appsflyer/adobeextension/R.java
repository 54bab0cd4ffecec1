package com.appsflyer.adobeextension;

public final class R {

    public static final class xml {
        public static final int appsflyer_backup_rules = 2132082688;

        private xml() {
        }
    }

    private R() {
    }
}
