package com.jalbelio.lamp.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of the app lists: a section header with its title, or an app.
 */
public class AppSectionBean extends JSectionEntity {
    private boolean header;
    private String head;
    private AppBean app;

    public AppSectionBean(boolean header, String head) {
        this.header = header;
        this.head = head;
    }

    public AppSectionBean(AppBean app) {
        this.app = app;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public String getHead() {
        return head;
    }

    public AppBean getApp() {
        return app;
    }
}
