/*
 * Holds four lists of ItemHotSchoolBean entries, advanced, basic, technology and novice, inside
 * one ItemHotSchool object; all four lists share the same entry class.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotSchoolBean implements Serializable {
    public String message;
    public String version;
    public int code;


    public ItemHotSchool data;


    public class ItemHotSchool {
        public List<ItemHotSchoolBean> advanced;
        public List<ItemHotSchoolBean> basic;
        public List<ItemHotSchoolBean> technology;
        public List<ItemHotSchoolBean> novice;

        /**
         * Each entry keeps tid, board_id and infoid as separate string ids alongside cat, title,
         * desc and date.
         */
        public class ItemHotSchoolBean {
            public String cat;
            public String desc;
            public String date;
            public String title;
            public String tid;
            public String board_id;
            public String infoid;
        }
    }
}
