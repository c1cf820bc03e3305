package com.cyretor.qianlibrary.music_play.model;

/**
 * 播放列表中的一首音乐: musicType 0 plays the file at localUrl, any other type plays the asset
 * named musicName (PlayService.play).
 */
public class Music {

    private int id;

    /**
     * 音乐名称, also the asset file name of an inner piece
     */
    private String musicName;

    /**
     * 本地音乐的路径
     */
    private String localUrl;

    /**
     * 0:本地音乐，1:内部音乐
     */
    private int musicType;

    public Music(int id, String musicName, String localUrl, int musicType) {
        this.id = id;
        this.musicName = musicName;
        this.localUrl = localUrl;
        this.musicType = musicType;
    }

    public int getId() {
        return id;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getMusicType() {
        return musicType;
    }
}
