/*
 * Holds a paged list of JueCheMine entries. Each entry carries a theme with its avatar and id, a
 * reply with its user, avatar, comment and id, type strings for theme, reply and like, and int
 * counters ispost, support, count and likes.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JueCheMineMessageBean implements Serializable {
    public String version;
    public String message;
    /**
     * code is a String here, so compare it with equals rather than ==.
     */
    public String code;
    public String datasize;
    public JueCheMineMessage data;
    
    public class JueCheMineMessage {
        public int offset;
        public int pagesize;
        public int total;
        public List<JueCheMine> list;
        
        public class JueCheMine {
            public String theme;
            public String avatar;
            public String themeavatar;
            public String replyusername;
            public String replyavatar;
            public String comment;
            public String replycomment;
            public String themeid;
            public String replyid;
            public String posttime;
            public String postname;
            
            public String mid;
            public String themetype;
            public String replytype;
            public String liketype;
            /**
             * issupport is a string while support is an int, so the two cannot be compared without
             * converting one of them.
             */
            public String issupport;
            public String shareurl;
            public int ispost;
            public int support;
            public int count;// 评论数
            public int likes;
            public String username;
            public String createtime;
        }
    }
}
