// Stand-in for the Instabug SDK's video processing service (the SDK is not served): only its
// actions, which the video processing bus carries.
package com.instabug.library.internal.video;

public class VideoProcessingService {

    public enum Action {
    }
}
