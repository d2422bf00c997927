package com.jalvonia.xdtxls.common;

/**
 * The server's reply envelope: {"object": the AES-encrypted JSON payload}.
 */
public class ObjectBean {
    private String object;

    public String getObject() {
        return object;
    }
}
