package com.jalvonia.xdtxls.common;

/**
 * The update server's reply: {"object": AES of the JSON result}.
 */
public class ObjectBean {
    private String object;

    public String getObject() {
        return object;
    }
}
