/*
 * Holds a flat list of JueCheJb entries, each a rid string, a content string and an int flag; code
 * and datasize are strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class JueCheJbListModel implements Serializable {
    public String version;
    public String message;
    public String code;
    public String datasize;
    public List<JueCheJb> data;
    public class JueCheJb {
      public String rid;
      public String content;
      public int flag;
    }
}
