/*
 * Pairs a unique access id with an expiry value, both kept as unparsed strings; the setters store
 * whatever they are given, null included.
 */
package itsm.tata.com.itsm.models;

public class NotificationFirebaseData {
    String uniqueAccessId;


    String expiresAt;

    public String getUniqueAccessId() {
        return uniqueAccessId;
    }

    public void setUniqueAccessId(String uniqueAccessId) {
        this.uniqueAccessId = uniqueAccessId;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }
}
