/*
 * Holds the addresses of the server endpoints the app calls, as static String fields set when the
 * class initializes. Most are built by joining a path onto one of two base hosts, HOSTURL for the
 * API and HOSTIMG for uploads; others are written out in full on other hosts. The class has no
 * methods. Callers read a field and hand the string to whatever sends the request, so every field
 * is global state shared by all readers. Fields that are final and built only from literals and
 * HOSTURL or HOSTIMG are compile-time constants. Several fields hold the same address under
 * different names.
 */
package com.ixronia.dreamstock.config;

/**
 * Every member is static. The implicit public constructor would build an object with no state of
 * its own, so fields are read through the class name.
 */
public class URLConfig {

	public static final String HOSTURL = "https://app.stockapp.example/";// 总接口地址
	/**
	 * Within this class, only UP_IMG_URL, UP_IMG_URL_ADVICE and UP_IMG_URL1 are built on this
	 * upload host. Changing HOSTURL does not move them, and changing this host moves only them.
	 */
	public static final String HOSTIMG = "http://img.stockapp.example/";// 图片上传地址
	/**
	 * Non-final fields like this one are computed once, in textual order, during static
	 * initialization. Any code can assign a new value later, and every later reader sees it.
	 * Reassigning one field does not update the other fields that share its address or base.
	 */
	public static String INDEX_URL = HOSTURL + "live/index/market";// 判断等是否是交易日
	public static String LIVE_URL = HOSTURL + "live/index/livelist";// 主播直播列表
	public static String LIVE_SUGGEST_URL = HOSTURL + "live/index/dynamiclist";// 约见日程
	public static String LIVE_RECOMMEND_URL = HOSTURL + "live/index/recommend";// 热门直播
	public static String LIVE_QUESTION_URL = HOSTURL + "live/index/askexpert";// 提问专家
	public static String LIVE_BOOK_URL = HOSTURL + "live/index/attentionexpert";// 关注直播
	public static String LIVE_LIST_URL = HOSTURL + "live/index/anchorlist";// 直播室
	/**
	 * LIVE_FOLLOW_URL, LIVE_GZ_URL and BOZHU_QUXIAO_DINGYUE all resolve to HOSTURL +
	 * "live/live/follow". They are separate fields, so reassigning one leaves the other two
	 * pointing at the original address.
	 */
	public static String LIVE_FOLLOW_URL = HOSTURL + "live/live/follow";// 关注接口
	public static String MARTKET_URL = HOSTURL + "stock/m/market";// 新版大盘指标
	public static String LIVE_TWO_TOP_URL = HOSTURL + "live/live/liveintro";// 二级直播室头部
	public static String LIVE_TWO_GD_URL = HOSTURL + "live/live/viewpoint";// 二级直播室观点
	public static String LIVE_TWO_WG_URL = HOSTURL + "live/live/ask";// 二级直播室往期问股
	/**
	 * LIVE_TWO_HD_URL (live/live/chat), OUT_HD_URL (live/live/comment), LIVE_HD_URL
	 * (live/live/livechat) and HD_HOST_URL (live/live/newchat) carry similar comments but are four
	 * distinct endpoints. Choose by path, not by comment.
	 */
	public static String LIVE_TWO_HD_URL = HOSTURL + "live/live/chat";// 二级直播室互动
	public static String LIVE_TWO_SX_URL = HOSTURL + "live/live/sms";// 二级直播室私信
	public static String LIVE_GZ_URL = HOSTURL + "live/live/follow";// 二级直播关注接口
	/**
	 * Resolves to the same address as ASK_EVALUATE, HOSTURL + "live/live/support".
	 */
	public static String LIVE_DZ_URL = HOSTURL + "live/live/support";// 二级直播点赞
	public static String OUT_HD_URL = HOSTURL + "live/live/comment";// 互动
	public static String OUT_SX_URL = HOSTURL + "live/live/smsinput";// 私信
	public static String LIVE_GIFT_LIST_URL = HOSTURL + "live/live/gift";// 礼物列表接口
	public static String LIVE_GIFT_SEND_URL = HOSTURL + "live/live/postgift";// 登录直播(不用链接直接点击打赏调用该接口)
	public static String LIVE_TEACHER_INFO_URL = HOSTURL + "live/live/teacherinfo";// 主播信息接口
	public static String LIVE_TEACHER_BAI_URL = HOSTURL + "live/live/teacher";// 老师拜访接口
	public static String STOCK_LIST_URL = HOSTURL + "stock/stock/stocklist";// 自选股列表
	public static String STOCK_LIST_WG_URL = HOSTURL + "stock/m/ask";// 股票问股
	public static String ORDER_STOCK_URL = HOSTURL + "stock/stock/mystock_order";// 自选股拖动
	public static String SEND_WG_URL = HOSTURL + "live/live/askinput";// 发布问股
	public static String HOT_POINT_SHOW = HOSTURL + "live/index/livehot";// 热点秀场接口
	public static String HOT_NEWS_LIST = HOSTURL + "news/index/newstop";// 热点新闻
	public static String HOT_COMPLETE = HOSTURL + "bbs/index/postlist";// 热点牛人
	public static String HOT_SCHOOL = HOSTURL + "news/index/board";// 热点新手分类
	public static String HOT_SCHOOL_ITEM = HOSTURL + "news/index/itemlist";// 新手汇分类子项
	public static String HOT_NEWS = HOSTURL + "news/index/newslist";// 热点直播
	public static String HOT_BOX = HOSTURL + "live/index/alltreasure";// 热点宝箱
	/**
	 * HOT_LIVE_CIRCLE (live/index/randomanchor) and SJ_BZ_WG_URL (live/index/randomask) carry the
	 * same comment but are different endpoints.
	 */
	public static String HOT_LIVE_CIRCLE = HOSTURL + "live/index/randomanchor"; // 随机推荐
	public static String HOT_LIVE_CIRCLE_FOLLOW = HOSTURL + "live/index/followviewpoint"; // 交易经理点击关注接口
	public static String JUE_CHE_TOP_URL = HOSTURL + "reference/index/briefinfo"; // 决策参考头部数据
	public static String JUE_CHE_LIST_URL = HOSTURL + "reference/index/referencelist"; // 决策参考列表
	public static String MY_SMS_LIST_URL = HOSTURL + "live/my/smslist"; // 私信列表
	public static String SX_DETAIL_URL = HOSTURL + "live/my/smsinfo"; // 私信详情
	public static String GD_DETAIL_URL = HOSTURL + "live/liveinfo/showtalk"; // 观点详情
	public static String TODAY_GD_NUM = HOSTURL + "live/liveinfo/viewpointcount"; // 今日观点数量
	public static String JUE_CHE_DIAN_ZHAN = HOSTURL + "reference/index/praiseopt"; // 决策点赞
	public static String JUE_CHE_BUY_DETAIL = HOSTURL + "reference/index/subscibeinfo"; // 购买详情
	public static String BUY_JUE_CHE = HOSTURL + "reference/index/subscibe"; // 购买或者试用
	/**
	 * Same address as STORE_OR_CANCEL, and IS_COLLECT_URL below equals IS_COLLECTION. Each name in
	 * a pair is an independent field.
	 */
	public static String COLLECT_NEWS_URL = HOSTURL + "reference/index/collectionopt"; // 收藏或者取消收藏
	/**
	 * Same address as CHONGZHI_GXB_WX, HOSTURL + "wxpay/wechatshow".
	 */
	public static String WEI_XIN_ZF_URL = HOSTURL + "wxpay/wechatshow"; // 微信支付
	public static String IS_COLLECT_URL = HOSTURL + "reference/index/getstatus"; // 查询资讯是否收藏
	public static String MINE = HOSTURL + "live/my/myinfo";// 用户详情
	/**
	 * Same address as BANDDING_GETCODE. GET_PHONE_CODE (index/smscode) and GET_FORGOT_CODE
	 * (v334/index/sendcode) are different endpoints.
	 */
	public static String GETCODE = HOSTURL + "index/sendcode";// 获取验证码
	public static String CHECKCODE = HOSTURL + "index/checkcontent";// 验证验证码
	public static String REGISTER = HOSTURL + "index/register";// 用户注册
	public static String GETPWD = HOSTURL + "index/retrievepwd";// 找回密码
	public static String LOGIN = HOSTURL + "index/login";// 用户登录
	public static String CHANGE_PWD = HOSTURL + "index/changepwd";// 找回密码修改
	/**
	 * Built on HOSTIMG, while UPDATE_IMG_URL on the next line is built on HOSTURL. The two fields
	 * therefore follow different base hosts.
	 */
	public static String UP_IMG_URL = HOSTIMG + "uploadavatar.php";// 上传图片地址
	public static String UPDATE_IMG_URL = HOSTURL + "index/update_avatar";// 上传图片
	/**
	 * Same address as MY_DINGYUE_BOZHU, HOSTURL + "live/my/myattention".
	 */
	public static String MYATTENTION = HOSTURL + "live/my/myattention";// 我的直播
	public static String MYASK = HOSTURL + "live/my/myask";// 我的问股
	public static String MYBOX = HOSTURL + "live/my/mytreasure";// 我的宝箱
	/**
	 * Same address as UP_IMG_URL1: both are HOSTIMG + "upload.php".
	 */
	public static String UP_IMG_URL_ADVICE = HOSTIMG + "upload.php";// 意见反馈上传图片地址
	public static String ADVICE = HOSTURL + "passport/index/feedbackadd";// 意见反馈
	public static String MY_STOCK_URL = HOSTURL + "stock/stock/mystock";// 我的自选股
	public static String SEARCH_STOCK_URL = HOSTURL + "stock/stock/stock_search";// 查询自选股
	public static String STOCK_BAN_DETAIL = HOSTURL + "stock/m/indexinfo";// 大盘指标详情
	public static String STOCK_PERSONAL_DETAIL = HOSTURL + "stock/stock/stockreal";// 个股详情
	public static String SX_WG_URL = HOSTURL + "stock/stock/related_stock";// 私信股票接口
	public static String DEAL_STOCK_URL = HOSTURL + "stock/stock/mystock_del";// 删除自选股
	public static String ADD_STOCK_URL = HOSTURL + "stock/stock/mystock_add";// 添加自选股
	/**
	 * Index fields use the stock/m/ prefix, and individual-stock fields use stock/stockkline/ with
	 * the same last segment, except the monthly pair. For example, STOCK_INDEX_DAYK is
	 * .../stock/m/dayk and STOCK_STOCK_DAYK is .../stock/stockkline/dayk.
	 */
	public static String STOCK_INDEX_FENSHI = HOSTURL + "stock/m/hoursk";// 大盘指数分时
	public static String STOCK_STOCK_FENSHI = HOSTURL + "stock/stockkline/hoursk";// 个股分时
	public static String STOCK_INDEX_FIVE = HOSTURL + "stock/m/fivedayk";// 大盘指数五日
	public static String STOCK_STOCK_FIVE = HOSTURL + "stock/stockkline/fivedayk";// 个股五日
	public static String STOCK_INDEX_DAYK = HOSTURL + "stock/m/dayk";// 大盘指数日K
	public static String STOCK_STOCK_DAYK = HOSTURL + "stock/stockkline/dayk";// 个股日K
	public static String STOCK_INDEX_WEEKK = HOSTURL + "stock/m/weekk";// 大盘指数周K
	public static String STOCK_STOCK_WEEKK = HOSTURL + "stock/stockkline/weekk";// 个股周K
	public static String STOCK_INDEX_MONTHK = HOSTURL + "stock/m/monthk";// 大盘指数月K
	/**
	 * Uses the path segment monthkk, unlike the index counterpart's monthk. K_NEW_MONTH_STOCK_URL
	 * repeats the same path.
	 */
	public static String STOCK_STOCK_MONTHK = HOSTURL + "stock/stockkline/monthkk";// 个股月K
	public static String FU_DU_URL = HOSTURL + "stock/m/stockdata";// 大盘页面热点跌幅
	public static String HANG_YE_URL = HOSTURL + "stock/m/industryclass";// 板块指数
	public static String MUCK_PEOPLE_WATCH_URL = HOSTURL + "stock/stock/stocktop";// 大盘看看
	public static String XGWG_STOCK_URL = HOSTURL + "stock/stock/ask_stock";// 相关问股
	public static String SJ_BZ_WG_URL = HOSTURL + "live/index/randomask";// 随机推荐
	public static String LIVE_BX_URL = HOSTURL + "live/live/treasurelist";// 宝箱列表
	/**
	 * From here on, final and non-final fields are interleaved. Whether a field can be reassigned
	 * at run time must be checked field by field.
	 */
	public static final String DUIHUAN = HOSTURL + "v333/trade/buy";// 兑换
	public static final String PING_AN_URL = HOSTURL + "v333/trade/getdeviceinfo";// 获取平安链接
	public static final String JOINPARTNER_URL = HOSTURL + "v333/trade/intoinvite";// 申请加入
	public static final String TXYANZENMA_URL = HOSTURL + "v333/trade/sendsrand";// 获取提现验证码
	public static final String GUANG_GAO_WEI = HOSTURL + "v330/adinfo/index"; // 大盘广告
	public static final String PANDUAN_URL = HOSTURL + "v333/trade/isjoin";// 判断用户是否合作人
	public static final String TIXIAN_URL = HOSTURL + "v333/trade/tradecash";// 提现
	public static String ALL_WG_URL = HOSTURL + "live/index/allask";// 全部问股
	public static final String NEWS_7X24_url = HOSTURL + "v333/info/live";// 7X24头条
	public static final String YW_GU_MG_LIST = HOSTURL + "v333/info/stock";// 大盘要闻

