package itsm.tata.com.itsm.utils;

import net.openid.appauth.AuthorizationException;

/**
 * Callback passed to NetworkManager.fetchToken. It is called with the fresh access token and ID
 * token when the stored token is still valid, or with whatever values and exception came back when
 * it is not (and no login redirect happens). handleAccessTokenResponse passes the refresh token in
 * the first argument instead.
 */
@FunctionalInterface
public interface OPTAccessTokenInterface {
    void update(String accessToken, String idToken, AuthorizationException ex);
}
