/*
 * Holds a list of ItemHotBox entries in data with an int code, a message and a version.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotBoxBean implements Serializable {
    public String version;
    public String message;
    public int code;
    public List<ItemHotBox> data;

    public class ItemHotBox {
        public String type;
        public String title;
        public String price;
        public String treasureid;
        public String endtime;
        public String updatetime;
        public String anchortitle;
        /**
         * dprice is a double and discount an int, while price stays a string, so price needs
         * parsing before it can be compared with dprice.
         */
        public double dprice;
        public int discount;
    }
}
