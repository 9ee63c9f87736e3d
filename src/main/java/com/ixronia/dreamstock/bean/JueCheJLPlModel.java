/*
 * Holds a paged list of JueCheJLPlItem comments with likes, support and iscomment as ints and the
 * text, reply, author and cid as strings. These classes share simple names with ones nested in
 * JueCheJLModel but are separate types, so the import or qualifier decides which one a caller
 * gets.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JueCheJLPlModel implements Serializable {
    public String version;
    public String message;
    public String code;
    public String datasize;
    public JueCheJLPl data;

    public class JueCheJLPl {
        public int total;
        public int pagesize;
        public int offset;
        public List<JueCheJLPlItem> list;

        public class JueCheJLPlItem {
            public int likes;
            public String createtime;
            public String username;
            public String avatar;
            public String reply;
            public String content;
            public String cid;
            public int support;
            public int iscomment;//是否支持(0否1是)
        }
    }
}
