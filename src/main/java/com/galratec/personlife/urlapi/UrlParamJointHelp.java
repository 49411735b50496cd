/*
 * Reflectively turns an object's @UrlParam fields into query parameters on a base URL: it first
 * brings the base to a point where it ends in a separator, then adds key=value& for each annotated
 * field and drops the final &. Only fields declared on the object's own class are read, so
 * annotated fields inherited from a superclass are not included.
 */
package com.galratec.personlife.urlapi;

import java.lang.reflect.Field;

/**
 *  提供 http URL 拼接辅助方法 buildUrl。
 *  参数实体中标有 @UrlParam 的字段会以 name=value 的形式拼接到 "?" 之后，
 *  name 取 urlParamName，未指定时取字段名。
 *  若 base 中已含 "&" 参数串，则只保留 "?" 之前的部分。
 */


public class UrlParamJointHelp {

    public String buildUrl(String base, Object uriParamEntity){

        StringBuilder builder = new StringBuilder();

        if (!base.endsWith("?")){
            // For example, a base like p?a=1&b=2 is cut to p?, dropping both existing parameters;
            // a base with & but no ? gives an empty prefix, because indexOf returns -1.
            if (base.contains("&")){
                builder.append(base.substring(0,base.indexOf("?")+1));
            }else{
                builder.append(base);
                if (!base.contains("?")){
                    builder.append("?");
                }else{
                    // A base with a single existing parameter, such as p?a=1, keeps it, and the
                    // new parameters follow after &.
                    builder.append("&");
                }
            }
        }else{
            builder.append(base);
        }


        Class<?> aClass = uriParamEntity.getClass();
        // Java does not fix the order of getDeclaredFields, so parameter order can differ between
        // runtimes.
        Field[] declaredFields = aClass.getDeclaredFields();


        for (Field field : declaredFields) {
            field.setAccessible(true);
            UrlParam urlParam = field.getAnnotation(UrlParam.class);
            if (urlParam != null){
                try {
                    String key = urlParam.urlParamName();

                    if ( "".equals(key)){
                        key = field.getName();
                    }

                    Object joVal = field.get(uriParamEntity);

                    // A null field gives key= rather than key=null; no value is URL-encoded.
                    String value = "";

                    if (joVal != null){
                        value = String.valueOf(joVal);
                    }
                    builder.append(key).append("=").append(value).append("&");

                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged and skipped, and the rest of the URL
                    // is still built.
                    e.printStackTrace();
                }
            }
        }

        String jointUrl = builder.toString();

        // With no annotated fields the normalized base is returned, so a base without ? comes back
        // ending in ?.
        if (jointUrl.endsWith("&")){
            jointUrl = jointUrl.substring(0,jointUrl.length()-1);
        }

        return jointUrl;
    }
}
