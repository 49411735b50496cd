/*
 * Base64 alphabet, indexed 0 to 63, and its '=' pad character, shared within this package.
 */
package com.galratec.personlife.utils.base64;

class Shared {


    static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static char pad = '=';

}
