/*
 * Holds the constant values shared by the link layer. These are integer result codes that
 * HttpManager hands to error callbacks, message and event name strings, and two families of
 * namespace strings: one with a long interface prefix and one with a "dlp." prefix. It also holds
 * the arrays listing the namespaces each family advertises, the discovery and messaging port
 * tables, preference keys and service endpoints. The only values filled at runtime are the two
 * port arrays, which the static blocks fill when the class loads.
 */
package com.baidu.duer.dcs.duerlink.dlp.util;

public class DlpConstants {
    public static final String TAG = "dlp-chen";

    //http请求状态码
    public static final int HTTP_CANCEL = -1;
    /**
     * HttpManager reports HTTP_CANCEL and ERROR through ICallback.error(int), the same channel
     * that carries raw HTTP response codes and server status values. The negative codes in this
     * group cannot equal any HTTP status code.
     */
    public static final int TOKEN_EXPIRED = -2;
    public static final int BDUSS_EXPIRED = -3;
    public static final int HANDLEDATA_ERROR = 2;
    public static final int ERROR = -4;
    public static final int TIMEOUT_ERROR = 1;

    /**
     * Seven literal strings, each equal to one of the DCS_ constants declared further down:
     * screen, screen extended card, video player, video-on-demand metadata and raw intent, TV
     * player control and TV system control. The array does not reference those constants, so
     * editing one of them leaves this list unchanged.
     */
    public static final String[] DCS_TV_SUPPORTED_NAMESPACE = {
            "ai.dueros.device_interface.extensions.video_on_demand_metadata",
            "ai.dueros.device_interface.video_on_demand_raw_intent",
            "ai.dueros.device_interface.screen",
            "ai.dueros.device_interface.extensions.video_player",
            "ai.dueros.device_interface.extensions.tv_player_control",
            "ai.dueros.device_interface.extensions.tv_system_control",
            "ai.dueros.device_interface.screen_extended_card",
    };

    public enum TVCONNECTSTATUS {
        ONLINE,
        OFFLINE,
        IDLE,
        AVAILABLE
    }

    public static final String BUTTONCLICKED = "ButtonClicked";


    public static final String RADIOBUTTONCLICKED = "RadioButtonClicked";
    public static final String ELEMENTSELECTED = "ElementSelected";
    public static final String BELINKED = "BeLinked";
    public static final String BELINKEDFAIL = "BeLinkedFail";
    public static final String SETBOT = "SetBot";

    public static final String LINKCLICKED = "LinkClicked";
    public static final String SETLOCATION = "SetLocation";

    public static final String PLAYBACKFAILED = "PlaybackFailed";
    public static final String NEXTCOMMANDISSUED = "NextCommandIssued";
    public static final String PLAYBACKFINISHED = "PlaybackFinished";
    public static final String PREVIOUSCOMMANDISSUED = "PreviousCommandIssued";
    public static final String PLAYBACKNEARLYFINISHED = "PlaybackNearlyFinished";
    public static final String PAUSECOMMANDISSUED = "PauseCommandIssued";
    public static final String PLAYBACKSTARTED = "PlaybackStarted";
    public static final String PLAYCOMMANDISSUED = "PlayCommandIssued";
    public static final String SETMUTE = "SetMute";
    public static final String ADJUSTVOLUME = "AdjustVolume";
    public static final String SETVOLUME = "SetVolume";


    public static final String SUPPORTEDNAMESPACES = "SupportedNamespaces";//可操作命名空间
    public static final String GETSUPPORTEDNAMESPACES = "GetSupportedNamespaces";
    public static final String TO_CLIENT = "to_client";//发送时的标识
    public static final String UPDATE = "Update";//通知手机刷新ui
    public static final String GETRENDERPLAYERINFO = "GetRenderPlayerInfo";//手机获取播放状态


    public static final String RENDERPLAYERINFO = "RenderPlayerInfo";

    public static final String GETRENDERAUDIOLIST = "GetRenderAudioList";

    public static final String RENDERAUDIOLIST = "RenderAudioList";
    public static final String GETTTSINFO = "GetTTSInfo";//获取语音提供商
    public static final String UPDATETTSINFO = "UpdateTTSInfo";//更新语音提供商


