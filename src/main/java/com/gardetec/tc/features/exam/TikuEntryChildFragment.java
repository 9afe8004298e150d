/*
 * Fragment that lists the child entries passed in its arguments under a toolbar titled from those
 * arguments. It pops itself off the fragment back stack when the toolbar's back arrow is tapped,
 * when no "child" list was supplied, or when an event tagged "request_frag_pop" arrives. Arguments
 * are read in onCreate, and the toolbar and list are set up later in onViewCreated.
 */
package com.gardetec.tc.features.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseFragment;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.exam.adapter.TikuEntryChildsAdapter;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikuEntryChildFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.cycle)
    RecyclerView recycle;
    /**
     * Null when the "child" argument is missing.
     */
    private ArrayList<EntryChildClass> datas;
    private String title;
    private TikuEntryChildsAdapter adapter;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Bundle extra = getArguments();
        // The fragment needs an arguments bundle; if it has none, this line fails.
        datas = extra.getParcelableArrayList("child");
        title = extra.getString("title");
        // Without data the fragment asks to be popped right away.
        if (datas == null) {
          back();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tiku_entry_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configToolbar();
        configAdapter();
    }

    private void configToolbar() {
        // A null or empty title leaves the toolbar's existing title unchanged.
        if(!TextUtils.isEmpty(title))
            toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v ->{back();});
    }

    private void configAdapter() {
        // A null or empty list leaves the RecyclerView with no adapter.
        if(datas != null && datas.size() > 0){
            adapter = new TikuEntryChildsAdapter(mContext, datas);
            DefaultRecycleViewSetter setter = new DefaultRecycleViewSetter(mContext, recycle,adapter);
            setter.set();
            adapter.setOnItemClickListener((view, position, id) -> {
                Bundle extra = new Bundle();
                extra.putParcelable("class_info", datas.get(position));
            });
        }
    }

    /**
     * Runs on the main thread; any event whose tag is not "request_frag_pop" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxNeedBack(EvenBusBean bean){
        if (!bean.isTag("request_frag_pop"))
            return;
        back();
    }
    private void back() {
        // popBackStack removes the top back-stack entry asynchronously, after the current call
        // returns.
        getFragmentManager().popBackStack();
    }
}
