/*
 * Pairs a num string with a list of GameInfo entries; nothing here ties num to the list's size.
 * toString prints both, using GameInfo's toString for each entry.
 */
package com.lanrenia.gamebox.data.bean;

import java.util.List;

/**
 * 热门推荐信息
 *
 */
public class RecommendGameBean {
    public String num;
    public List<GameInfo> game_list;

    public RecommendGameBean() {

    }

    public List<GameInfo> getGame_list() {
        return game_list;
    }

    public String getNum() {
        return num;
    }

    public void setGame_list(List<GameInfo> game_list) {
        this.game_list = game_list;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "RecommendGameBean{" +
                "num='" + num + '\'' +
                ", game_list=" + game_list +
                '}';
    }
}
