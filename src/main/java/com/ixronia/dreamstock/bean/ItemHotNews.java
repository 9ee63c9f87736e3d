/*
 * A single news entry, used as the element type of the lists in HotNewsBean and HotNewsDetailBean.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class ItemHotNews implements Serializable {

    public String title;//标题
    public String datetime;//时间
    public String img;//logo
    public String shareurl;
    /**
     * isStore starts false on every new instance and changes only when some code assigns it.
     */
    public boolean isStore = false;

    public String url;
    public String head;
    public String infoid;
    public int imgId;
}
