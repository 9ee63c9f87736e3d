/*
 * Holds one HostGetTeacher record under data, alongside code, datasize, message and version
 * strings; every member is a public mutable field with no logic, so callers read and write them
 * directly.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class HostGetTeacherModel implements Serializable {
    public String code;
    public String datasize;
    public String message;
    public String version;
    public HostGetTeacher data;
    public class HostGetTeacher {
        public String anchorlogo;//老师头像
        public String anchorname;//老师名称
        public String monthname;//老师服务期限（正式/一个月/六个月）
        public String gold;//原本价格
        public String month;//服务期限
        public String endtime;//过期时间
        public String couponprice;//优惠价
        public String realprice;//实际收取金额
        public String couponcount;
        /**
         * price is a double while gold, couponprice and realprice are strings, so those must be
         * parsed before any arithmetic with price.
         */
        public double price;
        public String pricedetails;//乾元币明细
        public String username;//用户名
        public String userlogo;//用户头像
        public String cuid;    //订单号
    }

}
