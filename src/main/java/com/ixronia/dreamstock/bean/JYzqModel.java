/*
 * Extends BaseModel and adds a JYzq payload holding two lists of Zq entries, cn and en; Zq is
 * declared beside JYzq rather than inside it.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JYzqModel extends BaseModel implements Serializable {
    public JYzq data;

    public class JYzq {
        public List<Zq> cn;
        public List<Zq> en;

    }

    public class Zq {
        public String title;//title、高盛、货币
        public int open;//1是开,2是关闭,0文章
    }
}
