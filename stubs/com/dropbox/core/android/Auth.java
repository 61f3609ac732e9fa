package com.dropbox.core.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dropboxserver.DropboxServer;
import unnamed.AccessToken;
import unnamed.ClientConfig;

/**
 * Stand-in for the Dropbox SDK's Android sign-in (not rebuilt: it signs in through Dropbox's own
 * app or web page). startOAuth2PKCE records the request and signs in at once, without a screen;
 * from then on getDbxCredential gives the credential of that sign-in: the token that the local
 * Dropbox stand-in server (stubs/dropboxserver) accepts, for the requested app key. Before any
 * sign-in it gives null. Tests can look at the recorded request, or drop it with reset().
 */
public final class Auth {
    private static Request lastRequest;

    private Auth() {
    }

    public static synchronized void startOAuth2PKCE(Context context, String appKey, ClientConfig requestConfig,
                                                    Collection<String> scopes) {
        lastRequest = new Request(appKey, requestConfig, new ArrayList<>(scopes));
    }

    public static synchronized AccessToken getDbxCredential() {
        return lastRequest == null ? null
            : new AccessToken(DropboxServer.TOKEN, null, null, lastRequest.appKey, null);
    }

    /** The last sign-in request, or null before any. */
    public static synchronized Request lastRequest() {
        return lastRequest;
    }

    public static synchronized void reset() {
        lastRequest = null;
    }

    /** What a sign-in asked for. */
    public static final class Request {
        public final String appKey;
        public final ClientConfig requestConfig;
        public final List<String> scopes;

        Request(String appKey, ClientConfig requestConfig, List<String> scopes) {
            this.appKey = appKey;
            this.requestConfig = requestConfig;
            this.scopes = scopes;
        }
    }
}
