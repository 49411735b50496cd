/*
 * Adds no members; it only names a separate subtype of ActionRes.
 */
package com.galratec.personlife.business.me;

public class MeYxgjActionRes extends ActionRes {
}