	public static final String ZUHE_URL = HOSTURL + "v333/treasure/treasuremsg";// 组合详情
	/**
	 * An absolute address on its own host, not derived from HOSTURL, with a query string already
	 * attached. Any further parameter must be appended with an ampersand rather than a question
	 * mark.
	 */
	public static final String HY_URL = "https://h5.partner.example/h5/lxcf/webapp/index.html?invitercode=INVITER_CODE";// 合作人H5链接
	public static final String ZUHE__ZHIBIAO_URL = HOSTURL + "v333/treasure/mytreasure";// 组合指标列表
	public static final String ZJ_LIUXIANG_URL = HOSTURL + "stock/money/index";// 大盘资金流向
	public static final String XGRL_HOST_URL = HOSTURL + "stock/newstock/index";// 新股日历
	public static final String BX_CONTENT_URL = HOSTURL + "live/live/t_content";// 宝箱内容

	public static final String LIVE_HD_URL = HOSTURL + "live/live/livechat";// 互动
	public static final String LIVE_MINGJIABOWEN_LIST = HOSTURL + "v330/live/getindexlist";// 名家博文
	public static final String LIVE_TUIJAN = HOSTURL + "live/liveinfo/recommendanchor";// 推荐
	public static final String REMENTUJIAN = HOSTURL + "v330/live/recommendlist";// 热门推荐
	public static final String BZ_LIVE_VEDIO_UEL = HOSTURL + "live/tv/view";// 直播分享接口
	public static final String BZ_OLD_IDEAR = HOSTURL + "live/index/historyattention";// 我之前的想法
	public static final String WG_NEWEST_URL = HOSTURL + "live/ask/view";// 问股最新列表
	public static final String WG_TOPDATA_URL = HOSTURL + "live/ask/index";// 问股头部数据
	public static String LIVE_HOME = HOSTURL + "v335/index/live_info";// 个股直播首页
	public static String LIVE_HOME_TOP = HOSTURL + "v335/attention/todaysee";// 今日关注列表接口
	/**
	 * Differs from LIVE_HOME_TOP only in its version prefix, v340 instead of v335.
	 */
	public static String LIVE_HOME_TOP_340 = HOSTURL +"v340/attention/todaysee";//340直播列表接口
	public static String LIVE_UPDATE = HOSTURL + "v335/index/info";// 直播可添加信息列表
	/**
	 * Shares the v335/index/ prefix with LIVE_UPDATE and LIVE_HOME but is a separate endpoint.
	 */
	public static String LIVE_ADD_LIST = HOSTURL + "v335/index/user_live_info";

