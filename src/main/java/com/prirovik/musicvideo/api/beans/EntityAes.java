package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * Body of a response whose entity-type is vnd.mideo.envelope/aes: the entity, encrypted, with the
 * initialisation vector it was encrypted with.
 */
public class EntityAes implements Serializable {
    private String data;
    private String iv;

    public String getData() {
        return data;
    }

    public String getIv() {
        return iv;
    }
}
