package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * Body of a response whose entity-type is vnd.mideo.envelope/request-session: the session key that
 * the server sends, secured with the app's RSA key.
 */
public class EntityRsa implements Serializable {
    private SecuredSessionKey session;

    public SecuredSessionKey getSession() {
        return session;
    }
}
