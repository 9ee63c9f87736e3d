package com.ixronia.dreamstock.bean;

public class IsBuyBean {
    public int code;
    public int datasize;
    public String message;
    public IsBuyData data;
    public class IsBuyData {
        public int isbuy;//是否服务开通 (0否1是)
        /**
         * type is text, so compare it with equals against "1" to "4".
         */
        public String type; //类型(1Vip 2直播间 3问股 4干货)
        public String webviewurl; //购买页面路径
        public String goodsid; //订单ID
    }
}
