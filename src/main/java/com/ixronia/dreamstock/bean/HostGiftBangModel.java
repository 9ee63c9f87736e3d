/*
 * Wraps a list of HostGiftBang gift entries in data, with code, datasize, message and version all
 * kept as strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostGiftBangModel implements Serializable{
    public String code;
    public String datasize;
    public String message;
    public String version;
    public List<HostGiftBang> data;
    public class HostGiftBang {
        /**
         * Unlike the other fields this is an int, so if nothing assigns it, it stays 0, which the
         * comment maps to the button state.
         */
        public int giftstatus;//礼物状态（0按钮，1我的,2更多）
        public String date;//日期
        public String giftid;//礼物id
        public String logo;//礼物logo
        public String meaning;//礼物意思
        public String price;//礼物价格
        public String title;//礼物标题
        public String uid;  //老师id
        public String count;//礼物详情
    }     
}
