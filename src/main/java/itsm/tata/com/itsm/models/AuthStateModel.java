/*
 * Wraps one nested Data holder whose code, state and version strings have getters only; nothing in
 * either class assigns them, so each getter returns null until the fields are filled from outside.
 */
package itsm.tata.com.itsm.models;

/**
 * Authorization code, state and remote app version, read from data.
 */
public class AuthStateModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String code;

        private String state;

        private String version;

        public String getCode() {
            return code;
        }

        public String getState() {
            return state;
        }

        public String getVersion() {
            return version;
        }
    }
}
