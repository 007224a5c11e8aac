/*
 * Holds a daily ranking response in which data wraps rankingItems, a list of
 * JSONContentList.AuthorEntity entries.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * API json对象：达人、日榜
 */
public class JSONDarenDailyRank extends JSONBase {

    private DarenDailyRank data;


    public DarenDailyRank getData() {
        return data;
    }

    public void setData(DarenDailyRank data) {
        this.data = data;
    }

    public static class DarenDailyRank {
        /**
         * Nothing here sorts the list or computes ranks, so position in the list is the only order
         * it has.
         */
        private ArrayList<JSONContentList.AuthorEntity> rankingItems;

        public ArrayList<JSONContentList.AuthorEntity> getRankingItems() {
            return rankingItems;
        }

        public void setRankingItems(ArrayList<JSONContentList.AuthorEntity> rankingItems) {
            this.rankingItems = rankingItems;
        }
    }

}