	// 直播二级 交易分析师
	public static final String IS_BUY_URL = HOSTURL + "live/live/isbuy";// 查询是否购买
	/**
	 * A different endpoint from LIVE_TEACHER_INFO_URL (live/live/teacherinfo), despite the shared
	 * stem.
	 */
	public static final String BS_HOST_URL = HOSTURL + "live/live/teacherinfo_3";// 直播交易经理接口
	public static final String HD_HOST_URL = HOSTURL + "live/live/newchat";// 交易经理二级互动
	public static final String BUY_BX_URL = HOSTURL + "live/live/buytreasure";// 购买宝箱
	public static final String BUY_HOST_BX_DETAIL_URL = HOSTURL + "live/live/buytreasuredetail";// 购买宝箱详情
	public static final String ACTOR_BACKGROUND_URL = HOSTURL + "live/live/character";// 老师备注
	/**
	 * Same address as LIVE_FOLLOW_URL and LIVE_GZ_URL. As a final constant, its value is inlined
	 * into callers, so reassigning LIVE_FOLLOW_URL at run time does not affect them.
	 */
	public static final String BOZHU_QUXIAO_DINGYUE = HOSTURL + "live/live/follow";// 取消关注
	public static final String BX_PL_URL = HOSTURL + "live/live/t_comment";// 宝箱评论
	public static final String BX_DETAIL_URL = HOSTURL + "live/live/treasure";// 宝箱
	public static final String SL_TS_URL = HOSTURL + "live/index/giftremind";// 送礼的时候需要判断的接口--新美名家
	public static final String HD_OR_SX_TX_URL = HOSTURL + "live/index/getremind";// 更改是互动还是私信通知

