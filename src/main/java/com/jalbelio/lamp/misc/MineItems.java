/*
 * Builds a new five-entry MineBean list on each call.
 */
package com.jalbelio.lamp.misc;

import com.jalbelio.lamp.R;
import com.jalbelio.lamp.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class MineItems {
    public static List<MineBean> getMineItems() {
        List<MineBean> list = new ArrayList<>();
        // Insertion order, not the first argument, fixes each entry's position: the entry with 2
        // sits at index 0 and the one with 0 comes last.
        list.add(new MineBean(2, R.mipmap.ic_mine_message, ""));
        list.add(new MineBean(1, R.mipmap.ic_mine_buy_record, ""));
        list.add(new MineBean(3, R.mipmap.ic_mine_about, ""));
        list.add(new MineBean(4, R.mipmap.ic_mine_rate, ""));
        list.add(new MineBean(0, R.mipmap.ic_mine_account, ""));
        return list;
    }
}
