/*
 * Holds a singer's display name and drawable resource id. Both are fixed at construction, since
 * the class has getters only.
 */
package com.peltator.punjabi.Model;

/**
 * A singer card: the name and its drawable.
 */
public class Singers_Model {
    private String singer_name;
    private int singer_images;

    public Singers_Model(String singer_name, int singer_images) {
        this.singer_name = singer_name;
        this.singer_images = singer_images;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public int getSinger_images() {
        return singer_images;
    }
}
