/*
 * The stand-in server's routes: each answer is computed from StandInServer's data.
 * Paths and JSON shapes follow what the app's NetworkManager sends and parses.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Api {
    static final String ITSM = "/itsmv1/api/ui/v1/";
    static final String UM = "/user-management/user/";
    private final StandInServer s;

    Api(StandInServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", ITSM + "mobile/versions", r -> s.data().get("version"));
    }

    /** The usual envelope: {"responseCode":"0","message":"ok","data":...}. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "0");
        o.addProperty("message", "ok");
        if (data != null) o.add("data", data);
        return o;
    }

    JsonArray list(String name) {
        return s.data().getAsJsonArray(name);
    }
}
