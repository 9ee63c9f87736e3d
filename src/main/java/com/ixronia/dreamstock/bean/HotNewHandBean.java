/*
 * Holds a list of ItemNewHandBean entries; unlike its siblings it has an int noerr in place of
 * code, message and version.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class HotNewHandBean {
    public int noerr;
    public List<ItemNewHandBean> data;

    public class ItemNewHandBean {
        public String tid;
        public String desc;
        public String cat;
        public String date;
        public String url;
        public String title;


    }
}
