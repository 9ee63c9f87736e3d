package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotJobModel {
    public int code;
    public List<HotJob> data;


    public class HotJob implements Serializable {

        public int hangyeid;//行业id
        public int stid;//行业位置
        public String stockid;//行业id
        public String stocktime;//行业时间
        public String stockbanname;//行业名字
        public String stockname;//行业名字
        /**
         * newprice is text while zhangfu and stockzhangfu are doubles; parse newprice before any
         * arithmetic with them.
         */
        public String newprice;//最新
        public double zhangfu;//涨幅
        public double stockzhangfu;//实时涨幅 自己没有用这个属性 h但是需要显示涨幅的正负号
        public String tdxtype;//判断是不是港股
    }
}
