package com.peltator.punjabi;

/**
 * The secondary player, chosen with the "player" preference: the same screen as VideoPlayActivity.
 */
public class exoplayer extends VideoPlayActivity {
}
