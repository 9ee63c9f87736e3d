/*
 * Describes one community post on its own, without a response wrapper: board and post ids, author
 * and avatar, dateline, a share URL, a webview URL and a list of image URLs.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class ItemCommunityTypeBean {
    public String fid;//板块id
    public String uid;//uid
    public String author;//作者
    public String avatar;
    public String subject;//画面标题文字部分
    public String posts;//投票所有人数
    public String message;//投票名
    public String bbstypeid;//板块类型id
    public String tid;//帖子id
    public String dateline;//帖子时间
    public String shareurl;
    public String type;
    public List<String> imgs;
    public String webviewurl;
}
