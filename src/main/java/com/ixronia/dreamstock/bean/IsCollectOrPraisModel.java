/*
 * Wraps one IsCollectOrPrais record with int iscollect, ispraise and praise fields plus intro,
 * title, shareurl and referenceid strings; code is a String here.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class IsCollectOrPraisModel implements Serializable {


    public String code;
    public String message;
    public IsCollectOrPrais data;

    public class IsCollectOrPrais {
        public int iscollect;
        public int ispraise;
        public String intro;
        public int praise;
        public String referenceid;
        public String shareurl;
        public String title;

    }
}
