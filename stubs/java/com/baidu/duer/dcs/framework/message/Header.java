/*
 * Stand-in for Header of the DuerOS voice SDK (com.baidu.duer.dcs, not served by any registry): namespace and name of
 * a directive or event. Written for this project from the calls of the app and of the project's SDK copies.
 */
package com.baidu.duer.dcs.framework.message;

public class Header {
    private final String namespace;
    private final String name;

    public Header(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
