package itsm.tata.com.itsm.models;

/**
 * User name and user type of the logged-in user.
 */
public class UserDetails {
    private String userName;

    private String userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
