/*
 * Groups one game category label with the list of games in that category. The getter and setter
 * hand over the list itself rather than a copy, so callers share it, and toString prints each
 * entry through GameInfo's own toString.
 */
package com.lanrenia.gamebox.data.bean;

import java.util.List;

/**
 * 首页游戏类型和游戏列表信息
 *
 */
public class GameBean {

    public String game_type;
    public List<GameInfo> game_list;

    public List<GameInfo> getGame_list() {
        return game_list;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_list(List<GameInfo> game_list) {
        this.game_list = game_list;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    @Override
    public String toString() {
        return "GameBean{" +
                "game_type='" + game_type + '\'' +
                ", game_list=" + game_list +
                '}';
    }
}
