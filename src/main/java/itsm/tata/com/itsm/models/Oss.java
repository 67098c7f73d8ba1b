/*
 * Stores a library's name, version, link and licence text as four independent strings with getters
 * and setters. Nothing here checks the link or loads the licence text, so each getter returns
 * exactly what was set.
 */
package itsm.tata.com.itsm.models;

/**
 * One open source library shown on the licences screen.
 */
public class Oss {
    private String name;

    private String version;

    private String ossLink;

    private String ossLicense;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOssLink() {
        return ossLink;
    }

    public void setOssLink(String ossLink) {
        this.ossLink = ossLink;
    }

    public String getOssLicense() {
        return ossLicense;
    }

    public void setOssLicense(String ossLicense) {
        this.ossLicense = ossLicense;
    }
}
