/*
 * Builds request URLs by appending an action name to a host base that can be changed at runtime.
 */
package com.zenratra.antiaddiction.d;

public class URLConfigs {
    /**
     * HOST starts as HOST_RELEASE and is a setting (setHost, from the application meta-data
     * ZENRATRA_ANTI_HOST); HOST_DEBUG is never referenced here.
     */
    private final static String HOST_RELEASE = "https://anti.backend.example/v2/";
    private final static String HOST_DEBUG = "http://192.168.0.71:8181/api/";
    public static String HOST = HOST_RELEASE;

    public static void setHost(String host) {
        HOST = host;
    }

    public enum Action {
        /**
         * Each constant's lowercase name is the path segment that getUrlAction appends to HOST.
         */
        REGISTER("register"), LOGIN("login"), HEART("heart"), PAY("pay"), ACTIVE("active"), SWITCH("switch");

        private final String name;

        Action(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    protected static int getAdultCode() {
        return 0;
    }

    protected static String getSignVersion() {
        return "1.0";
    }

    protected static String getUrlAction(Action action) {
        // No separator is added. With a HOST ending in "/v2/", Action.PAY gives that host followed
        // by "pay", so any host passed to setHost needs its own trailing slash.
        return HOST + action.getName();
    }

}
