package com.pridelor.libbase.paylibrary.net.data;

/**
 * One user comment shown under the plans (vip/userComments).
 */
public class UserCommentsData {
    private String userName;
    private String avatar;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}
