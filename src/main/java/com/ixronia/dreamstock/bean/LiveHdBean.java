/*
 * Holds a paged list of LiveHdItem entries inside LiveHd; both LiveHd and the outer bean implement
 * Serializable, and code and datasize are strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveHdBean implements Serializable {
    public String message;
    public String version;
    public String code;
    public String datasize;
    public LiveHd data;
    
    public class LiveHd implements Serializable {
        public int total;
        public int pagesize;
        public int offset;
        public List<LiveHdItem> list;
    }
}
