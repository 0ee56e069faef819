/*
 * Picks the bug reporting style resource for a color theme: the light theme gets the light style,
 * and any other value, including null, gets the dark style.
 */
package com.instabug.bug.c;

import com.instabug.bug.R;
import com.instabug.library.InstabugColorTheme;

public class ThemeStyleMapper {

    public static int getStyleForTheme(InstabugColorTheme instabugTheme){
      if (instabugTheme == InstabugColorTheme.InstabugColorThemeLight){
          return R.style.InstabugBugReportingLight;
      } else {
          return R.style.InstabugBugReportingDark ;
      }
    };
}
