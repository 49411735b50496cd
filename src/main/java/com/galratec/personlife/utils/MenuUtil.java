/*
 * Singleton that looks up an app's link URL by app name in objects cached through the
 * application's readObject. getUrl searches the flat "cache" list by exact name, while
 * getUrlFormAll walks every menu's app list under "AllMenu" comparing trimmed names. Both return
 * an empty string when the cache is missing or holds no match.
 */
package com.galratec.personlife.utils;

import android.support.annotation.NonNull;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.home.biz.MainRes;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单工具类
 */

public class MenuUtil {

    /**
     * Created eagerly and holds no state, so the single shared instance serves every caller.
     */
    private static MenuUtil menuUtil = new MenuUtil();

    private MenuUtil() {
    }

    public static MenuUtil getInstance() {
        return menuUtil;
    }

    public String getUrl(String key) {
        List<MainRes.AppInfoBean> zhjrList = (List<MainRes.AppInfoBean>) MyApplcation.getContext().readObject("cache");
        // key must be non-null, since it is the receiver of equals. The first entry whose name
        // matches wins.
        if (zhjrList != null && zhjrList.size() > 0) {
            for (MainRes.AppInfoBean appInfoBean : zhjrList) {
                if (key.equals(appInfoBean.getAppName())) {
                    return appInfoBean.getAppLinkUrl();
                }
            }
            // No match and an empty or missing cache both give "", never null.
            return "";
        } else {
            return "";
        }
    }

    /**
     * 去所有app缓存 中去URL
     */
    public String getUrlFormAll(@NonNull String key) {
        String url = "";
        Serializable serializable = MyApplcation.getContext().readObject("AllMenu");
        // Anything other than a List under that key falls through to the empty result.
        if (serializable != null && serializable instanceof List) {
            List<MainRes> all = (List<MainRes>) serializable;
            if (!all.isEmpty()) {
                for (MainRes mainRes : all) {
                    List<MainRes.AppInfoBean> appInfo = mainRes.getAppInfo();
                    // Menus without apps are skipped rather than ending the search.
                    if (appInfo == null || appInfo.isEmpty()) {
                        continue;
                    }
                    for (MainRes.AppInfoBean info : appInfo) {
                        if (info.getAppName() == null) {
                            continue;
                        }
                        // Both sides are trimmed, so " Pay " matches "Pay". The URL of the first
                        // match across all menus is returned as stored.
                        if (key.trim().equals(info.getAppName().trim())) {
                            return info.getAppLinkUrl();
                        }
                    }
                }
            }
        }
        return url;
    }
}
