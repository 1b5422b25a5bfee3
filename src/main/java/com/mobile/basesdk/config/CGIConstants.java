/*
 * Pairs each HTTP method of the CGI pass-through with a numeric code and its method text; only the
 * text has a getter here.
 */
package com.mobile.basesdk.config;

/**
 * Request methods of the device CGI pass-through.
 */
public class CGIConstants {
    public enum RequestType {
        GET(0, "GET"),
        POST(1, "POST"),
        PUT(2, "PUT"),
        DELETE(3, "DELETE");

        private final int value;
        private final String name;

        RequestType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
