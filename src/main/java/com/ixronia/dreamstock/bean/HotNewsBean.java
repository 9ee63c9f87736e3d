/*
 * Groups ItemHotNews entries into three separate lists, tttj, zxxx and zbtj, inside the single
 * HotNews object under data.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotNewsBean implements Serializable {
    public String message;
    public String version;
    public int code;


    public HotNews data;

    public class HotNews {
        public List<ItemHotNews> tttj;
        public List<ItemHotNews> zxxx;
        public List<ItemHotNews> zbtj;

    }
}
