/*
 * Carries a contact's name, email, phone and alert flag, plus role and contact type as nested
 * objects. Flag-like values such as isActive, enablePortalAccess and isALertEnabled are stored as
 * strings, so any yes/no test must compare text rather than read a boolean. Several fields (id,
 * isActive, gmsUserVo, gmsCustomerVo, userType, enablePortalAccess and serviceId) have setters but
 * no getters, so callers can fill them but cannot read them back through this class.
 */
package itsm.tata.com.itsm.models;

/**
 * One GMS delivery contact of a service. The nested VO objects are kept as raw strings.
 */
public class GmsContactVoModel {
    private String id;

    private String emailId;

    private String firstName;

    private String lastName;

    private String phone;

    private String isActive;

    private String gmsUserVo;

    private String gmsCustomerVo;

    private String userType;

    private String enablePortalAccess;

    /**
     * The accessors keep this exact spelling (getIsALertEnabled, setIsALertEnabled), so renaming
     * the field alone would not rename them.
     */
    private String isALertEnabled;

    private String serviceId;

    /**
     * A nested object rather than a string, unlike the two VO fields; it stays null until
     * setContactTypeModel runs.
     */
    private ContactTypeModel contactTypeModel;

    private RoleModel roleModel;

    public void setId(String id) {
        this.id = id;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setGmsUserVo(String gmsUserVo) {
        this.gmsUserVo = gmsUserVo;
    }

    public void setGmsCustomerVo(String gmsCustomerVo) {
        this.gmsCustomerVo = gmsCustomerVo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEnablePortalAccess(String enablePortalAccess) {
        this.enablePortalAccess = enablePortalAccess;
    }

    public String getIsALertEnabled() {
        return isALertEnabled;
    }

    public void setIsALertEnabled(String isALertEnabled) {
        this.isALertEnabled = isALertEnabled;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public ContactTypeModel getContactTypeModel() {
        return contactTypeModel;
    }

    public void setContactTypeModel(ContactTypeModel contactTypeModel) {
        this.contactTypeModel = contactTypeModel;
    }

    public RoleModel getRoleModel() {
        return roleModel;
    }

    public void setRoleModel(RoleModel roleModel) {
        this.roleModel = roleModel;
    }
}