	public static final String HISTORY_LIST_URL = HOSTURL + "live/index/roomlist";// 历史回顾视频列表聊天室
	public static final String HISTORY_DETAIL_URL = HOSTURL + "live/index/historytalk";// 回顾试详情
	// 提问接口
	public static final String ZHUIWEN = HOSTURL + "live/live/askinputps";// 追问或者提问接口

	// 模拟炒股
	public static final String DANG_QIAN_CI_CANG_URL = HOSTURL + "v330/anchorpage/stockcount";// 模拟交易-当前持仓
	public static final String JIAO_YI_JI_LU_URL = HOSTURL + "v330/anchorpage/tradelog";// 模拟交易-交易记录
	public static final String ZUI_XIN_ZHAN_JI_URL = HOSTURL + "v330/anchorpage/zhanji";// 模拟交易-最新战绩
	public static final String SHOUYI_URL = HOSTURL + "v330/live/incometop";// 收益排行榜接口
	public static final String JL_HF_url = HOSTURL + "reference/index/commentadd";// 回帖
	public static final String JUE_CHE_JL_MESSAGE_URL = HOSTURL + "reference/index/messagelist";// 回帖留言
	public static final String JUE_CHE_JS_PL_URL = HOSTURL + "reference/index/dcommentlist";// 查看对话评论
	/**
	 * A different endpoint from JUECE_LIST (news/info/view), though both end in info/view.
	 */
	public static final String JUECE_NEWS_LIST = HOSTURL + "v330/info/view";

	// 接口升级
	public static final String GET_BBS_INDEX = HOSTURL + "bbs/forum/index"; // 社区home接口
	public static final String GET_BBS_LIST = HOSTURL + "bbs/forum/l"; // 社区帖子列表
	public static final String GET_PHONE_CODE = HOSTURL + "index/smscode"; // 获取验证码
	public static final String PHONENUM_LOGIN = HOSTURL + "index/login_om"; // 验证码登录
	public static final String GET_VERSION = HOSTURL + "index/checkversion"; // 版本号登录接口
	public static final String MSG_URL = HOSTURL + "v334/index/view"; // 消息列表
	public static final String MSG_HEADER_URL = HOSTURL + "v334/index/detail_list";

	// 解决问题接口
	public static final String IS_SAO_MIAO = HOSTURL + "index/scan"; // 判断二维码是否登录网页版
	/**
	 * Same address as IS_SAO_MIAO: both are HOSTURL + "index/scan". Anything that tells the two
	 * uses apart lies with the caller, not the address.
	 */
	public static final String SM_PC_LOGIN = HOSTURL + "index/scan"; // 扫描二维码登录
	public static String START_APP = HOSTURL + "index/addtoken"; // 客户端启动应用的时候生成一份token来告诉服务器该设备登录app了
	public static String CHECK_TOKEN = HOSTURL + "index/checktoken"; // 查询是否是账号登录状态
	public static String CLEAR_APP = HOSTURL + "index/eliminatetoken"; // 退出的时候删除生成的token
	public static String MSG_PERSONAL_LIST_URL = HOSTURL + "v334/index/homepage_view";// 个人消息列表
	public static String STOCK_HOST_LIST_URL = HOSTURL + "v334/index/detail"; // 个股资讯>>>>>>>>>>>>>>>>>>>>.
	public static String MSG_TOP_URL = HOSTURL + "v334/index/detail_info";
	public static final String MSG_PERSONAL_HEADER_URL = HOSTURL + "v334/index/homepage_info";

	// 推送开关处理
	public static String PUSH_CHANGE = HOSTURL + "index/pushedit"; // 改变推送状态
	public static String GET_STATE = HOSTURL + "index/pushstatus"; // 获取推送状态

	// 解决问题的接口
	public static String LIVE_CIRCLE = HOSTURL + "live/liveinfo/talklist"; // 直播圈接口
	public static String AD_LIST = HOSTURL + "live/liveinfo/adlist"; // 广告条
	public static String HOT_RECOMMENT = HOSTURL + "live/liveinfo/hotanchor"; // 热门推荐
	public static String HOST_LIST = HOSTURL + "live/liveinfo/anchorlist"; // 交易经理列表
	public static String ISPWD = HOSTURL + "index/ispwd"; // 是否有密码
	/**
	 * Same address as BANGDING, HOSTURL + "index/editmobile".
	 */
	public static String BAND_MOBILE = HOSTURL + "index/editmobile"; // 是否绑定手机或改变绑定手机号
	public static final String SELECT_ADD_LIST = HOSTURL + "v334/index/user_tag"; // 标签列表
	public static final String SUBMIT_ADD_TAG = HOSTURL + "v334/index/tag_save";

