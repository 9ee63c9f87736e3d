/*
 * Holds process-wide static state and has no methods: string keys, integer codes, mutable lists of
 * Activity instances, and emoticon tables that pair tag text with drawable resources. Every member
 * is static, so each value and list is shared by all classes in the process. Several fields are
 * not final, so any assignment is seen by every later reader. No call order is needed beyond
 * normal static initialization, which runs once on first use. Every int constant has a distinct
 * value, so an int compared against them matches at most one name, while three pairs of String
 * keys share a value.
 */
package com.ixronia.dreamstock.config;

import android.app.Activity;

import com.ixronia.dreamstock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so none of them needs an instance. The implicit public constructor still
 * allows one, but an instance holds no state of its own.
 */
public class ProjectConfig {
    /**
     * Starts true and, being public, static and not final, can be changed by any class. The new
     * value then holds for the rest of the process.
     */
    public static boolean flag = true;
    /**
     * Starts empty and keeps each added Activity reachable until it is removed or the process
     * ends, so whoever adds an entry is responsible for removing it. ArrayList does no
     * synchronization of its own, so access from more than one thread needs outside locking.
     */
    public static List<Activity> setList = new ArrayList<>();
    /**
     * This list, payList, livecircleList and buyList further down follow the same rules as
     * setList: they are shared, unsynchronized, and hold each Activity until it is removed.
     */
    public static List<Activity> regsitList = new ArrayList<>();
    public static List<Activity> payList = new ArrayList<>();
    public static List<Activity> livecircleList = new ArrayList<>();

    /**
     * Because these codes are static, final and initialized with constants, they can serve as case
     * labels in a switch. The non-final fields below cannot.
     */
    public static final int HD_REQUEST_CODE = 2016;
    public static final int SX_REQUEST_CODE = 2017;

    /**
     * The String keys from here on, and those from saveList to ADDEXT_STRING further down, are not
     * final. Any assignment changes the key for every reader in the process, and only the final
     * constants can be relied on to keep their value.
     */
    public static String FROM_FLAG="from_flag";
    public static String first_point="first_point";
    public static String price="price";
    public static String amount="amount";
    public static String wxpay_tag="wxpay_tag";
    /**
     * The six isPl keys share the prefix "isPl" and differ only by suffix, for example "isPlWg"
     * versus "isPlSx". A new variant needs a suffix not already used, or it would share a key with
     * an existing one.
     */
    public static String isPl="isPl";
    public static String isPlWg="isPlWg";
    public static String isPlSl="isPlSl";
    public static String isPlSx="isPlSx";
    public static String isPlBs="isPlBs";
    public static String isPlBx="isPlBx";
    public static String jc_open="jc_open";
    public static String msgOld="msgOld";
    public static String isMsgSelect="isMsgSelect";

    public static String bbstoken="bbstoken";

    /**
     * cheap_code and youhuiquan_code are ints, so the comment above about String keys does not
     * cover them. They are not final either: an assignment changes them for every reader, and
     * neither can be a case label in a switch.
     */
    public static int cheap_code=276;
    public static int youhuiquan_code=340;

    /**
     * 2018 continues straight after the two request codes above. 3101 to 3103 run consecutively,
     * 3207 and 3231 stand apart, and SEND_BX_PL_CODE is the only final code below 1000.
     */
    public static final int BX_PL_CODE = 2018;
    public static final int COMMUNITY_PL =  3207;
    public static final int JC_FT_CODE =  3101;
    public static final int ZHUIWEN_CODE =  3231;
    public static final int JC_HFZT_CODE =  3102;
    public static final int JC_HFFT_CODE =  3103;
    public static final int SEND_BX_PL_CODE = 33;

    public static final String PL_TS_SHOW = "PL_TS_SHOW";
    public static final String FT_TS_SHOW = "FT_TS_SHOW";
    public static final String GD_TS_SHOW = "GD_TS_SHOW";

    /**
     * The value "lasttime" does not match the constant's name, so a search for the name will not
     * find the stored key text, and the reverse also holds.
     */
    public static final String JC_LAST_TIME = "lasttime";
    public static final String LIVE_LAST_ONE = "live_last_one";

    public static final String MARKET_GV = "market_gv";
    public static final String MARKET_UP = "market_up";
    public static final String MARKET_HOT = "market_hot";
    public static final String MARKET_DOWN = "market_down";

    public static final String SESSIONID = "sessionid";

