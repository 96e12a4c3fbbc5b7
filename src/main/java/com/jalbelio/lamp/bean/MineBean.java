package com.jalbelio.lamp.bean;

/**
 * One entry of the 我的 menu grid: what it opens (id), its icon and its label.
 */
public class MineBean {
    private int id;
    private int res;
    private String name;

    public MineBean(int id, int res, String name) {
        this.id = id;
        this.res = res;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }
}