	// 解决资讯页面修改需求接口
	public static String MY_STORE_LIST = HOSTURL + "reference/index/collectionlist"; // 收藏列表
	public static String STORE_OR_CANCEL = HOSTURL + "reference/index/collectionopt"; // 收藏或者取消收藏
	public static String IS_COLLECTION = HOSTURL + "reference/index/getstatus"; // 是否收藏
	public static String SEARCH_BOX = HOSTURL + "stock/m/treasuresearch"; // 搜索宝箱

	public static final String PARTNER_ULR = HOSTURL + "v333/trade/getinvite";// 获取有没有合作人
	/**
	 * PARTNER_ULR (v333/trade/getinvite) and MY_JIANGLI (v333/trade/getinviteinfo) share a comment
	 * but are distinct endpoints.
	 */
	public static final String MY_JIANGLI = HOSTURL + "v333/trade/getinviteinfo";// 获取有没有合作人

	// 获取试用码
	public static String GET_TICKET = HOSTURL + "index/newusers"; // 获取试用码

	// 卖点推荐接口

	public static String GET_XUANGU_RIBAO = HOSTURL + "reference/index/dailystocklist"; // 每日一选
	public static String IS_DIANZAN_XR = HOSTURL + "reference/index/blogstatus"; // 是否点赞
	public static String DIANZAN_XR = HOSTURL + "reference/index/blogsupport"; // 点赞
	public static String SHOUCANG_XR = HOSTURL + "reference/index/blogcollection"; // 收藏、取消收藏

	// 解决问题接口

	public static String ASK_EVALUATE = HOSTURL + "live/live/support"; // 问股点赞踩
	public static String MY_YOUHUI = HOSTURL + "live/my/mycouponlist"; // 我的优惠券列表
	/**
	 * Not the same endpoint as IS_BUY_URL (live/live/isbuy) despite the near-identical name. This
	 * one is HOSTURL + "v338/shop/ispay".
	 */
	public static String IS_BUY = HOSTURL + "v338/shop/ispay"; // 查询是否已经购买宝箱：TRUE：已经购买 FALSE没有没买

	// 解决问题接口
	public static String PUSH_DETAIL_PARAM = HOSTURL + "v337/index/push_info"; // 个推
																					 // 如果是静默消息
																					 // ，没拿到这个接口的view_type
																					 // ，就去请求

	// 第二版
	public static final String ADD_SIGN = HOSTURL + "sign/addsign"; // 加签
	public static final String GET_SEARCH_RESULT = HOSTURL + "v334/index/search_result"; // 股票的搜索结果
	public static final String GET_FORGOT_CODE = HOSTURL + "v334/index/sendcode"; // 获取忘记密码的code
	public static final String CHECK_FORGOT_CODE = HOSTURL + "v334/index/checkcontent"; // 验证忘记密码的code
	public static final String RESET_PASSWORD = HOSTURL + "v334/index/retrievepwd"; // 重设密码
	public static final String CHANGE_USERNAME = HOSTURL + "index/changeusername"; // 修改用户名

	// 第三版
	public static final String COMMUNITY_TAG = HOSTURL + "v336/index/type_list"; // 帖子标签接口
	public static final String COMMUNITY_DETAIL_LIST = HOSTURL + "bbs/forum/postdetail"; // 帖子详情列表
	public static final String COMMUNITY_PUBLISH = HOSTURL + "bbs/forum/newthread";
	public static final String COMMUNITY_PUBLISH_TAG = HOSTURL + "bbs/forum/typelist";

	public static final String MENULIST = HOSTURL + "news/info/label";// 资讯标签
	public static final String TOPIC_LIST = HOSTURL + "bbs/forum/topic"; // 话题列表
	public static final String TOPIC_PUBLISH = HOSTURL + "v334/index/join_topic"; // 话题发布
	public static final String TOPIC_DETAIL_PL = HOSTURL + "v334/topic/post"; // 话题详情吧
	public static final String TOPIC_HOT = HOSTURL + "v334/index/hot_topic"; // 热门话题
	public static final String SEARCH_BBS_LIST = HOSTURL + "v334/index/search"; // 搜索帖子
	/**
	 * Same address as TIES_COMMENT, HOSTURL + "comment/view". PL_COMMENT_POST_URL is the separate
	 * comment/post endpoint.
	 */
	public static final String PL_COMMENT_URL = HOSTURL + "comment/view"; // 评论
	public static final String PL_COMMENT_POST_URL = HOSTURL + "comment/post";
	public static final String JUE_CHE_JL_URL = HOSTURL + "reference/index/dialoguelist";
	public static final String JUE_CHE_JL_LIKE_URL = HOSTURL + "reference/index/likeslist";
	public static final String JUECE_TOP_IMG = HOSTURL + "v330/info/topimg";
	public static final String TIES_COMMENT = HOSTURL + "comment/view";
	public static final String RECOMMENT_HOST = HOSTURL + "live/liveinfo/recommendlist"; // 热门二级推荐
	public static final String JUECE_DETAIL = HOSTURL + "news/info/detail";
	/**
	 * Same address as QUXIAO_ZIXUN_DINGYUE, HOSTURL + "news/info/fav".
	 */
	public static final String JUECE_ADD_CANCEL = HOSTURL + "news/info/fav";
	public static final String JUECE_LIST = HOSTURL + "news/info/view";
	public static final String JUE_CHE_CHEAP_URL = HOSTURL + "reference/index/subscibecoupon";

