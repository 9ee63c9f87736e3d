/*
 * Holds one page of ItemHotNews entries in Bean.list, with total, pagesize and offset kept as
 * strings rather than ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotNewsDetailBean implements Serializable {
    public String message;
    public String version;
    public int code;


    public Bean data;

    public class Bean {
        public String total;
        public String pagesize;
        public String offset;
        public List<ItemHotNews> list;
    }
}