    public static final String DCS_LOCATION = "ai.dueros.device_interface.location";//获取当前位置
    public static final String DCS_SCREEN = "ai.dueros.device_interface.screen";
    public static final String DCS_SCREEN_EXTENDED_CARD = "ai.dueros.device_interface.screen_extended_card";
    public static final String DCS_VIDEO_PLAYER = "ai.dueros.device_interface.extensions.video_player";//播放器控制
    public static final String DCS_VIDEO_ON_DEMAND_METADATA = "ai.dueros.device_interface.extensions.video_on_demand_metadata";//视频选集、元数据

    public static final String DCS_TV_PLAYER_CONTROL = "ai.dueros.device_interface.extensions.tv_player_control";//播放控制

    public static final String DCS_ALERT = "ai.dueros.device_interface.alerts";
    public static final String DCS_PLAYBACK_CONTROLLER = "ai.dueros.device_interface.playback_controller";
    public static final String DCS_SPEAKER_CONTROLLER = "ai.dueros.device_interface.speaker_controller";
    public static final String DCS_AUDIO_PLAYER = "ai.dueros.device_interface.audio_player";
    /**
     * Same string as DCS_VIDEO_PLAYER, so either constant identifies the same namespace.
     */
    public static final String DCS_EXTENSIONS_VIDEO_PLAYER = "ai.dueros.device_interface.extensions.video_player";

    /**
     * Six of the named constants above plus a TV-link namespace written as a literal, which has no
     * named constant of its own. Of the seven TV namespaces listed earlier, only the screen
     * namespace also appears here.
     */
    public static final String[] DCS_SUPPORTED_NAMESPACES = {
            DCS_LOCATION,
            DCS_SCREEN,
            DCS_ALERT,
            DCS_PLAYBACK_CONTROLLER,
            DCS_SPEAKER_CONTROLLER,
            DCS_AUDIO_PLAYER,
            "ai.dueros.device_interface.extensions.tv_link"
    };

    public static final String DCS_VIDEO_ON_DEMAND_RAW_INTENT = "ai.dueros.device_interface.video_on_demand_raw_intent";//跳转到TV卡片指定页面、使用语音操作TV

    public static final String DCS_TV_SYSTEM_CONTROL = "ai.dueros.device_interface.extensions.tv_system_control";//页面跳转 tv

    /**
     * Several of these mirror a longer-prefixed namespace with "dlp." in place of the interface
     * prefix, e.g. DLP_AUDIO_PLAYER_NAMESPACE against DCS_AUDIO_PLAYER. Authentication, protocol,
     * system information, system update, TTS info and debug have no counterpart in the other
     * family.
     */
    public static final String DLP_AUDIO_PLAYER_NAMESPACE = "dlp.audio_player";
    public static final String DLP_ALERTS_NAMESPACE = "dlp.alerts";
    public static final String DLP_SPEAKER_CONTROLLER_NAMESPACE = "dlp.speaker_controller";
    public static final String DLP_PLAYBACK_CONTROLLER_NAMESPACE = "dlp.playback_controller";
    public static final String DLP_SCREEN_NAMESPACE = "dlp.screen";
    public static final String DLP_EXTENSIONS_VIDEO_PLAYER = "dlp.extensions.video_player";
    public static final String DLP_LOCATION_NAMESPACE = "dlp.location";
    public static final String DLP_SYSTEM_INFORMATION_NAMESPACE = "dlp.system_information";
    public static final String DLP_AUTHENTICATION_NAMESPACE = "dlp.authentication";
    public static final String DLP_PROTOCOL_NAMESPACE = "dlp.protocol";
    public static final String DLP_EXTENSIONS_TV_LINK = "dlp.extensions.tv_link";
    public static final String DLP_SYSTEM_UPDATE = "dlp.system_update";
    public static final String DLP_TTS_INFO = "dlp.tts_info";
    public static final String DLP_DEBUG = "dlp.debug";


