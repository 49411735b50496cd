/*
 * Answers, for each of the three message kinds, whether the device's cached list holds any unread
 * item, reading that list fresh from storage under the key owned by that kind's screen. Every
 * method returns 1 as soon as one cached entry is unread and 0 when all are read. It returns -1
 * when nothing or an empty list is cached, which MsgHomeActivity treats as a signal to fall back
 * to the server counts.
 */
package com.galratec.personlife.business.home.msg;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.home.biz.ImpMsgRes;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.business.home.biz.MsgSystemRes;

import java.util.List;

public class MsgIsReadUtil {
    private MsgIsReadUtil() {
        super();
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static MsgIsReadUtil msgIsReadUtil = new MsgIsReadUtil();

    public static MsgIsReadUtil getInstance() {
        return msgIsReadUtil;
    }
    public static int Msg_sys_state=-1;//-1没有消息，0无提醒，1有提醒

    public int isHasSysMsgNoRead() {//是否有消息还没读
        // The cast is unchecked: the list stored under this key must have been saved as a list of
        // this bean type.
        List<MsgSystemRes.DataBean> prefsysList = (List<MsgSystemRes.DataBean>) MyApplcation.getContext().readObject(SystemMsgHomeActivity.SysMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                if (!prefsysList.get(i).isRead()) {//只要本地缓存中有一条是未读的
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }

    public int isHasStateMsgNoRead() {//是否有消息还没读
        List<MsgRes.DataBean> prefsysList = (List<MsgRes.DataBean>) MyApplcation.getContext().readObject(ClientStateHomeActivity.MsgFileSTATECache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                if (!prefsysList.get(i).isRead()) {//只要本地缓存中有一条是未读的
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }

    public int isHasImpMsgNoRead() {//是否有消息还没读
        List<ImpMsgRes.DataBean> prefsysList = (List<ImpMsgRes.DataBean>) MyApplcation.getContext().readObject(ImportantMsgActivity.ImpMsgFileCache);
        if (prefsysList != null && !prefsysList.isEmpty()) {
            for (int i = 0; i < prefsysList.size(); i++) {
                if (!prefsysList.get(i).isRead()) {//只要本地缓存中有一条是未读的
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }
}
