package com.ixronia.dreamstock.bean;

public class ItemMenuBean {
    public String title;
    public String logo;
    public String ilid;
    public String special;
    public String favs;
    public boolean isSelected;
    public int isfav = -1;// -1，没有 0取消 1关注
    public int ispay;//是否付费, 1 付费 0 免费
    public int mustfollow;//是否必须关注, 1 是 0  否
    /**
     * needpay is the price as text, while ispay is the int flag.
     */
    public String needpay;//价格

}
