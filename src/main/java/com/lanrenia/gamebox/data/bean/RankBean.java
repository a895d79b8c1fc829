/*
 * Gson target for the rank response. list holds the leading entries and my holds the caller's own
 * entry, with every value kept as the string the server sent.
 */
package com.lanrenia.gamebox.data.bean;

import java.util.List;

/**
 * 排行榜信息：前几名和自己的排名
 */
public class RankBean {
    /**
     * Left null when the response has no list field, because Gson leaves missing fields at their
     * defaults.
     */
    public List<ListBean> list;
    public MyBean my;

    public List<ListBean> getList() {
        return list;
    }

    public MyBean getMy() {
        return my;
    }

    public static class ListBean {
        public String id;
        public String score;

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }
    }

    public static class MyBean {
        /**
         * rank is a string, so comparing or sorting ranks needs parsing first.
         */
        public String rank;
        public String id;
        public String score;

        public String getId() {
            return id;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }
}
