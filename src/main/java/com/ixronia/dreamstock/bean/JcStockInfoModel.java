/*
 * Wraps one JcStockInfo record with stockname, stockid, indexid and type as strings, zhangfu as a
 * double and tingpai as an int; code is a String here.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class JcStockInfoModel implements Serializable {
    public String version;
    public String code;
    public String message;
    public String datasize;
    public JcStockInfo data;

    public class JcStockInfo{
        public String indexid;
        public String stockname;
        public String type;
        public double zhangfu;
        public String stockid;
        public int tingpai;
    }
}
