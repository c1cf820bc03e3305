/*
 * Serializable holder for the home screen payload: recycle count, growth score, carousel entries,
 * news items, one headline and scroll-bar texts. BusinessObserverRepository builds it from the
 * response string with GsonUtils.changeGsonToBean, stores it as the home-info cache and passes the
 * same object to its callback.
 */
package com.bririlia.renewableresourcesclient.data.business;

import com.bririlia.renewableresourcesclient.data.ScrollBar;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据封装类
 */
public class HomeInfo implements Serializable {
    private Long recycleTimes;// 回收次数
    private Long scoreCurrent;// 成长值
    private List<SwiperList> swiperList;//轮播
    private List<HomeInformation> newsList;//新闻
    /**
     * A single Headline object rather than a list like its neighbours; it stays null until set.
     */
    private Headline newsVO;//头条
    private List<ScrollBar> scrollBars;//滚动条文本

    public Long getRecycleTimes() {
        return recycleTimes;
    }

    public void setRecycleTimes(Long recycleTimes) {
        this.recycleTimes = recycleTimes;
    }

    public Long getScoreCurrent() {
        return scoreCurrent;
    }

    public void setScoreCurrent(Long scoreCurrent) {
        this.scoreCurrent = scoreCurrent;
    }

    public Headline getNewsVO() {
        return newsVO;
    }

    public void setNewsVO(Headline newsVO) {
        this.newsVO = newsVO;
    }

    public List<SwiperList> getSwiperList() {
        return swiperList;
    }

    public void setSwiperList(List<SwiperList> swiperList) {
        this.swiperList = swiperList;
    }

    public List<HomeInformation> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<HomeInformation> newsList) {
        this.newsList = newsList;
    }

    public List<ScrollBar> getScrollBars() {
        return scrollBars;
    }

    public void setScrollBars(List<ScrollBar> scrollBars) {
        this.scrollBars = scrollBars;
    }
}
