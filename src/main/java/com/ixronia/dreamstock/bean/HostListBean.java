/*
 * Lists hosts as ItemHostListBean entries under data with an int code; unlike most sibling beans
 * it does not implement Serializable.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class HostListBean {
    public String version;
    public String datasize;
    public String message;
    public int code;
    public List<ItemHostListBean> data;
    
    public class ItemHostListBean {
        public String logo;
        public String online;
        public String tags;
        public String title;
        public String uv;
        /**
         * followtotal is an int count, while online and uv are kept as strings.
         */
        public int followtotal;
        public int follow;//是否已关注（0未关注，1已关注）
        public String anchorid; //主播id
    }
}
