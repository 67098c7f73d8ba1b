/*
 * Groups MailNotification lists under three fields, self, tcl and mycompany, each with a getter
 * and setter. The getters return the stored list itself, so changes made through them alter this
 * object's list.
 */
package itsm.tata.com.itsm.models;

import java.util.ArrayList;

public class NotificationType {

    ArrayList<MailNotification> self;

    ArrayList<MailNotification> tcl;

    ArrayList<MailNotification> mycompany;

    public ArrayList<MailNotification> getSelf() {
        return self;
    }

    public void setSelf(ArrayList<MailNotification> self) {
        this.self = self;
    }

    public ArrayList<MailNotification> getTcl() {
        return tcl;
    }

    public void setTcl(ArrayList<MailNotification> tcl) {
        this.tcl = tcl;
    }

    public ArrayList<MailNotification> getMycompany() {
        return mycompany;
    }

    public void setMycompany(ArrayList<MailNotification> mycompany) {
        this.mycompany = mycompany;
    }
}
