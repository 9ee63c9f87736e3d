/*
 * Wraps a single IsBuy object whose only field is the int isbuy, under an int code, a version and
 * a message.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class IsBuyModel implements Serializable {

    public String version;
    public int code;
    public String message;
    public IsBuy data;

    public class IsBuy {
        public int isbuy;

    }
}
