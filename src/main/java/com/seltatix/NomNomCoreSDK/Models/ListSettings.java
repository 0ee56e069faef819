/*
 * Paging options whose page size defaults to 5; of its six fields, only title and limit are
 * reachable from outside the class.
 */
package com.seltatix.NomNomCoreSDK.Models;

public class ListSettings {
    private String title = "";
    private int limit = 5;
    private int offset = 0;
    private String sortKey = null;
    private int pageIndex = 0;
    private boolean loaded = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
