/*
 * Extends BaseModel with a paged JiaoYiJilu payload whose list holds JiaoYiItem rows; JiaoYiItem
 * sits beside JiaoYiJilu in the outer class, and all its fields, prices included, are strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class JiaoYiJiluModel extends BaseModel{
    public JiaoYiJilu data;

    public class JiaoYiJilu{
        public int total;
        public int pagesize;
        public int offset;
        public List<JiaoYiItem> list;
    }

    public class JiaoYiItem{
        public String stockname;
        public String stockcode;
        public String tradetime;
        public String tradetype;
        public String tradeprice;
        public String tragenum;

    }
}
