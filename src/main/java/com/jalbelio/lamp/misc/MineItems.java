package com.jalbelio.lamp.misc;

import com.jalbelio.lamp.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class MineItems {
    public static List<MineBean> getMineItems() {
        List<MineBean> list = new ArrayList<>();
        list.add(new MineBean(2, 2131492906, ""));
        list.add(new MineBean(1, 2131492907, ""));
        list.add(new MineBean(3, 2131492900, ""));
        list.add(new MineBean(4, 2131492902, ""));
        list.add(new MineBean(0, 2131492901, ""));
        return list;
    }
}
