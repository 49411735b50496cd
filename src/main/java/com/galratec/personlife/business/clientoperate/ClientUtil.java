/*
 * Singleton that reads the client list stored under the CLIENT_LIST key of the application's
 * object cache and searches it by pinyin. Both searches run the index bar helper's convert over
 * the cached beans and then match each bean's index pinyin against the given string, ignoring
 * case. isHasClient stops at the first match, while the filtering overload collects every match.
 */
package com.galratec.personlife.business.clientoperate;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.mcxtzhang.indexlib.IndexBar.helper.IBaseIndexDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClientUtil {
    public static ClientUtil getInstance() {
        return ClientUtilHodle.sClientUtil;
    }
    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily, once, during class initialization.
     */
    private static class ClientUtilHodle {
        private static ClientUtil sClientUtil = new ClientUtil();
    }

    public boolean isHasClient(String pinYinStr){
        boolean isHasClient = false;
        List<ClientAllRes.DataListBean> ls = getClientListCache();
        if (ls != null && !ls.isEmpty()){
            IBaseIndexDataHelper dataHelper = new IndexBarDataHelperImpl();
            //源数据填充,处理成IndexBar的数据
            dataHelper.convert(ls);
            if (ls != null && !ls.isEmpty()) {
                //查找逻辑
                for (ClientAllRes.DataListBean bean : ls) {
                    String indexPinyin = bean.getBaseIndexPinyin();
                    // Both sides are lowercased with Locale.US so the match does not depend on
                    // device locale rules, e.g. "Zh" matches an index pinyin of "ZHANGSAN".
                    if (indexPinyin.toLowerCase(Locale.US).contains(pinYinStr.toLowerCase(Locale.US))){
                        isHasClient = true;
                        break;
                    }
                }
            }
        }
        // Returns false when no list is cached or the cached list is empty.
        return isHasClient;
    }

    // 没有缓存时返回 null
    public List<ClientAllRes.DataListBean> getClientListCache(){
        // A new list is filled and returned, so callers can change it without touching the cached
        // object; a stored empty list gives an empty result.
        List<ClientAllRes.DataListBean> ls = new ArrayList<>();
        Serializable object = MyApplcation.getContext().readObject("CLIENT_LIST");
        if (object != null && object instanceof List) {
            List<ClientAllRes.DataListBean> listBeans = (List<ClientAllRes.DataListBean>) object;
            if (!listBeans.isEmpty()){
                ls.addAll(listBeans);
            }
        } else {
            ls = null;
        }
        return ls;
    }

    /**
     * Unlike the no-argument overload, this returns an empty list rather than null when nothing is
     * cached.
     */
    public List<ClientAllRes.DataListBean> getClientListCache(String filterPinYin){
        List<ClientAllRes.DataListBean> ls = new ArrayList<>();
        List<ClientAllRes.DataListBean> clientListCache = getClientListCache();
        if (clientListCache != null && !clientListCache.isEmpty()) {
            IBaseIndexDataHelper dataHelper = new IndexBarDataHelperImpl();
            //源数据填充,处理成IndexBar的数据
            dataHelper.convert(clientListCache);

            //查找逻辑
            for (ClientAllRes.DataListBean bean : clientListCache) {
                String indexPinyin = bean.getBaseIndexPinyin();
                if (indexPinyin.toLowerCase(Locale.US).contains(filterPinYin.toLowerCase(Locale.US))){
                    // Every match is kept, in cache order, not just the first.
                    ls.add(bean);
                }
            }
        }
        return ls;
    }
}
