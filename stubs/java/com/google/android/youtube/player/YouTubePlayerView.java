// Plain stand-in for the video player's view type: declared by the app, never called.
package com.google.android.youtube.player;

public class YouTubePlayerView {
}
