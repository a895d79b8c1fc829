/*
 * Describes a single game: id, name, icons, web address, category, popularity figure and Android
 * download address, all held as strings. The SerializedName annotations tell Gson which JSON key
 * fills each field, and the no-argument constructor gives Gson a plain way to create instances
 * before filling them. The two convenience constructors fill different subsets of fields, and any
 * field they skip stays null until its setter runs.
 */
package com.lanrenia.gamebox.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏名称、游戏ICON、游戏大ICON、游戏类型、游戏ID，下载地址
 */
public class GameInfo {

    @SerializedName("game_id")
    public String gameId; // 游戏ID
    @SerializedName("game_icon")
    public String gameIcon; // 游戏ICON
    @SerializedName("game_name")
    public String gameName; // 游戏名称
    @SerializedName("game_url")
    public String gameUrl;  // 游戏地址
    @SerializedName("game_square_icon")
    public String gameSquareIcon; //方形ICON
    @SerializedName("game_type")
    public String gameType;    //游戏类型
    /**
     * Kept exactly as the JSON string delivers it; nothing here parses it as a number.
     */
    @SerializedName("game_user_count")
    public String gameUserCount; //游戏热度
    @SerializedName("android_url")
    public String androidUrl; // 游戏地址


    public GameInfo() {
    }

    /**
     * Fills the fields for a listing with both icon sizes and a category; androidUrl and
     * gameUserCount stay null.
     */
    public GameInfo(String gameId, String gameIcon, String gameName, String gameUrl, String gameSquareIcon, String gameType) {
        this.gameId = gameId;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.gameUrl = gameUrl;
        this.gameSquareIcon = gameSquareIcon;
        this.gameType = gameType;
    }

    /**
     * Fills the fields for opening or downloading a game, including androidUrl; gameIcon, gameType
     * and gameUserCount stay null.
     */
    public GameInfo(String gameId, String gameName, String gameUrl, String gameSquareIcon, String androidUrl) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameUrl = gameUrl;
        this.gameSquareIcon = gameSquareIcon;
        this.androidUrl = androidUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameSquareIcon() {
        return gameSquareIcon;
    }

    public void setGameSquareIcon(String gameSquareIcon) {
        this.gameSquareIcon = gameSquareIcon;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameUserCount() {
        return gameUserCount;
    }

    public void setGameUserCount(String gameUserCount) {
        this.gameUserCount = gameUserCount;
    }

    /**
     * Prints every field, and unset ones appear as the text null, which shows which keys a parsed
     * response lacked.
     */
    @Override
    public String toString() {
        return "GameInfo{" +
                "gameId='" + gameId + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                ", gameSquareIcon='" + gameSquareIcon + '\'' +
                ", gameType='" + gameType + '\'' +
                ", gameUserCount='" + gameUserCount + '\'' +
                ", androidUrl='" + androidUrl + '\'' +
                '}';
    }

}
