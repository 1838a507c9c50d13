/*
 * Serializable holder for a key string together with its algorithm and type labels. It has plain
 * getters and setters with no validation, and all three fields stay null until set.
 */
package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

public class SecuredSessionKey implements Serializable {

    private String securedKey;
    private String algorithm;
    private String type;

    public String getAlgorithm() {
        return algorithm;
    }

    public String getSecuredKey() {
        return securedKey;
    }

    public String getType() {
        return type;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setSecuredKey(String securedKey) {
        this.securedKey = securedKey;
    }

    public void setType(String type) {
        this.type = type;
    }

}
