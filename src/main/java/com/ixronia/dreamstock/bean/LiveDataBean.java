/*
 * Holds three lists of ItemLiveData anchors, anchor_1, anchor_2 and anchor_3, which share one
 * entry class, plus an attention list of ItemLiveMessage entries. Both entry classes carry an int
 * anchorid, while online and followtotal in ItemLiveData are int counts.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveDataBean implements Serializable {
    public String message;
    public int code;
    public LiveData data;

    public class LiveData {
        public List<ItemLiveData> anchor_1;
        public List<ItemLiveData> anchor_2;
        public List<ItemLiveData> anchor_3;
        public List<ItemLiveMessage> attention;
        
        public class ItemLiveData {
            public String logo;
            public int online;// 在线人数
            public String tags;
            public String title;
            public int followtotal; // 关注人数
            public String profile;
            public int anchorid;
        }
        
        public class ItemLiveMessage {
            public int anchorid;
            public String anchortitle;
            public String content;
            public String createtime;
        }
    }
}
