/*
 * Nests a nearby-user list two levels down: data holds NearbyUsers, whose userList holds
 * NearbyUserEntity rows. Each row pairs a JSONContentList.AuthorEntity with a distance from the
 * logged-in user. A reader must check both data and userList for null before walking the rows.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONNearbyUsers extends JSONBase {
    private NearbyUsers data;

    public NearbyUsers getData() {
        return data;
    }

    public void setData(NearbyUsers data) {
        this.data = data;
    }

    public static class NearbyUsers {
        private ArrayList<NearbyUserEntity> userList;

        public ArrayList<NearbyUserEntity> getUserList() {
            return userList;
        }

        public void setUserList(ArrayList<NearbyUserEntity> userList) {
            this.userList = userList;
        }
    }

    public static class NearbyUserEntity {
        private JSONContentList.AuthorEntity user;
        /**
         * A primitive double, so a row whose distance was never set reads 0.0, the same as a real
         * zero distance.
         */
        private double distanceFromLoginUser;

        public JSONContentList.AuthorEntity getUser() {
            return user;
        }

        public void setUser(JSONContentList.AuthorEntity user) {
            this.user = user;
        }

        public double getDistanceFromLoginUser() {
            return distanceFromLoginUser;
        }

        public void setDistanceFromLoginUser(double distanceFromLoginUser) {
            this.distanceFromLoginUser = distanceFromLoginUser;
        }
    }
}
