/*
 * Shows a list of subjects for a logged-in user and saves the one picked. requestData asks the
 * presenter for the list, and loadSuccess appends the results to datas, which is the same list the
 * adapter shows. A tapped item with children == 1 opens SubjectManager2Activity. Any other tapped
 * item is stored in currentItem and posted as a save; on success it is written to AppConfig, a
 * "setted" event is broadcast, and the screen closes. Any "setted" event on the bus also closes
 * this screen.
 */
package com.gardetec.tc.features.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.annotation.LoginIntercept;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.setting.PostExamBean;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.settings.adapter.SubjectManagerAdapter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.setting.SubjectManagerPresenter;
import com.gardetec.tc.mvp_v.setting.ISubjectManagerView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.AppConfig;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 选择科目专业
 */
@LoginIntercept(true)
public class SubjectManagerActivity extends BaseMvpActivity implements ISubjectManagerView {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_item)
    RecyclerView recycleItem;
    @BindView(R.id.rl_empty)
    EmptyRelativeLayout rlEmpty;

    /**
     * Created on the first non-empty list result and reused afterwards.
     */
    private SubjectManagerAdapter adapter;
    /**
     * Backing list handed to the adapter, so appending to it changes what the adapter shows.
     */
    private List<PostExamBean> datas;
    /**
     * Set on a leaf tap just before postSave, and read when the save succeeds; it links the click
     * to the later TYPE_POST result.
     */
    private PostExamBean currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar is used right after this call, so it must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        final SubjectManagerActivity activity = this;
        // The toolbar's back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Starts empty; each successful list load appends to it.
        datas = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_subject_manager;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Without a user, no request is sent and the empty view is shown at once.
        if (user != null) {
            ((SubjectManagerPresenter) presenter).getList(0,0);
        } else {
            rlEmpty.showNoData();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new SubjectManagerPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxReceived(EvenBusBean bean) {
        // Events with any other tag are ignored.
        if(!bean.isTag("setted")) return;
        finish();
    }

    @Override
    public void loadSuccess(Object t, Object requestTag) {
        // The request tag is an int that tells which presenter call finished, TYPE_LIST or
        // TYPE_POST.
        int tag = (int) requestTag;
        if(tag == SubjectManagerPresenter.TYPE_LIST){
            List<PostExamBean> temp  = (List<PostExamBean>) t;
            // A null or empty result changes nothing: no adapter is built and no empty view is
            // shown.
            if(temp != null && temp.size() > 0){
                // addAll appends rather than replaces, so a second successful load adds to the
                // existing rows.
                datas.addAll(temp);
                configAdapter();
            }
        }else if(tag == SubjectManagerPresenter.TYPE_POST){
            // Saves the config before the delay, so it is stored even if the screen closes early.
            saveSubjectTypeInfo(currentItem);
            showProgress();
            // Waits 200 ms on a worker thread, then returns to the UI thread to hide the progress
            // and close the screen.
            ThreadManager.getInstance().get().execute(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(200);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            toast("设置成功");
                            // Broadcasts "setted" with an empty byte payload; rxReceived in any
                            // open SubjectManagerActivity reacts to it by finishing.
                            rxPost("setted", new byte[0]);
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * The first call builds the adapter, attaches it to the RecyclerView and sets the click
     * handling. Later calls only notify the existing adapter. setLoadSuccess runs in both cases.
     */
    private void configAdapter(){
        if(adapter == null){
            adapter = new SubjectManagerAdapter(mContext,datas);
            new DefaultRecycleViewSetter(mContext,recycleItem,adapter).set();
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, long itemId) {
                                // Negative positions are ignored.
                                if(position >= 0){
                                    final PostExamBean item = datas.get(position);
                                    if(item.children == 1){//可以有二级目录
                                        Intent intent = new Intent(mContext,SubjectManager2Activity.class);
                                        // Passes the parent's sid and Name as the "sid" and
                                        // "title" extras.
                                        intent.putExtra("sid",datas.get(position).sid);
                                        intent.putExtra("title",datas.get(position).Name);
                                        startActivity(intent);
                                    }else{//设置课程
                                        currentItem = item;
                                        // Builds the selection string from tid, for example tid 12
                                        // gives "{12_1}", and posts it with type 2.
                                        String selectInfo = "{"+item.tid+"_1"+"}";
                                        ((SubjectManagerPresenter) presenter).postSave(2, selectInfo);
                                    }
                                }
                            }
                        });
            }else{
            adapter.notifyItemInserted(adapter.getItemCount());
        }

        adapter.setLoadSuccess();
    }

    /**
     * Writes cid, sid, tid and Name as strings under the subject_ keys. It clears
     * subject_parent_name because a first-level pick has no parent.
     */
    private void saveSubjectTypeInfo(PostExamBean item){
        AppConfig appConfig = AppContext.getContext().getAppConfig();
        appConfig.set("subject_cid",String.valueOf(item.cid));
        appConfig.set("subject_sid",String.valueOf(item.sid));
        appConfig.set("subject_tid",String.valueOf(item.tid));
        appConfig.set("subject_name",String.valueOf(item.Name));
        appConfig.set("subject_parent_name","");
    }

    @Override
    public void loadFailed(int code, String errorMsg, Object requestTag, Throwable throwable) {
        // Only a failed list load shows the empty view. A failed save closes nothing and shows
        // the error message.
        int tag = (int) requestTag;
        if(tag == SubjectManagerPresenter.TYPE_LIST){
            rlEmpty.showNoData();
        }else if(tag == SubjectManagerPresenter.TYPE_POST){
            toast(errorMsg);
        }
    }
}
