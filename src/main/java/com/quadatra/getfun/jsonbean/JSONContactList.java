/*
 * The users sit one level down, in data.userList, so both data and userList can be null. Each
 * ContactUserEntity is a full AuthorEntity, follow and push state included, plus realName.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * The app's users found among the phone's contacts.
 */
public class JSONContactList extends JSONBase {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ContactUserEntity> userList;

        public List<ContactUserEntity> getUserList() {
            return userList;
        }
    }

    /**
     * A user found by phone number, with the name the phone's contact list gives them.
     */
    public static class ContactUserEntity extends JSONContentList.AuthorEntity {
        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
