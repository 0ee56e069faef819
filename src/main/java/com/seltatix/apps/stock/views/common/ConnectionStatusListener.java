/*
 * Two callbacks without arguments, show and hide, for turning a connection status display on and
 * off.
 */
package com.seltatix.apps.stock.views.common;

public interface ConnectionStatusListener {
    public void show();
    public void hide();
}
