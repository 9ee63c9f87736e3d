/*
 * Carries a list of HostGift entries in data with an int code and string datasize, message and
 * version; every HostGift field, gifttotal and amount included, is a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostGiftBean implements Serializable {
    public String datasize;
    public String message;
    public String version;
    public int code;
    public List<HostGift> data;

    public class HostGift {
        public String uid;
        public String username;
        public String logo;
        public String anchorid;
        public String gifttotal;
        public String amount;

    }
}
