/*
 * Describes one host's post listing: HostTiezi carries the host's follow state, logo, title and
 * thread counts, plus a paged list of ItemHostTiezi posts, each with image URLs in imglist. The
 * classes are non-static inner classes, so an ItemHostTiezi instance needs an enclosing HostTiezi,
 * which in turn needs an enclosing outer bean.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostTieziBean implements Serializable {
    public String version;
    /**
     * datasize is an int here, while several sibling beans keep it as a String.
     */
    public int datasize;
    public String message;
    public int code;
    public HostTiezi data;

    public class HostTiezi {
        public int follow;
        public int followtotal;
        public String anchorlogo;
        public String anchortitle;
        public int threads;
        public int bestthreads;

        /**
         * total, pagesize and offset are the paging figures that go with list.
         */
        public int total;
        public int pagesize;
        public int offset;
        public List<ItemHostTiezi> list;

        public class ItemHostTiezi {
            public int uid;
            public int tid;
            public String title;
            public String username;
            public String createtime;
            public String views;
            public int replys;
            public int fav;
            public String shareurl;
            public int isfav;
            public String content;
            public String webviewurl;
            public List<String> imglist;
        }

    }
}
