/*
 * A song of a category list: title and video id, with setters for filling it in. The thumbnail is
 * derived from the id through TrendingModel.thumbnailOf, so both models build the same URL.
 */
package com.peltator.punjabi.Model;

/**
 * One song of a category list.
 */
public class VideoData {
    private String title;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * The video's YouTube thumbnail.
     */
    public String getThumbnail() {
        return TrendingModel.thumbnailOf(videoId);
    }
}
