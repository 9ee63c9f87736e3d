/*
 * Holds a paged list of JueCheJLPlItem posts plus a Dialoguetop record with url, shareurl and
 * title. Each JueCheJLPlItem carries its author, likes, count, support and ispost ints and a
 * nested list of JueCheJLPl comments, so the data nests three levels deep under the bean.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JueCheJLModel implements Serializable {
    public String version;
    public String message;
    /**
     * code is a String here, so compare it with equals rather than ==.
     */
    public String code;
    public String datasize;
    public JueCheJL data;

    public class JueCheJL {
        public Dialoguetop dialoguetop;
        public int total;
        public int pagesize;
        public int offset;
        public List<JueCheJLPlItem> list;

        public class Dialoguetop {
            public String url;
            public String shareurl;
            public String title;
        }

        public class JueCheJLPlItem {
            public String pid;
            public String uid;
            public String content;
            public String avatar;
            public String username;
            public int likes;
            public String createtime;
            public int count;// 评论数
            public String shareurl;
            public int support;//是否支持(0否大于0是)
            public int ispost;//是否支持(0否1是)
            /**
             * Each JueCheJLPl comment is declared inside JueCheJLPlItem and keeps username,
             * content, reply and cid as strings.
             */
            public List<JueCheJLPl> comment;

            public class JueCheJLPl {
                public String username;
                public String content;
                public String reply;
                public String cid;
            }
        }
    }
}
