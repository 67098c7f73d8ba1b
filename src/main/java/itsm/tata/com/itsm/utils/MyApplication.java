/*
 * Holds the server base URLs in static fields, filled at process start from a JSON object kept in
 * SharedPrefUtil under "URL". Unless the stored IS-DYNAMIC-URL flag is true, onCreate first writes
 * the built-in defaults to that key, so stored custom URLs are replaced on each such launch. Code
 * anywhere can then read the URLs through the static getters without holding the Application
 * instance.
 */
package itsm.tata.com.itsm.utils;

import android.app.Application;
import android.os.Build;

import androidx.annotation.RequiresApi;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private boolean isDynamicUrl;
    private static String domainURL;
    private static String itsmURL;
    private static String cmdbURL;
    private static String umURL;
    private static SharedPrefUtil sharedPrefUtil;

    public static String getDomainURL() {
        return domainURL;
    }

    /**
     * Instance setters write shared static fields, so a change is seen at once by every caller of
     * the static getters.
     */
    public void setDomainURL(String domainURL) {
        this.domainURL = domainURL;
    }

    public static String getItsmURL() {
        return itsmURL;
    }

    public void setItsmURL(String itsmURL) {
        this.itsmURL = itsmURL;
    }

    public static String getUmURL() {
        return umURL;
    }

    public void setUmURL(String umURL) {
        this.umURL = umURL;
    }

    public static String getCmdbURL() {
        return cmdbURL;
    }

    public void setCmdbURL(String cmdbURL) {
        this.cmdbURL = cmdbURL;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate() {
        super.onCreate();

        sharedPrefUtil = new SharedPrefUtil(getApplicationContext());

        // Get a value indicating whether the URL as provided by the user  (or) the default URL.
        isDynamicUrl = sharedPrefUtil.getBoolean("IS-DYNAMIC-URL", false);

        if (!isDynamicUrl)
            saveUrl(
                "https://portal.example/",
                "itsmv1/api",
                "cmdb/",
                "user-management/user");

        JSONObject url = sharedPrefUtil.getObject("URL", JSONObject.class);

        // Keys are read in order; a missing key throws and leaves that field and the ones after it
        // unchanged.
        try {
            domainURL = url.getString("domainUrl");
            itsmURL = url.getString("itsmUrl");
            cmdbURL = url.getString("cmdbUrl");
            umURL   = url.getString("umUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * sharedPrefUtil must already exist, which onCreate ensures before its own call; the four URLs
     * are kept in memory and persisted together as one JSON object.
     */
    public void saveUrl(String domainUrl, String itsmUrl, String cmdbUrl,String umUrl) {
        setDomainURL(domainUrl);
        setItsmURL(itsmUrl);
        setCmdbURL (cmdbUrl);
        setUmURL(umUrl);

        JSONObject d = new JSONObject();
        try {
            d.put("domainUrl", domainUrl) ;
            d.put("itsmUrl",   itsmUrl  ) ;
            d.put("cmdbUrl",   cmdbUrl  ) ;
            d.put("umUrl",     umUrl    ) ;
        } catch (JSONException e) { e.printStackTrace(); }

        sharedPrefUtil.saveObject("URL", d);
    }
}
