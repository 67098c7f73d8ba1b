package itsm.tata.com.itsm.interfaces;

/**
 * Implemented by the notification list host; told when a notification opens another screen, so
 * the list can be refreshed on return.
 */
public interface NotificationInterface {
    void refreshFromNavigation(boolean doRefresh);
}
