/*
 * Holds a flat list of ItemHotSchoolChirld entries, each with cat, title, infoid, board_id and url
 * strings, under an int code.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotSchoolChrildBean implements Serializable {
    public String message;
    public String version;
    public int code;
    public List<ItemHotSchoolChirld> data;

    public class ItemHotSchoolChirld {
        public String cat;
        public String title;
        public String infoid;
        public String board_id;
        public String url;
    }
}
