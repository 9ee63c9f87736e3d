/*
 * Holds one page of ItemJueceBean entries: JueceModel keeps offset and pagesize, an ad list and a
 * main list of the same ItemJueceBean type, and a Lable record. HangyeInfo and Comment are
 * declared here but are also used by ItemJueceBean, which refers to them as
 * JuceBean.JueceModel.HangyeInfo and JuceBean.JueceModel.Comment.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JuceBean implements Serializable {
    public String version;
    public String datasize;
    public String message;
    public int code;
    public JueceModel data;
    
    public class JueceModel {
        public int offset;
        public int pagesize;
        /**
         * ad and list share the ItemJueceBean type, so code that reads entries from one list can
         * read the other the same way.
         */
        public List<ItemJueceBean> ad;
        public List<ItemJueceBean> list;
        public Lable label;
        
        public class Ad {
            public String title;
            public String showtime;
            public int adsign;
            public String img;
            public String type;
            public int typeid;
            public int needpay;
            public int hangyeid;
            public String summary;
            public String video;
            public int indexid;
            public int views;
            public List<Comment> commentlist;
            public int isfav;
            public int ilid;
            public String ilid_title;
            public String ilid_logo;
            public int comments;
            public String fromwhere;
            public HangyeInfo hangyeinfo;
        }
        
        /**
         * Groups a title, logo and summary strings with int isfav, favs and idld values.
         */
        public class Lable {
            public String title;
            public String logo;
            public String summary;
            public int isfav;
            public int favs;
            public int idld;
        }
        
        /**
         * hangyezhangfu, money and uptotal are strings, and each has an int companion whose name
         * is the same stem ending in status.
         */
        public class HangyeInfo {
            public String hangyeid;
            public String hangyetitle;
            public String hangyezhangfu;
            public String money;
            public int moneystatus;
            public String uptotal;
            public int uptotalstatus;
            public String ranking;
            public int hangyezhangfustatus;
        }
        
        /**
         * commentid, uid and srcuid are ints and the names are strings; srcuid pairs with
         * srcusername just as uid pairs with username.
         */
        public class Comment {
            public int commentid;
            public String username;
            public int uid;
            public String content;
            public int srcuid;
            public String srcusername;
        }
    }

}
