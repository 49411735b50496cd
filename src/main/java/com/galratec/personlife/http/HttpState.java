/*
 * Holds the result codes that BaseObserver compares, and only "1" means success.
 */
package com.galratec.personlife.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HttpState {
    String FAILT = "0";
    String SUCCEED = "1";

}
