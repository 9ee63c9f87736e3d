/*
 * Wraps one ItemCollection with int iscollect, ispraise and id plus a shareurl string, under an
 * int code.
 */
package com.ixronia.dreamstock.bean;

public class IsCollectionBean {
    public String version;
    public String message;
    public int code;
    public String datasize;
    public ItemCollection data;

    public class ItemCollection {
        public int iscollect;
        public int ispraise;
        public String shareurl;
        public int id;
    }
}
