/*
 * Holds the shared playback state in static fields: the playlist, the current index, a history of
 * earlier indices, the play mode, the sleep-timer minutes, the current song id, the play/pause
 * state and the source type. PlayService and its broadcast receiver read and write these fields,
 * so every caller in the process sees one common state. Setting the playlist also sets the source
 * type from its first track, and that type decides how PlayService opens each track.
 */
package com.cyretor.qianlibrary.music_play.config;

import com.cyretor.qianlibrary.music_play.model.Music;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayConfig {

    /**
     * Index into musics of the current track; PlayService resets it to 0 when it falls outside the
     * playlist.
     */
    public static int playPosition;

    /**
     * 保存上一首默认播放的位置
     */
    public static List<Integer> prePosition = new ArrayList<>();

    /**
     * 播放列表
     */
    public static List<Music> musics = new ArrayList<>();

    /**
     * 当前播放方式： 0 列表循环，1 单曲循环 ，2 随机播放 ， 3 停止播放
     */
    public static int playType;

    /**
     * 定时
     */
    public static int timing;

    /**
     * 当前一首歌的id
     */
    public static int playMusicId;


    //================================================
    public static int getPlayPosition() {
        return playPosition;
    }

    public static void setPlayPosition(int playPosition) {
        PlayConfig.playPosition = playPosition;
    }

    public static List<Integer> getPrePosition() {
        return PlayConfig.prePosition;
    }

    public static void setPrePosition(List<Integer> prePosition) {
        PlayConfig.prePosition = prePosition;
    }

    public static List<Music> getMusics() {
        return musics;
    }

    /**
     * The source type follows only the first non-null track. A first track with music type 0 gives
     * 0 (file path); any other value gives 1 (asset). An empty or null list, or a null first
     * track, leaves musicType unchanged.
     */
    public static void setMusics(List<Music> musics) {
        PlayConfig.musics = musics;
        if (!ListUtils.isEmpty(musics)) {
            Music music = musics.get(0);
            if (music != null) {
                if (music.getMusicType() == 0) {
                    setMusicType(0);
                } else {
                    setMusicType(1);
                }
            }
        }
    }

    public static int getPlayType() {
        return playType;
    }

    public static void setPlayType(int playType) {
        PlayConfig.playType = playType;
    }

    public static int getTiming() {
        return timing;
    }

    public static void setTiming(int timing) {
        PlayConfig.timing = timing;
    }

    public static int getPlayMusicId() {
        return playMusicId;
    }

    public static void setPlayMusicId(int playMusicId) {
        PlayConfig.playMusicId = playMusicId;
    }

    /***
     * 当前播放还是暂停
     */
    public static int playState;

    public static int getPlayState() {
        return playState;
    }

    public static void setPlayState(int playState) {
        PlayConfig.playState = playState;
    }

    public static int getMusicType() {
        return musicType;
    }

    public static void setMusicType(int musicType) {
        PlayConfig.musicType = musicType;
    }

    /**
     * 当前音乐的类型 0:本地音乐，1:内部音乐
     */
    public static int musicType;
}
