/*
 * Lists the lines of one category from LineManager and lets the user pick one. The "type" argument
 * chooses the list: "影音专线" shows getYingyin() and any other value shows getYouxi(). A tap stores
 * the line's sn in GlobalFlagCache.selectedLineSn. It then posts the line bean on the
 * "select_line" LiveDataBus channel and finishes the host activity, so the pick is handed back to
 * whichever screen opened it.
 */
package com.jalbelio.lamp.ui.line.select;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.DebouncingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbelio.lamp.R;
import com.jalbelio.lamp.databinding.FragmentLineBinding;
import com.jalbelio.lamp.base.BaseFragment;
import com.jalbelio.lamp.common.LiveDataBus;
import com.jalbelio.lamp.manager.GlobalFlagCache;
import com.jalbelio.lamp.manager.LineManager;
import com.jalbelio.lamp.ui.line.adapter.LineAdapter;

public class LineSelectFragment extends BaseFragment<FragmentLineBinding> {

    /**
     * Set from the arguments in initView and used only to pick the list.
     */
    private String type;//影音专线、游戏专线

    private void onItemClick(LineAdapter adapter, BaseQuickAdapter ad, View view, int position) {
        // Ignores a tap if the same view was tapped less than 1000 ms before. This keeps a double
        // tap from posting the selection twice or calling finish twice.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return;
        }
        // The selected sn is set before the post, so listeners reacting to "select_line" already see
        // it.
        GlobalFlagCache.selectedLineSn = adapter.getData().get(position).getSn();
        // The whole line bean is posted, not just its sn, so observers get every field of the
        // picked line.
        LiveDataBus.get().with("select_line").postValue(adapter.getData().get(position));
        // Closing the activity ends selection; observers receive the posted value after the
        // activity has started to finish.
        getActivity().finish();
    }

    public static LineSelectFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        LineSelectFragment fragment = new LineSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "type" argument is required; if it is missing, type is null and the equals call
        // below throws.
        type = getArguments().getString("type");
        // The lists come from LineManager's current line data at creation time; later changes to
        // that data are not shown in this adapter.
        LineAdapter adapter = new LineAdapter(type.equals("影音专线") ?
                LineManager.getInstance().getLine().getYingyin() : LineManager.getInstance().getLine().getYouxi());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        // The adapter is passed along so onItemClick can look up the tapped item by position in
        // its data.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                onItemClick(adapter, baseQuickAdapter, view, position));
    }

    /**
     * 返回子布局
     *
     * @return 子布局ID
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_line;
    }
}