    public static final String APPASK = "app_ask";
    public static final String APPREFERENCE = "reference";
    public static final String APPTREASURE = "app_treasure";
    public static final String APPLETTER = "app_letter";
    public static final String APPVIP = "app_vip";
    public static final String BOXINFO = "info";
    public static final String ISHOST = "ishost";

    public static final String AVATAR = "avatar";
    public static final String CANRENAME = "canrename";
    public static final String GHTime = "ghtime";

    public static final String MOBILE = "mobile";
    public static final String RANDPASSWORD = "randpassword";
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    /**
     * PUSHURL, TEXTSIZE and BOXINFO (above) use short generic values ("url", "size", "info"). Any
     * other key given the same value would collide with them.
     */
    public static final String PUSHURL = "url";
    /**
     * LOANTOKEN is final, while bbstoken above is not, so only this token key is sure to keep its
     * value.
     */
    public static final String LOANTOKEN = "loantoken";
    public static final String TEXTSIZE = "size";
    /**
     * Adds "_news" to TEXTSIZE's value, so the two sizes are stored under separate keys ("size"
     * and "size_news").
     */
    public static final String TEXTSIZE_NEWS = "size_news";

    /**
     * Uses the same base-plus-"_host" pattern as ASKTIME and BOXTIME below: "smstime" becomes
     * "smstime_host". The host variant gets its own key only as long as that suffix is kept.
     */
    public static final String SIXINTIME = "smstime";
    public static final String SIXINTIME_HOST = "smstime_host";

    /**
     * NEWASKTIME and ASKTIME both hold "asktime", so a value written under one name is read back
     * under the other. Changing either value alone would split them into separate keys.
     */
    public static final String NEWASKTIME = "asktime";
    public static final String ASKTIME = "asktime";
    public static final String ASKTIME_HOST = "asktime_host";


    /**
     * "time" is a short generic value, like those named in the comment above PUSHURL, and another
     * key given the same text would collide with it.
     */
    public static final String TIME = "time";

    /**
     * NEWBOXTIME and BOXTIME both hold "treasuretime", so they address the same entry.
     * BOXTIME_HOST adds "_host" to keep the host variant apart.
     */
    public static final String NEWBOXTIME = "treasuretime";
    public static final String BOXTIME = "treasuretime";
    public static final String BOXTIME_HOST = "treasuretime_host";

    /**
     * The six values run from 2010 to 2015 with no gaps; for example, day_k (2013) is
     * default_fragment plus 3. They stop just before the request codes 2016 to 2018 above.
     */
    public static final int default_fragment = 2010;
    public static final int fenshi = 2011;
    public static final int five_day = 2012;
    public static final int day_k = 2013;
    public static final int week_k = 2014;
    public static final int month_k = 2015;

    /**
     * The seven values run from 1011 to 1017 with no gaps. They share no value with the 2010 to
     * 2015 group or with any other int constant here.
     */
    public static final int option_num = 1011;
    public static final int market_num = 1012;
    public static final int live_num = 1013;
    public static final int hot_num = 1014;
    public static final int mine_num = 1015;
    public static final int super_num = 1016;
    public static final int she_qu = 1017;

    public static final String GO_TO_ACTIVITY = "go_to_activity";

    /**
     * These two keys use their own constant names as their text, unlike most keys here, whose text
     * is in lowercase with underscores.
     */
    public static final String loginUseName="loginUseName";
    public static final String loginUsePassword="loginUsePassword";
    public static final String GO_TO_REGESIT = "go_to_regesit";
    public static final String GO_TO_FINDBACK = "go_to_findback";
    public static final String HOST_PIC = "host_pic";
    public static final String HOST_CONTENT = "host_content";
    public static final String HOST_PIC_VIP = "host_pic_vip";
    public static final String HOST_CONTENT_VIP = "host_content_vip";

    public static final String HD_KEY = "hd_key";
    public static final String SX_KEY = "sx_key";
    public static final String LIVE_KEY_CODE = "live_key_code";
    public static final String LIVE_SAVE = "live_save";

    /**
     * imageUrl and type are final despite their lowercase names. Lowercase keys such as saveList
     * and anchorid below are not final, so letter case says nothing about whether a key can
     * change.
     */
    public static final String imageUrl = "imageUrl";
    public static final String type = "type";

    public static String saveList = "saveList";
    public static String saveBoxList = "saveBoxList";
    public static String saveCommunityList = "saveCommunityList";
    public static String saveTopicList = "saveTopicList";

