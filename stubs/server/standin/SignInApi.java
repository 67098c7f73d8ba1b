/*
 * Stand-in for the sign-in service: the OpenID Connect realm "itsm" of the Keycloak server that
 * res/raw/auth_config.json names, which can't be had here. Same paths as that realm. The
 * authorization endpoint shows a sign-in form; sent with the user name and password of one of the
 * data's users, it redirects to the client's redirect URI with the state, a session state and a
 * code, as Keycloak does. The token endpoint exchanges that code, once, for an access token, an
 * unsigned id token holding what AppAuth checks (iss, sub, aud = client id, exp, iat, the
 * request's nonce) and the expiry. The PKCE verifier must match the challenge. Each access token
 * goes into data.tokens (token -> user name), by which the app's server (Api.me) knows the caller;
 * a token mapped to null is a session the service ended, which every route answers with 401.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static standin.Api.*;

class SignInApi {
    static final String OIDC = "/auth/realms/itsm/protocol/openid-connect/";
    /** The one client the realm knows: the app. */
    static final String CLIENT_ID = "itsm-mobile";
    static final String REDIRECT_URI = "itsm.tata.com.itsm:/oauth2redirect";
    static final long EXPIRES_IN = 3600;
    private final StandInServer s;

    SignInApi(StandInServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", OIDC + "auth", this::authorize);
        s.route("POST", OIDC + "token", this::token);
    }

    private Object authorize(StandInServer.Req r) {
        Map<String, String> q = r.query;
        if (!CLIENT_ID.equals(q.get("client_id")) || !REDIRECT_URI.equals(q.get("redirect_uri"))
                || !"code".equals(q.get("response_type")))
            return new StandInServer.Reply(400, page("Invalid parameter: client or redirect URI", q));
        JsonObject user = find(arr(s.data(), "users"), u -> str(u, "userName").equals(q.get("username")));
        if (user == null || !str(user, "password").equals(q.get("password")))
            return new StandInServer.Reply(200, page(q.containsKey("username") ? "Invalid username or password." : "", q))
                    .header("Content-Type", "text/html");

        String code = UUID.randomUUID().toString();
        JsonObject grant = new JsonObject();
        grant.addProperty("userName", str(user, "userName"));
        grant.addProperty("nonce", q.get("nonce"));
        grant.addProperty("codeChallenge", q.get("code_challenge"));
        grants().add(code, grant);
        String location = REDIRECT_URI + "?state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8)
                + "&session_state=" + UUID.randomUUID() + "&code=" + code;
        return new StandInServer.Reply(302, "").header("Location", location);
    }

    private Object token(StandInServer.Req r) throws Exception {
        Map<String, String> form = StandInServer.params(r.raw);
        JsonObject grant = "authorization_code".equals(form.get("grant_type")) && form.get("code") != null
                ? (JsonObject) grants().remove(form.get("code")) : null;
        if (grant == null || !CLIENT_ID.equals(form.get("client_id"))
                || !REDIRECT_URI.equals(form.get("redirect_uri"))
                || !grant.get("codeChallenge").isJsonNull()
                && !challenge(form.get("code_verifier")).equals(grant.get("codeChallenge").getAsString()))
            return new StandInServer.Reply(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Code not valid\"}");

        String userName = grant.get("userName").getAsString();
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "http://" + r.header("Host") + "/auth/realms/itsm");
        claims.addProperty("sub", userName);
        claims.addProperty("aud", CLIENT_ID);
        claims.addProperty("exp", now + EXPIRES_IN);
        claims.addProperty("iat", now);
        if (!grant.get("nonce").isJsonNull()) claims.addProperty("nonce", grant.get("nonce").getAsString());
        claims.addProperty("preferred_username", userName);

        JsonObject answer = new JsonObject();
        String accessToken = UUID.randomUUID().toString();
        // The app's server (Api.me) knows the caller by this token.
        object(s.data(), "tokens").addProperty(accessToken, userName);
        answer.addProperty("access_token", accessToken);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", EXPIRES_IN);
        answer.addProperty("id_token", b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims.toString()) + ".");
        answer.addProperty("scope", "openid profile email");
        return answer;
    }

    /**
     * Whether the request carries a token whose session the sign-in service ended: data.tokens
     * maps it to null. The app's server answers such a request 401.
     */
    static boolean sessionEnded(StandInServer s, StandInServer.Req r) {
        String token = Api.token(r);
        JsonElement user = token == null ? null : object(s.data(), "tokens").get(token);
        return user != null && user.isJsonNull();
    }

    /** Codes handed out and not yet exchanged, in the data so that a reset drops them. */
    private JsonObject grants() {
        return object(s.data(), "signInCodes");
    }

    /** The sign-in form; sent, it comes back here as a GET with the user name and password. */
    private static String page(String error, Map<String, String> q) {
        StringBuilder b = new StringBuilder("<html><body><p>" + error + "</p><form method=\"get\" action=\"auth\">");
        q.forEach((k, v) -> {
            if (!k.equals("username") && !k.equals("password"))
                b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(v).append("\">");
        });
        return b.append("<input name=\"username\"><input name=\"password\" type=\"password\">")
                .append("<input type=\"submit\" value=\"Sign In\"></form></body></html>").toString();
    }

    private static String challenge(String verifier) throws Exception {
        if (verifier == null) return "";
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sha);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
