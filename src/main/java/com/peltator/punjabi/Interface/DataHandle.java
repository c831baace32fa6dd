package com.peltator.punjabi.Interface;

import com.peltator.punjabi.Model.VideoData;

import java.util.List;

/**
 * Hands the song list of the list screen to the player screen.
 */
public interface DataHandle {
    /**
     * The player steps through this list by index, starting from the position it was opened with.
     */
    List<VideoData> getVideoData();
}