    public static String isVip = "isVip";
    /**
     * ANCHORID is final and anchorid is not, but both start as "anchorid". If anchorid is
     * reassigned, the two become different keys, while ANCHORID keeps "anchorid".
     */
    public static final String ANCHORID = "anchorid";
    public static String anchorid = "anchorid";

    /**
     * This is another shared Activity list under the same rules as setList. It is declared apart
     * from the others, and an added entry stays reachable until it is removed.
     */
    public static List<Activity> buyList = new ArrayList<>();

    /**
     * EXT_STRING holds the short value "ext", which a new key of the same text would collide with.
     * Like ADDEXT_STRING, it is not final and can change for every reader.
     */
    public static String EXT_STRING = "ext";
    public static String ADDEXT_STRING = "addext";

    /**
     * Regex patterns matching the bracketed emoticon tags in text.
     */
    public static final String[] biaoQing = new String[]{"\\[微笑\\]", "\\[撇嘴\\]", "\\[色\\]", "\\[发呆\\]", "\\[得意\\]", "\\[流泪\\]", "\\[害羞\\]", "\\[闭嘴\\]"
            , "\\[睡\\]", "\\[大哭\\]", "\\[尴尬\\]", "\\[发怒\\]", "\\[调皮\\]", "\\[呲牙\\]", "\\[惊讶\\]", "\\[难过\\]", "\\[酷\\]", "\\[冷汗\\]", "\\[抓狂\\]", "\\[吐\\]"
            , "\\[偷笑\\]", "\\[可爱\\]", "\\[白眼\\]", "\\[傲慢\\]", "\\[饥饿\\]", "\\[困\\]", "\\[惊恐\\]", "\\[流汗\\]", "\\[憨笑\\]", "\\[大兵\\]"
            , "\\[奋斗\\]", "\\[咒骂\\]", "\\[疑问\\]", "\\[嘘\\]", "\\[晕\\]", "\\[折磨\\]", "\\[衰\\]", "\\[骷髅\\]", "\\[敲打\\]", "\\[再见\\]"
            , "\\[擦汗\\]", "\\[抠鼻\\]", "\\[鼓掌\\]", "\\[糗大了\\]", "\\[坏笑\\]", "\\[左哼哼\\]", "\\[右哼哼\\]", "\\[哈欠\\]", "\\[鄙视\\]", "\\[委屈\\]"
            , "\\[快哭了\\]", "\\[阴险\\]", "\\[亲亲\\]", "\\[吓\\]", "\\[可怜\\]", "\\[菜刀\\]", "\\[西瓜\\]", "\\[啤酒\\]", "\\[篮球\\]", "\\[乒乓\\]"
            , "\\[咖啡\\]", "\\[饭\\]", "\\[猪头\\]", "\\[玫瑰\\]", "\\[凋谢\\]", "\\[示爱\\]", "\\[爱心\\]", "\\[心碎\\]", "\\[闪电\\]", "\\[蛋糕\\]"
            , "\\[炸弹\\]", "\\[刀\\]", "\\[足球\\]", "\\[瓢虫\\]", "\\[便便\\]", "\\[月亮\\]", "\\[太阳\\]", "\\[礼物\\]", "\\[拥抱\\]", "\\[强\\]"
            , "\\[弱\\]", "\\[握手\\]", "\\[胜利\\]", "\\[抱拳\\]", "\\[勾引\\]", "\\[拳头\\]", "\\[差劲\\]", "\\[爱你\\]", "\\[NO\\]", "\\[OK\\]"
            , "\\[爱情\\]", "\\[飞吻\\]", "\\[跳跳\\]", "\\[发抖\\]", "\\[恼火\\]", "\\[转圈\\]", "\\[磕头\\]", "\\[回头\\]", "\\[跳绳\\]", "\\[挥手\\]"
            , "\\[激动\\]", "\\[街舞\\]", "\\[献吻\\]", "\\[左太极\\]", "\\[右太极\\]", "\\[双喜\\]", "\\[鞭炮\\]", "\\[灯笼\\]", "\\[发财\\]", "\\[K歌\\]"
            , "\\[购物\\]", "\\[邮件\\]", "\\[帅\\]", "\\[喝彩\\]", "\\[祈祷\\]", "\\[爆筋\\]", "\\[棒棒糖\\]", "\\[喝奶\\]", "\\[下面\\]", "\\[香蕉\\]"
            , "\\[飞机\\]", "\\[开车\\]", "\\[高铁左车头\\]", "\\[车厢\\]", "\\[高铁右车头\\]", "\\[多云\\]", "\\[下雨\\]", "\\[钞票\\]", "\\[熊猫\\]", "\\[灯泡\\]"
            , "\\[风车\\]", "\\[闹钟\\]", "\\[打伞\\]", "\\[彩球\\]", "\\[钻戒\\]", "\\[沙发\\]", "\\[纸巾\\]", "\\[药\\]", "\\[手枪\\]", "\\[青蛙\\]",
            "\\[直播观点\\]"};
    /**
     * Emoticon images, in the same order as {@link #biaoQingStr}.
     */
    public static final int[] biaoQingImg = new int[]{R.drawable.niubiaoqing1, R.drawable.niubiaoqing2, R.drawable.niubiaoqing3, R.drawable.niubiaoqing4, R.drawable.niubiaoqing5, R.drawable.niubiaoqing6,
            R.drawable.niubiaoqing7, R.drawable.niubiaoqing8, R.drawable.niubiaoqing9, R.drawable.niubiaoqing10,
            R.drawable.niubiaoqing11, R.drawable.niubiaoqing12, R.drawable.niubiaoqing13, R.drawable.niubiaoqing14, R.drawable.niubiaoqing15, R.drawable.niubiaoqing16,
            R.drawable.niubiaoqing17, R.drawable.niubiaoqing18, R.drawable.niubiaoqing19, R.drawable.niubiaoqing20,
            R.drawable.niubiaoqing21, R.drawable.niubiaoqing22, R.drawable.niubiaoqing23, R.drawable.niubiaoqing24,
            R.drawable.biaoqing1, R.drawable.biaoqing2, R.drawable.biaoqing3, R.drawable.biaoqing4, R.drawable.biaoqing5, R.drawable.biaoqing6,
            R.drawable.biaoqing7, R.drawable.biaoqing8, R.drawable.biaoqing9, R.drawable.biaoqing10,
            R.drawable.biaoqing11, R.drawable.biaoqing12, R.drawable.biaoqing13, R.drawable.biaoqing14, R.drawable.biaoqing15, R.drawable.biaoqing16,
            R.drawable.biaoqing17, R.drawable.biaoqing18, R.drawable.biaoqing19, R.drawable.biaoqing20,
            R.drawable.biaoqing21, R.drawable.biaoqing22, R.drawable.biaoqing23, R.drawable.biaoqing24, R.drawable.biaoqing25, R.drawable.biaoqing26,
            R.drawable.biaoqing27, R.drawable.biaoqing28, R.drawable.biaoqing29, R.drawable.biaoqing30,
            R.drawable.biaoqing31, R.drawable.biaoqing32, R.drawable.biaoqing33, R.drawable.biaoqing34, R.drawable.biaoqing35, R.drawable.biaoqing36,
            R.drawable.biaoqing37, R.drawable.biaoqing38, R.drawable.biaoqing39, R.drawable.biaoqing40,
            R.drawable.biaoqing41, R.drawable.biaoqing42, R.drawable.biaoqing43, R.drawable.biaoqing44, R.drawable.biaoqing45, R.drawable.biaoqing46,
            R.drawable.biaoqing47, R.drawable.biaoqing48, R.drawable.biaoqing49, R.drawable.biaoqing50,
            R.drawable.biaoqing51, R.drawable.biaoqing52, R.drawable.biaoqing53, R.drawable.biaoqing54, R.drawable.biaoqing55, R.drawable.biaoqing56,
            R.drawable.biaoqing57, R.drawable.biaoqing58, R.drawable.biaoqing59, R.drawable.biaoqing60,
            R.drawable.biaoqing61, R.drawable.biaoqing62, R.drawable.biaoqing63, R.drawable.biaoqing64, R.drawable.biaoqing65, R.drawable.biaoqing66,
            R.drawable.biaoqing67, R.drawable.biaoqing68, R.drawable.biaoqing69, R.drawable.biaoqing70,
            R.drawable.biaoqing71, R.drawable.biaoqing72, R.drawable.biaoqing73, R.drawable.biaoqing74, R.drawable.biaoqing75, R.drawable.biaoqing76,
            R.drawable.biaoqing77, R.drawable.biaoqing78, R.drawable.biaoqing79, R.drawable.biaoqing80,
            R.drawable.biaoqing81, R.drawable.biaoqing82, R.drawable.biaoqing83, R.drawable.biaoqing84, R.drawable.biaoqing85, R.drawable.biaoqing86,
            R.drawable.biaoqing87, R.drawable.biaoqing88, R.drawable.biaoqing89, R.drawable.biaoqing90,
            R.drawable.biaoqing91, R.drawable.biaoqing92, R.drawable.biaoqing93, R.drawable.biaoqing94, R.drawable.biaoqing95, R.drawable.biaoqing96,
            R.drawable.biaoqing97, R.drawable.biaoqing98, R.drawable.biaoqing99, R.drawable.biaoqing100,
            R.drawable.biaoqing101, R.drawable.biaoqing102, R.drawable.biaoqing103, R.drawable.biaoqing104, R.drawable.biaoqing105, R.drawable.biaoqing106,
            R.drawable.biaoqing107, R.drawable.biaoqing108, R.drawable.biaoqing109, R.drawable.biaoqing110,
            R.drawable.biaoqing111, R.drawable.biaoqing112, R.drawable.biaoqing113, R.drawable.biaoqing114, R.drawable.biaoqing115, R.drawable.biaoqing116,
            R.drawable.biaoqing117, R.drawable.biaoqing118, R.drawable.biaoqing119, R.drawable.biaoqing120,
            R.drawable.biaoqing121, R.drawable.biaoqing122, R.drawable.biaoqing123, R.drawable.biaoqing124, R.drawable.biaoqing125, R.drawable.biaoqing126,
            R.drawable.biaoqing127, R.drawable.biaoqing128, R.drawable.biaoqing129, R.drawable.biaoqing130,
            R.drawable.biaoqing131, R.drawable.biaoqing132, R.drawable.biaoqing133, R.drawable.biaoqing134, R.drawable.biaoqing135, R.drawable.biaoqing136,
            R.drawable.biaoqing137, R.drawable.biaoqing138, R.drawable.biaoqing139, R.drawable.biaoqing140,
    };
    /**
     * Emoticon tags as they appear in text, in the same order as {@link #biaoQingImg}.
     */
    public static final String[] biaoQingStr = new String[]{
            "[#吃饭行情]", "[#打嗝]", "[#打酱油]", "[#大哭]", "[#大笑]", "[#等我的股票涨停]", "[#顶]", "[#发白眼]", "[#发怒]", "[#奋斗]",
            "[#割肉]", "[#惊吓]", "[#开心]", "[#可爱]", "[#敲打]", "[#微笑]", "[#委屈]", "[#疑问]", "[#阴险]", "[#郁闷]", "[#晕]", "[#终于涨了]", "[#抓狂]", "[#赚钱啦]", "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]",
            "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘]",
            "[晕]", "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]", "[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]", "[委屈]", "[快哭了]", "[阴险]", "[亲亲]", "[吓]",
            "[可怜]", "[菜刀]", "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]", "[咖啡]", "[饭]", "[猪头]", "[玫瑰]", "[凋谢]", "[示爱]", "[爱心]", "[心碎]", "[闪电]", "[蛋糕]", "[炸弹]", "[刀]", "[足球]", "[瓢虫]",
            "[便便]", "[月亮]", "[太阳]", "[礼物]", "[拥抱]", "[强]", "[弱]", "[握手]", "[胜利]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]", "[爱你]", "[NO]", "[OK]", "[爱情]", "[飞吻]", "[跳跳]", "[发抖]", "[恼火]", "[转圈]",
            "[磕头]", "[回头]", "[跳绳]", "[挥手]", "[激动]", "[街舞]", "[献吻]", "[左太极]", "[右太极]", "[双喜]", "[鞭炮]", "[灯笼]", "[发财]", "[K歌]",
            "[购物]", "[邮件]", "[帅]", "[喝彩]", "[祈祷]", "[爆筋]", "[棒棒糖]", "[喝奶]", "[下面]", "[香蕉]", "[飞机]", "[开车]", "[高铁左车头]", "[车厢]", "[高铁右车头]", "[多云]",
            "[下雨]", "[钞票]", "[熊猫]", "[灯泡]", "[风车]", "[闹钟]", "[打伞]", "[彩球]", "[钻戒]", "[沙发]", "[纸巾]", "[药]", "[手枪]", "[青蛙]",
    };
}
