/*
 * Collects String key names used across the app, plus two int codes for the recent-search pages.
 * Each String's value usually equals its field name, but not always: password1 holds pwd, BK_IDS
 * holds bankuaiids and WHICH_PAGE holds which_page. Several fields share one value, for example
 * passwordsure and surepasswd both hold conpwd, and type and codetype both hold type. Most fields
 * are non-final statics, so assigning one anywhere changes it for every later reader; only
 * support, adsrc, adlistid and the two search codes are final.
 */
package com.ixronia.dreamstock.config;

/**
 * @ClassName: ParameterConfig
 */
public class ParameterConfig {
	
	//表示排序字段
	public static String order = "order";
	
	//表示指数ID
	public static String indexid = "indexid";
	
	// 表示市场标志字段
	public static String marketGv = "marketGv";

	// 添加自选股，自选股直播间需要的参数
	public static String stockbanname = "stockbanname";
	// 表示从哪个页面退出
	public static String WHICH_PAGE = "which_page";
	// 股票个性化 ID
	public static String stockperson = "stockperson";

	// 股票代码
	public static String stockid = "stockid";
	// 股票名称
	public static String stockname = "stockname";
	// 股票当前状态
	public static String stockzhuangtai = "stockzhuangtai";
	// 股票涨幅
	public static String stockzhangfu = "stockzhangfu";
	// 表示各种挂牌停牌的状态
	public static String tingpai = "tingpai";
	// 用户登录的账号
	public static String username = "username";
	// 登录密码
	public static String password1 = "pwd";

	/**
	 * password holds the text password, while password1 above holds pwd, so the two name different
	 * keys and cannot replace each other.
	 */
	public static String password = "password";
	// 注册确认密码
	public static String passwordsure = "conpwd";
	// SESSIONID
	public static String SESSIONID = "SESSIONID";
	// TYPE
	public static String type = "type";
	// 旧密码
	public static String oldpasswd = "oldpwd";
	// 新密码
	public static String newpasswd = "newpwd";
	// 忘记密码确认新密码
	public static String surepasswd = "conpwd";
	// 手机号码
	public static String mobile = "mobile";
	// type
	public static String codetype = "type";
	// 短信内容
	public static String contentcode = "content";
	// 验证码
	public static String code = "code";
	//渠道标识
	public static String authinfo = "authinfo";
	// 股票ID
	public static String stid = "stid";
	// 记录自选股的SID
	public static String mysid = "mysid";
	// 表示自选股的JSON数据
	public static String json = "json";
	//表示自选股的mysids
	public static String mysids = "mysids";
	// 表示type
	public static String field = "field";
	
	//表示板块ID
	public static String hangyeid = "hangyeid";
	// 借款token
	public static String loantoken = "loantoken";
	//主播ID
	public static String anchorid = "anchorid";
	//偏移量
	public static String offset = "offset";
	// 自定义支持
	public static final String support = "support";
	//问题ID
	public static String askid = "askid";

	//内容
	public static String content = "content";
	
	/**
	 * paytotal, amount and price are three distinct key texts; swapping one for another sends a
	 * different name.
	 */
	public static String paytotal = "paytotal";
	
	//礼品ID
	public static String giftid = "giftid";
	
	//消息
	public static String message = "message";
	//条数
	public static String pagesize = "pagesize";
	
	//搜索ID
	public static String searchid = "searchid";
	
	//表示一个信息的id
	public static String id = "id";
	
	//标识明星的姓名
	public static String actorName = "actorName";
	
	//图标的请求地址
	public static String logo = "logo";
	
	//礼品名称
	public static String giftName = "giftName";
	
	//判断是增加一条记录还是撤出一条记录
	public static String addOrWg = "addOrWg";
	//礼品的价格
	public static String price = "price";

	//宝具标题
	public static String stocktitle = "stocktitle";
	
	//直播间ID
	public static String roomid = "roomid";

	//宝具ID
	public static String treasureid = "treasureid";

	//宝具的标题
	public static String treasuretitle = "treasuretitle";

	//认证提交的评价结果
	public static String evaluate = "evaluate";
	
	//评价信息
	public static String comment = "comment";


	public static String amount = "amount";

	//股票涨幅
	public static String zhangFu = "zhangfu";


	/**
	 * Same text as the version field of the response beans, such as YouhuiquanBean.version.
	 */
	public static String version = "version";
	
	//订单ID
	public static String orderid = "orderid";
	
	/**
	 * infoid, info and the earlier id are separate keys; only their exact text tells them apart.
	 */
	public static String infoid = "infoid";
	
	public static String info = "info";
	
	/**
	 * Same text as the total counter in the paged beans, such as ZuiJinZhanJi.total.
	 */
	public static String total = "total";
	
	/**
	 * wherePoint is camel case like actorName and giftName; String keys compare case-sensitively,
	 * so wherepoint would be another key.
	 */
	public static String wherePoint = "wherePoint";

	/**
	 * Same text as the title field of item beans such as ZxItem and ZuheZhibiaoItem.
	 */
	public static String title = "title";

	public static String smsid = "smsid";

	//主播名称
	public static String anchorname = "anchorname";

	public static String talkid = "talkid";

