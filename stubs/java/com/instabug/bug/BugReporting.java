// Stand-in for the Instabug SDK's bug reporting settings (the SDK is not served): how hard the
// device must be shaken to open a bug report.
package com.instabug.bug;

public class BugReporting {

    private static int shakingThreshold = 350;

    public static void setShakingThreshold(int threshold) {
        shakingThreshold = threshold;
    }

    public static int getShakingThreshold() {
        return shakingThreshold;
    }
}
