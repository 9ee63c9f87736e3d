/*
 * Holds a list of HostHd message entries in data, each pairing a posted message with an optional
 * reply (replylogo, replyusername, replycontent) and flags telling whose message it is.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostHdPagerBean implements Serializable {
    public String datasize;
    public String message;
    public String version;
    public int code;
    public List<HostHd> data;
    public class HostHd {
        public String logo;
        public String username;//留言人
        public String createtime;//留言时间
        public String content;//留言内容
        public int isself;//是否自己的留言(1是0否)
        /**
         * isself and isreplyme are ints while isanchor and isreply are strings, so the first pair
         * is checked numerically and the second by string equality.
         */
        public String isanchor;//主播的留言
        public String isreply;//老师有回复(1有0无)
        public int isreplyme;//自己有回复(1有0无)
        public String replylogo;//回复人的头像
        public String replyusername;//回复人名字
        public String replycontent;//回复内容
        public String commentid;//自己的留言id
        public int uid;//自己的uid
        //学员留言
        public String isstudent;
    }
}
