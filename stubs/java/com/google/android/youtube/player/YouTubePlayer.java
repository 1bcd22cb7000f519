// Plain stand-in for the video player's types: declared by the app, never called.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    interface OnInitializedListener {
    }
}
