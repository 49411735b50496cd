package com.galratec.personlife.urlapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Url 参数，修饰字段，拼接 URL 时标识该字段为参数
 */

@Retention( RetentionPolicy.RUNTIME)
@Target(value = {  ElementType.FIELD })
public @interface UrlParam {
    /**
     * 设置此字段在 url参数串中参数的名字，为空时使用字段名
     */
    String urlParamName() default "";
}
