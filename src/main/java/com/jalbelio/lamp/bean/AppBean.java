/*
 * Plain holder built in code, not parsed: the icon is a Drawable, so the class is not
 * Serializable, and check is the only field that can change after construction.
 */
package com.jalbelio.lamp.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the mode screens list it; check marks it as accelerated.
 */
public class AppBean {
    private Drawable icon;
    private String name;
    private String packageName;
    private boolean check;

    /**
     * The three-argument form starts the app checked, so a list built with it has every app
     * selected until setCheck clears one.
     */
    public AppBean(Drawable icon, String name, String packageName) {
        this(icon, name, packageName, true);
    }

    public AppBean(Drawable icon, String name, String packageName, boolean check) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
        this.check = check;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
