/*
 * A song of the Home trending row, identified by its video id. The thumbnail URL is derived from
 * that id on each call rather than stored.
 */
package com.peltator.punjabi.Model;

/**
 * One song of the Home screen's trending row.
 */
public class TrendingModel {
    private String VID;
    private String title;

    /**
     * Pastes the id into the path, so a null id becomes the text "null" inside the URL.
     */
    static String thumbnailOf(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The video's YouTube thumbnail.
     */
    public String getImagaes() {
        return thumbnailOf(VID);
    }
}