	public static final String MY_DINGYUE_BOZHU = HOSTURL + "live/my/myattention";
	public static final String MY_DINGYUE_ZIXUN = HOSTURL + "my/fav/info_label";
	public static final String MY_TEACHER_URL = HOSTURL + "my/fav/teacher";
	public static final String MY_YUJING_URL = HOSTURL + "my/fav/stock_warning";
	public static final String QUXIAO_ZIXUN_DINGYUE = HOSTURL + "news/info/fav";
	public static final String QUXIAO_YUJING = HOSTURL + "my/fav/stock_warning_del";
	public static final String SHEQU_MEIRIYIGU = HOSTURL + "bbs/game/yaoyiyao"; // 社区我的一股
	public static final String SHEQU_FATIE = HOSTURL + "bbs/forum/posts"; // 社区发帖
	public static final String SHEQU_BIAOQIANLIEBIAO = HOSTURL + "bbs/forum/gettypes"; // 社区标签列表
	public static final String ZHA_JIN_DAN_URL = HOSTURL + "bbs/game/hitegg"; // 砸金蛋
	public static final String ZHA_JIN_DAN_INFO_URL = HOSTURL + "bbs/game/showinfo"; // 砸金蛋图案是否变化的接口
	public static final String LIAN_XU_ZHA_DAN_URL = HOSTURL + "bbs/game/hitegginfo";
	public static final String SHEQU_FAXIANXO = HOSTURL + "bbs/user/sendmsg";
	public static final String UPLOAD_LOCAL_STOCK = HOSTURL + "stock/stock/mystock_upload"; // 本地自选股上传接口
	public static String COMMUNITY_STATE = HOSTURL + "v336/index/thread_info";
	public static final String MY_GOLD_NUM = HOSTURL + "live/my/gold";
	public static final String GOLD_GET_INFO = HOSTURL + "bbs/game/geteggusers";
	public static final String JC_STOCK_URL = HOSTURL + "stock/index/getstockname"; // 检测股票名称是否正确
	public static String COMMUNITY_MESSAGE_NUM = HOSTURL + "v337/message/get_sms_num"; // 获取用户的未读消息
	public static String COMMUNITY_POST_READ = HOSTURL + "v337/message/read_reply"; // 定时取消红点

	public static String COMMUNITY_PERSONALTIE = HOSTURL + "v337/index/own_thread"; // 个人信息(列表)

	// 直播添加接口第三次改动：
	public static final String XGRL_DETAIL_URL = HOSTURL + "stock/newstock/info"; // 新股详情

	public static final String ZJGG_LIUXIANG_URL_STRING = HOSTURL + "stock/money/view"; // 大盘 - 资金 - 个股流向
	public static final String ZJHY_LIUXIANG_URL_STRING = HOSTURL + "stock/money/hangye"; // 大盘 - 资金 - 行业流向
	/**
	 * An absolute address on a separate live host, unaffected by HOSTURL, and non-final, so it can
	 * be reassigned at run time.
	 */
	public static String LIVE_ACTOR_URL = "http://live.stockapp.example/api/index/livelist"; // 直播列表
	public static final String LW_HOST_URL = HOSTURL + "live/index/giftlist"; // 礼物列表
	/**
	 * Same address as MY_CHEAPER_LIST_URL, HOSTURL + "live/live/couponlist". LW_HOST_URL above is
	 * live/index/giftlist, distinct from LIVE_GIFT_LIST_URL's live/live/gift.
	 */
	public static final String YHJ_HOST_URL = HOSTURL + "live/live/couponlist"; // 优惠券列表
	public static final String XGRL_BUYMIND_URL = HOSTURL + "stock/newstock/alert"; // 新股提醒

	public static final String HOST_ACTOR331_URL = HOSTURL + "v330/anchorpage/liveintro";// 头部简介

	public static final String HOST_MY_SX = HOSTURL + "live/anchor/letter";// 我收到的私信
	public static final String HOST_SX_ASK = HOSTURL + "live/anchor/letterreply";// 我的回复
	public static final String HOST_TIES = HOSTURL + "bbs/index/anchorthread";// 主播发表的帖子
	public static final String HOST_ZB_ZH = HOSTURL + "v333/treasure/treasurelist";// 主播组合

	// 问股
	public static final String TEACHER_ASKSTOCK_LIST_URL = HOSTURL + "live/live/asklist";
	public static final String TEACHER_ASK_DETAIL_URL = HOSTURL + "live/live/askinfo";
	public static final String TEACHER_ASK_DETAIL_URL_HOST = HOSTURL + "live/anchor/askdetail";
	public static final String TEACHER_ASK_DETAIL_URL_HOST_ASK = HOSTURL + "live/anchor/askreply";
	public static final String TEACHER_ASK_LIST_URL = HOSTURL + "live/live/ask_3";
	public static final String TEACHER_ASK_ZHUIWEN_HOST_ASK = HOSTURL + "live/anchor/askreplyps";
	public static final String SEND_BX_PL_URL = HOSTURL + "live/live/t_commentinput";
	public static final String MY_CHEAPER_LIST_URL = HOSTURL + "live/live/couponlist";
	public static final String LIVE_HOST_STATE = HOSTURL + "live/index/authorfeed";
	public static final String FANS_PAI_HANG_URL = HOSTURL + "live/index/fanslist";

