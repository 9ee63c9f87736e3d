/*
 * Wraps one JueceDetailModel record under an int code and int datasize; it is not Serializable.
 * JueceDetailModel keeps indexid, comments and views as strings but typeid, closecomment, needpay,
 * hangyeid and isfav as ints, so counters read from it need parsing before arithmetic.
 */
package com.ixronia.dreamstock.bean;

public class JuceDetailBean {
    public String version;
    public int datasize;
    public String message;
    public int code;
    public JueceDetailModel data;
    
    public class JueceDetailModel {
        public String title;
        public String shareurl;
        public String showtime;
        public String img;
        public String type;
        public int typeid;
        public int closecomment;
        public int needpay;
        public int hangyeid;
        public String summary;
        public String video;
        public String indexid;
        public String comments;
        public String views;
        public int isfav;
        public String fromwhere;
        public String ilid_title;
        public String ilid_logo;
        public String ilid;
        public String webviewurl;
    }
}
