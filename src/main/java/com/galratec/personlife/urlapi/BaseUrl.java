/*
 * Gives each request class an encode() that serializes its runtime fields, subclass ones included,
 * with Gson and Base64.
 */
package com.galratec.personlife.urlapi;

import android.util.Base64;

import com.google.gson.Gson;

public class BaseUrl {
    public String encode() {
        String json = new Gson().toJson(this);
        // Base64.DEFAULT inserts line breaks, so they are removed, and + and / are percent-escaped
        // so they survive inside a URL.
        return Base64.encodeToString(json.getBytes(), Base64.DEFAULT)
                .replace("+", "%2B")
                .replace("/", "%2F")
                .replace("\n","");
    }
}