	// 行情
	public static final String DA_PAN_WARN_URL = HOSTURL + "/hangqing/warn/index";
	public static final String GG_XG_JK = HOSTURL + "stock/news/brief";
	public static final String GG_XG_NEWS_URL = HOSTURL + "stock/news/newslist";
	public static final String GG_XG_ZJ_URL = HOSTURL + "stock/news/capital";
	public static final String GG_XX_LOCAL_URL = HOSTURL + "stock/stock/localstock";
	public static final String JY_ZJ_URL = HOSTURL + "trade/stocktrade/trade_list";
	/**
	 * The daily, weekly and monthly K_NEW_* fields repeat the addresses of the older STOCK_INDEX_*
	 * and STOCK_STOCK_* fields. Only the two five-day fields point elsewhere, at newfivedayk
	 * rather than fivedayk.
	 */
	public static final String K_NEW_DAY_INDEX_URL = HOSTURL + "stock/m/dayk";
	public static final String K_NEW_DAY_STOCK_URL = HOSTURL + "stock/stockkline/dayk";
	public static final String K_NEW_FIVE_DAY_GG_URL = HOSTURL + "stock/stockkline/newfivedayk";
	public static final String K_NEW_FIVE_DAY_ZS_URL = HOSTURL + "stock/m/newfivedayk";
	public static final String K_NEW_MONTH_INDEX_URL = HOSTURL + "stock/m/monthk";
	public static final String K_NEW_MONTH_STOCK_URL = HOSTURL + "stock/stockkline/monthkk";
	public static final String K_NEW_WEEK_INDEX_URL = HOSTURL + "stock/m/weekk";
	public static final String K_NEW_WEEK_STOCK_URL = HOSTURL + "stock/stockkline/weekk";
	public static final String LONGHU_BANG_DETAIL_URL = HOSTURL + "stock/top/info";
	public static final String LONGHU_BANG_URL = HOSTURL + "stock/top/index";
	public static final String STOCK_GL_URL = HOSTURL + "stock/news/gnlist";
	public static final String STOCK_NEW_COLLECT = HOSTURL + "stock/news/collection";
	public static final String STOCK_NEW_COLLECT_STATUS = HOSTURL + "stock/news/getstatus";
	public static final String STOCK_TIME_NOW_URL = HOSTURL + "stock/m/get_real";
	/**
	 * Differs from SX_WG_URL (stock/stock/related_stock) by the local prefix on the last segment.
	 */
	public static final String SX_WG_NO_LOGIN = HOSTURL + "stock/stock/localrelated_stock";

	// 决策参考
	public static final String JL_TIE_ADD_URL = HOSTURL + "reference/index/dialogueadd";
	public static final String JUE_CHE_JL_JB_URL = HOSTURL + "reference/index/reportlist";
	public static final String JUE_CHE_TIE_JB_URL = HOSTURL + "reference/index/reportadd";

	// 社区
	public static final String SCORE = HOSTURL + "bbs/forum/score";
	public static final String SHEQU_GUYOUZHUYE = HOSTURL + "bbs/user/index";

	// 用户
	public static final String BANDDING_GETCODE = HOSTURL + "index/sendcode";
	/**
	 * Sits under the v342/sign/ prefix like QIANDAO and NEW_QIANDAO_PERSONAL, while QIANDAO_JINRI,
	 * QIANDAO_PAIHANGBANG and QIANDAO_PERSONAL use the unversioned sign/ prefix.
	 */
	public static final String QIANDAO_RECORD = HOSTURL + "v342/sign/signrecord";

	// 旧版接口
	public static String MARKET_BAN_URL = "http://www.stockapp.example/mobile.php?q=stock/indexinfo";
	/**
	 * Unlike its neighbours in this group, built on HOSTURL, so it follows changes to the main
	 * base.
	 */
	public static String HOT_JOB_URL = HOSTURL + "stock/m/industry";
	public static String STOCK_HOT_DETAIL = "http://api.stockapp.example/mobile.php?q=stock/industryinfo";
	public static String HOT_MESSAGE_LIST = "http://api.stockapp.example/app_list.php";
	public static String HOT_SCHOOL_LIST = "http://cms.stockapp.example/api/data/board";
	public static String HOT_SCHOOL_SECLIST = "http://cms.stockapp.example/api/data/article";
	public static String PERSON_LOGIN_URL = "http://api.stockapp.example/mobile.php?q=member/login";
	public static String CHANGE_PASSWORD = "http://api.stockapp.example/mobile.php?q=member/changepwd";
	public static String HOT_COMPLETE1 = "http://api.stockapp.example/mobile.php?q=treasure/list";
	public static String GET_CODE_URL = "http://api.stockapp.example/mobile.php?q=member/register_sendcode";
	public static String SEN_CODE_URL = "http://api.stockapp.example/mobile.php?q=member/register_checkcode";
	public static String CHECK_CODE_URL = "http://api.stockapp.example/mobile.php?q=member/lost_checkcode";
	public static String JI_HUO_URL = "http://api.stockapp.example/mobile.php?q=member/register";
	/**
	 * Built on HOSTIMG, with the same value as UP_IMG_URL_ADVICE.
	 */
	public static String UP_IMG_URL1 = HOSTIMG + "upload.php";
	public static String UPDATE_IMG_URL2 = "http://www.stockapp.example/mobile.php?q=member/update_info";
	public static String USER_INFO = "http://www.stockapp.example/mobile.php?q=member/info";
	public static String FIND_BACK_URL = "http://api.stockapp.example/mobile.php?q=member/lost_changepwd";
	public static String LOST_GET_CODE = "http://api.stockapp.example/mobile.php?q=member/lost_sendcode";
	public static String HANG_YE_UP = "http://api.stockapp.example/mobile.php?q=stock/industryup";
	public static String HANG_YE_down = "http://api.stockapp.example/mobile.php?q=stock/industrydown";
	public static String MONEY_URL = "http://m.stockapp.example/app_memcp.php";

	// 充值
	public static String GOLD_CZ_URL = HOSTURL + "alipay_test/orders";
	public static String GOLD_CZ_URL340 = HOSTURL + "alipay/orders";
	public static String GOLD_ADD_URL = HOSTURL + "alipay_test/adddiamond";

