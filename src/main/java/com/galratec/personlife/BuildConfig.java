package com.galratec.personlife;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galratec.personlife";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tnei";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "3.9.0";
  public static final String domainUrl = "https://portal.example/phone";
  public static final Boolean IS_LOCAL = false;
  public static final String HOST = "http://203.0.113.10/";
  public static final String IGOU_URL = "https://shop.example/popularize/salesmanPromotion.html";
  public static final String USER_HOST = "http://203.0.113.10/imove/user/";
  public static final String SYNFINANCE_HOST = "http://203.0.113.10/imove/synfinance/";
  public static final String SYS_HOST = "http://203.0.113.10/imove/sys/";
}
