// Plain stand-in for a Graph API response (see GraphRequest).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