    /**
     * Eleven of the fourteen "dlp." constants above. DLP_EXTENSIONS_VIDEO_PLAYER,
     * DLP_EXTENSIONS_TV_LINK and DLP_DEBUG are declared but left out of this list.
     */
    public static final String[] DLP_SUPPORTED_NAMESPACES = {
            DLP_AUTHENTICATION_NAMESPACE,
            DLP_PROTOCOL_NAMESPACE,
            DLP_SYSTEM_INFORMATION_NAMESPACE,
            DLP_LOCATION_NAMESPACE,
            DLP_SCREEN_NAMESPACE,
            DLP_ALERTS_NAMESPACE,
            DLP_PLAYBACK_CONTROLLER_NAMESPACE,
            DLP_SPEAKER_CONTROLLER_NAMESPACE,
            DLP_AUDIO_PLAYER_NAMESPACE,
            DLP_SYSTEM_UPDATE,
            DLP_TTS_INFO,
    };
    public static final String STATUS_NAME = "Status";//获取手机状态
    public static final String PASSPORTPAIR_NAME = "PassportPair";//手机发送passport存活状态
    public static final String VERIFYUSER_NAME = "VerifyUser";//手机通知tv已授权
    public static final String THIRDPARTYPAIR_NAME = "ThirdPartyPair";//手机发送绑定设备
    public static final String GETSTATUS_NAME = "GetStatus";//手机触发获取tv状态
    public static final String PASSPORTPAIRRETURN_NAME = "PassportPairReturn";//手机发送passport存活状态返回
    public static final String VERIFYUSERRETURN_NAME = "VerifyUserReturn";//手机通知tv已授权返回
    public static final String THIRDPARTYPAIRRETURN_NAME = "ThirdPartyPairReturn";//手机发送绑定设备返回
    public static final String HARDRESET_NAME = "HardReset";//手机通知tv硬件重启
    public static final String STARTLINK = "StartLink";
    public static final String LINK = "Link";
    public static final String UNLINK = "Unlink";
    public static final String STARTUNLINK = "StartUnlink";

    public static final String RENDERCARD = "RenderCard";
    public static final String RENDERVOICEINPUTTEXT = "RenderVoiceInputText";
    public static final String VIEWSTATE = "ViewState";

    public static final String DISCOVER_MULTICAST_IP = "239.255.255.250";

    //接收connect绑定请求端口,手机绑定发现，端口40000-40002
    public static int[] DISCOVERPORT;

    static {
        // Filled when the class loads, before any code can read the field: indices 0, 1 and 2 hold
        // ports 40000, 40001 and 40002.
        DISCOVERPORT = new int[3];
        DISCOVERPORT[0] = 40000;
        DISCOVERPORT[1] = 40001;
        DISCOVERPORT[2] = 40002;
    }
    //接收服务端收发消息端口
    public static int[] DLPRPORT;


    static {
        // Eleven ports in two runs: indices 0 to 4 hold 50001 to 50005 and indices 5 to 10 hold
        // 60000 to 60005. The first run starts at 50001 while the second starts at 60000.
        DLPRPORT = new int[11];
        DLPRPORT[0] = 50001;
        DLPRPORT[1] = 50002;
        DLPRPORT[2] = 50003;
        DLPRPORT[3] = 50004;
        DLPRPORT[4] = 50005;
        DLPRPORT[5] = 60000;
        DLPRPORT[6] = 60001;
        DLPRPORT[7] = 60002;
        DLPRPORT[8] = 60003;
        DLPRPORT[9] = 60004;
        DLPRPORT[10] = 60005;
    }

    public static final String DUEROS_ACCESSTOKEN = "dueros_accesstoken";

    /**
     * HttpManager.getUserIdByBduss reads this key through PreferenceUtil to compare the stored
     * user id with the one just fetched, then writes the fetched id under it.
     */
    public static final String DUEROS_UID = "dueros_uid";
    public static final String DUEROS_BDUSS = "dueros_bduss";

    /**
     * GETUSERINFO is fetched with GET by getUserIdByBduss, and REFRESHTOKEN is posted to by both
     * refreshToken and getAccessToken.
     */
    public static final String GETUSERINFO = "https://xiaodu.baidu.com/saiya/user/info";
    public static final String REFRESHTOKEN = "https://xiaodu.baidu.com/saiya/device/refreshToken";

    /**
     * getTtsInfo appends cuid, client_id and access_token as query parameters to this base.
     * UPDATETTSINFOBYTOKENURL below is posted to as-is by updateTTSInfo, which sends those values
     * in its JSON body instead.
     */
    public static final String GETTTSINFOBYTOKENURL = "https://xiaodu.baidu.com/saiya/device/getTTSInfoByToken";

    public static final String UPDATETTSINFOBYTOKENURL = "https://xiaodu.baidu.com/saiya/device/updateTTSInfoByToken";

    public static final String PLAYBACKSTATE = "PlaybackState";
}
