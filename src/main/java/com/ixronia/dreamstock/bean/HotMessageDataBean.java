/*
 * Holds a list of ItemHotDataBean entries, each a title, desc, date and url string, under an int
 * code.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotMessageDataBean implements Serializable {
    public String message;
    public String version;
    public int code;
    public List<ItemHotDataBean> data;

    public class ItemHotDataBean {
        public String title;
        public String desc;
        public String date;
        public String url;
    }
}