	public static String MY_ZHANGDAN = HOSTURL + "live/my/account";
	/**
	 * These two news fields and the warning fields below share the news/index/ and stock/index/
	 * prefixes with earlier fields but name distinct endpoints.
	 */
	public static String NEWS_IJRIYAOWEN = HOSTURL + "news/index/todaynews";
	public static String NEWS_SHISHIBOBAO = HOSTURL + "news/index/broadcast";
	public static String JUJING_SHEZHI = HOSTURL + "stock/index/warningadd";
	public static String YUJING_STATE = HOSTURL + "stock/index/warninginfo";

	// 签到
	public static String QIANDAO_JINRI = HOSTURL + "sign/todaylist";
	public static String QIANDAO_PAIHANGBANG = HOSTURL + "sign/signlist";
	/**
	 * QIANDAO_PERSONAL and NEW_QIANDAO_PERSONAL end in the same sign/signinfo segment but differ
	 * by the v342 prefix.
	 */
	public static String QIANDAO_PERSONAL = HOSTURL + "sign/signinfo";
	public static String NEW_QIANDAO_PERSONAL = HOSTURL + "v342/sign/signinfo";
	public static String QIANDAO = HOSTURL + "v342/sign/signadd";

	/**
	 * Ends with an open query parameter, so the caller appends the value directly. For example,
	 * NCTUISONG + "abc" gives .../reference/index/infodetails?loantoken=abc. A value containing
	 * reserved URL characters would need encoding first.
	 */
	public static String NCTUISONG = HOSTURL + "reference/index/infodetails?loantoken=";
	public static String XIAOMISHU = HOSTURL + "secretary/secretarylist";

	// 主播
	public static String OPENROOM = HOSTURL + "live/anchor/open";
	public static String HOST_MYASK = HOSTURL + "live/anchor/ask";
	public static String HOST_PUBLISH = HOSTURL + "live/anchor/talk";

	// 社区
	public static String COMMUNITY_INDEX = HOSTURL + "v336/index/forum";
	public static String COMMUNITY_LIST = HOSTURL + "v336/index/thread_list";
	public static String COMMUNITY_TIE_ADD = HOSTURL + "v336/index/fav";
	public static String COMMUNITY_TIE_REPLY = HOSTURL + "v336/index/reply_thread";
	public static String COMMUNITY_DUANXIAOXI = HOSTURL + "v337/message/msg";
	public static String COMMUNITY_SUBJECTORATTATION = HOSTURL + "v337/message/my_attention";
	public static String COMMUNITY_PERSONALMESSAGE = HOSTURL + "v337/index/view";
	public static String COMMUNITY_PERSONAL_ADD = HOSTURL + "v337/index/attention";

	// 商城
	public static String SHANGCHENG_LIST = HOSTURL + "v338/shop/goodslist";
	public static String MY_SHANGCHENG_LIST = HOSTURL + "v338/shop/mygoodslist";
	/**
	 * Uses the v341 prefix, although the surrounding shop fields use v338.
	 */
	public static String DETAIL_ARTIC = HOSTURL + "v341/shop/artlist";
	public static String PAY_INFO = HOSTURL + "v338/shop/payinfo";
	public static String SHANGPIN_BUY = HOSTURL + "v338/shop/paygoods";
	public static String ARTIC_HEADER = HOSTURL + "v338/shop/goodsinfo";
	public static String END_INFO = HOSTURL + "v338/shop/orderinfo";
	/**
	 * Same address as BAND_MOBILE, HOSTURL + "index/editmobile".
	 */
	public static String BANGDING = HOSTURL + "index/editmobile";

	// 历史回顾
	public static String HISTORY_CALENDAR = HOSTURL + "v339/index/roomlist";
	/**
	 * v339 counterpart of HISTORY_DETAIL_URL (live/index/historytalk). HISTORY_CALENDAR likewise
	 * pairs with HISTORY_LIST_URL (live/index/roomlist).
	 */
	public static String HISTORY_LIST = HOSTURL + "v339/index/historytalk";

	// 贡献币
	public static String EXCHANGE_GXB = HOSTURL + "v339/my/credits";
	/**
	 * Uses the alipaybbs/ path, separate from the alipay/ and alipay_test/ paths of the gold
	 * fields. CHONGZHI_GXB_WX on the next line equals WEI_XIN_ZF_URL.
	 */
	public static String CHONGZHI_GXB_ZFB = HOSTURL + "alipaybbs/orders";
	public static String CHONGZHI_GXB_WX = HOSTURL + "wxpay/wechatshow";
	public static String CHONGZHI_GXB_ADD = HOSTURL + "alipaybbs/adddiamond";

	// 活动
	public static String GOODS_DETAIL_618 = HOSTURL + "v340/activity/goodsinfo";
	/**
	 * These three fields share the v340/activity/ prefix and are plain non-final strings like the
	 * groups around them.
	 */
	public static String JION_618 = HOSTURL + "v340/activity/add";
	public static String PAY_618 = HOSTURL + "v340/activity/buy";

	// 内参
	public static String NEICAN_LIST = HOSTURL + "v341/shop/feed";
	public static String NEICAN_TOP = HOSTURL + "v341/shop/goods_list";
	public static String NEICAN_ARTIC = HOSTURL + "v341/shop/my_art_list";
	/**
	 * PAY_SURE_INFO and PAY_SURE repeat the payinfo and paygoods segments of PAY_INFO and
	 * SHANGPIN_BUY, but under v341 instead of v338, so they are different addresses.
	 */
	public static String PAY_SURE_INFO = HOSTURL + "v341/shop/payinfo";
	public static String PAY_SURE = HOSTURL + "v341/shop/paygoods";

}
