// Stand-in for the Instabug SDK's colour themes (the SDK is not served).
package com.instabug.library;

public enum InstabugColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark
}