	/**
	 * imageUrl keeps its capital U, unlike lower-case keys such as headimg and logo.
	 */
	public static String imageUrl = "imageUrl";

	public static String time = "time";

	public static String num = "num";


	/**
	 * Final, unlike most neighbours, so adsrc cannot be reassigned; the same holds for adlistid
	 * below.
	 */
	public static final String adsrc = "adsrc";

	public static String attentionid = "attentionid";

	public static final String adlistid = "adlistid";

	public static String praise = "praise";


	/**
	 * 表示股票是否收藏
	 */
	public static String iscollect = "iscollect";

	/**
	 * 表示用户是否赞
	 */
	public static String ispraise = "ispraise";

	/**
	 * 表示课堂课程参考的ID
	 */
	public static String referenceid = "referenceid";

	/**
	 * 表示已经购买课堂课程的所有月份
	 */
	public static String month = "month";

	/**
	 * 获取Android版本的标示
	 */
	public static String status = "status";

	/**
	 * 获取用户初始化数据的标示字段
	 */
	public static String  profile = "profile";

	/**
	 * 二次咨询的唯一ID
	 */
	public static String cuid = "cuid";

	/**
	 * 340的唯一ID
	 */
	public static String cuid_340 = "cuid_340";

	/**
	 * 用户ID
	 */
	public static String uid = "uid";

	/**
	 * 表示时间
	 */
	public static String tdate = "tdate";
	/**
	 * 表示时间
	 */
	public static String adate = "adate";

	/**
	 * 表示板块ID
	 */
	public static String BK_IDS = "bankuaiids";

	/**
	 * 表示名称
	 */
	public static String name = "name";

	/**
	 * 优惠券
	 */
	public static String coupontype = "coupontype";

	/**
	 * 表示频道的类别
	 */
	public static String category = "category";

	/**
	 * 表示将来或者直播状态
	 */
	public static String isonline = "isonline";

	/**
	 * 表示分享的链接地址
	 */
	public static String shareUrl = "shareUrl";

	/**
	 * online and the earlier isonline are different keys; the is prefix is part of the text.
	 */
	public static String online = "online";

	public static String vip = "vip";

	/**
	 * isVip and vip are separate keys; isVip also keeps its capital V.
	 */
	public static String isVip = "isVip";

	public static String isTop = "isTop";

	/**
	 * Same text as the createtime field of ItemZhangdan in ZhangdanBen.
	 */
	public static String createtime = "createtime";

	public static String pid = "pid";

	public static String rid = "rid";
	/**
	 * 提问时间
	 */
	public static String gettime = "gettime";

	public static String stockinfo = "stockinfo";

	/**
	 * 点赞数
	 */
	public static String likes = "likes";

	/**
	 * count and num are separate keys, as are total and pagesize used for paging.
	 */
	public static String count = "count";

	/**
	 * cid, cuid and cuid_340 are three distinct keys; the suffix in cuid_340 is part of the key
	 * text.
	 */
	public static String cid = "cid";
	
	/**
	 * 判断是不是回复的评论
	 */
	public static String ispost = "ispost";
	
	/**
	 * 标识股票有没有买入具体信息
	 */
	public static String flag = "flag";
	
	/**
	 * 标识概念的ID
	 */
	public static String typeid = "typeid";
	
	/**
	 * 表示每个板块的板块ID
	 */
	public static String lid = "lid";
	
	public static String gnid = "gnid";
	/**
	 * 表示股票的名称
	 */
	public static String glname = "glname";
	
	/**
	 * 二次评论的评论体ID
	 */
	public static String fathercommentid = "fathercommentid";
	
	/**
	 * 直播间里的播放图片的地址
	 */
	public static String tv = "tv";
	
	/**
	 * 用户的新手指引关键值
	 */
	public static String newguid = "newguid";
	
	/**
	 * 直播间置顶的消息
	 */
	public static String topdate = "topdate";
	
	/**
	 * 判断消息类别的标示
	 */
	public static String showtype = "showtype";
	
	/**
	 * 个人中心的附属标题
	 */
	public static String askdate = "askdate";
	
	/**
	 * 表示用户头像的链接地址
	 */
	public static String headimg = "headimg";
	/**
	 * 表示股票的总收益
	 */
	public static String zongshouyi = "zongshouyi";
	/**
	 * 表示股票的周收益
	 */
	public static String zhoushouyi = "zhoushouyi";
	/**
	 * 表示股票的月收益
	 */
	public static String yueshouyi = "yueshouyi";
	/**
	 * 表示股票的日收益
	 */
	public static String rishouyi = "rishouyi";
	/**
	 * 表示股票的胜率
	 */
	public static String shenglv = "shenglv";
	/**
	 * 表示股票的仓位
	 */
	public static String cangwei = "cangwei";

	/**最近搜索*/
	public static final int SEARCH_ACTOR_ACTIVITY = 11;//搜索明星页面，进入最近搜索
	/**
	 * Both search codes are final ints, so they are compile-time constants that can serve as
	 * switch case labels; their values, 11 and 12, must stay distinct for both labels to coexist.
	 */
	public static final int SEARCH_STOCK_ACTIVITY = 12;//搜索股票页面，进入最近搜索
}
