/*
 * Holds a list of ItemHotComplete entries, each with title, author, start time, number and ids all
 * as strings, under an int code; it is not Serializable.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class HotCompleteBean {
    public String version;
    public String message;
    public int code;
    public List<ItemHotComplete> data;

    public class ItemHotComplete {
        public String starttime;
        public String title;
        public String number;
        public String uid;
        public String author;
        public String tid;
        public String url;
    }
}
