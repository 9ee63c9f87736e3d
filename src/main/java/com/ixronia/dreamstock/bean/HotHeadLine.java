/*
 * Holds a list of ItemHotHeadLine entries in data; each has title, date, url, head and infoid
 * strings and an int imgId.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotHeadLine implements Serializable {
    public String message;
    public String version;
    public int code;
    public List<ItemHotHeadLine> data;


    public class ItemHotHeadLine {
        public String title;
        public String date;
        public String url;
        public String head;
        public String infoid;
        public int imgId;
    }
}
