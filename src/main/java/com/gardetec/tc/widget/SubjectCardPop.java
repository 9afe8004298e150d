/*
 * Builds and shows a full-screen answer-card popup that lists exam questions as numbered grids;
 * tapping a question dismisses the popup and passes that question to the ClickListener. The
 * constructor inflates the layout, finds the views, and wires the four fixed grids and the post
 * button before the PopupWindow is created. One show overload fills four fixed sections (single,
 * multi, judge, mind) from maps. The other, used with type 1, builds one titled grid per map key
 * at runtime. Both sort questions by their sort field, show the card under the anchor, and run a
 * one-time pointer guide whose seen state is kept in preferences under "t_card".
 */
package com.gardetec.tc.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.white.commonlib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *
 *  刷题答题卡
 *
 *
 * */


public class SubjectCardPop {

    private Context mContext;
    private PopupWindow pop;
    private View anchroView;
    private List<PaperSubjectBean> singleList;
    private List<PaperSubjectBean> multiList;
    private List<PaperSubjectBean> judgeList;
    private List<PaperSubjectBean> mindList;

    private ExamRealCardItemAdapter adapterSingle;
    TextView paperTitle;
    Button btnPost;
    GridView gvSingle, gvMulti, gvJudge, gvMind;
    LinearLayout typeSubjectLayout;
    LinearLayout layoutSingle, layoutMulti, layoutJudge, layoutMind;
    private ExamRealCardItemAdapter adapterMulti;
    private ExamRealCardItemAdapter adapterJudge;
    private ExamRealCardItemAdapter adapterMind;
    OverScrollView scroll;
    private ClickListener ll;
    OverScrollView.OnOverListener l;

    /**
     * The key is the question type, and each list is the same object the type-1 show received, so
     * sorting here also reorders the caller's list.
     */
    private Map<Integer, List<PaperSubjectBean>> typeList;
    /**
     * Adapters per key for the type-1 layout; unlike typeViewList, this map is never cleared, so
     * stored adapters outlive grid rebuilds.
     */
    private Map<Integer, ExamRealCardItemAdapter> typeAdapterList;
    private Map<Integer, GridView> typeViewList;
    /**
     * 0 keeps the four fixed grids; 1 hides the fixed single, multi and judge grids and shows the
     * runtime-built section container; any other value changes neither.
     */
    private int type;//1，综合试卷的
    LinearLayout normalLayout;
    ViewStub guideStud;
    FrameLayout card_frame;
    /**
     * Set after the first type-1 inflate; once true, later type-1 shows keep the first data and
     * only rebind listeners.
     */
    boolean hasInflated;
    ImageView guidePointer;
    private ValueAnimator guideAnimator;

    /**
     * Defaults type to 0, the four fixed sections.
     */
    public SubjectCardPop(@NonNull Activity mContext, View anchroView) {
        this(mContext, anchroView, 0);
    }

    public SubjectCardPop(@NonNull Activity mContext, View anchroView, int type) {
        this.mContext = mContext;
        this.anchroView = anchroView;
        this.type = type;
        singleList = new ArrayList<>();
        multiList = new ArrayList<>();
        judgeList = new ArrayList<>();
        mindList = new ArrayList<>();
        typeList = new HashMap<>();
        typeAdapterList = new HashMap<>();
        typeViewList = new HashMap<>();
        // Reads whether the guide overlay was dismissed before, so the guide appears only until
        // some instance records the tap.
        guideShowed = (Boolean) PreferenceUtils.get("t_card", false);
        // onCreate must run after the lists and maps exist, because the listeners it binds read
        // them on click.
        onCreate();
    }

    protected void onCreate() {

        View content = LayoutInflater.from(mContext).inflate(R.layout.pop_subject_card, null);
        findView(content);// 初始化UI
        bindEvent(); // 绑定事件

        // -1, -1 are MATCH_PARENT, so the card fills the width and height; together with focusable
        // and outside touchable, a tap outside or the back key can close it.
        pop = new PopupWindow(content, -1, -1);
        pop.setAnimationStyle(R.style.PopDown2UpWindowAnim);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dismissal stops the infinitely repeating guide animation so it does not keep moving a
        // hidden pointer.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (guideAnimator != null) {
                    guideAnimator.cancel();
                }
            }
        });
        //判断是否是综合试卷
        if (type == 1) {
            gvSingle.setVisibility(View.GONE);
            gvMulti.setVisibility(View.GONE);
            gvJudge.setVisibility(View.GONE);
            typeSubjectLayout.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            typeSubjectLayout.setVisibility(View.GONE);
        }
    }

    private void findView(View content) {
        paperTitle = content.findViewById(R.id.subject_title);
        btnPost = content.findViewById(R.id.post_card);
        normalLayout = content.findViewById(R.id.normal_layout);
        typeSubjectLayout = content.findViewById(R.id.type_subject_layout);
        layoutSingle = content.findViewById(R.id.layout_single);
        layoutMulti = content.findViewById(R.id.layout_multi);
        layoutJudge = content.findViewById(R.id.layout_judge);
        layoutMind = content.findViewById(R.id.layout_mind);
        gvSingle = content.findViewById(R.id.gv_single_choice);
        gvMulti = content.findViewById(R.id.gv_multi_choice);
        gvJudge = content.findViewById(R.id.gv_judge);
        gvMind = content.findViewById(R.id.gv_mind);
        scroll = content.findViewById(R.id.scroll);
        guideStud = content.findViewById(R.id.stub_guide);

        // Forwards the scroll view's over event to the listener stored by setOnOverListener; l is
        // read at event time, so it may be set after construction.
        scroll.setOnOverListener(new OverScrollView.OnOverListener() {
            @Override
            public void over() {
                if (l != null) {
                    l.over();
                }
            }
        });
    }

    private void bindEvent() {
        bindEventWithType0();
        // Dismisses before calling onPostClick, so the callback runs with the card already closed.
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (ll != null) {
                    ll.onPostClick();
                }
            }
        });

    }

    private void bindEventWithType0() {
        // Each grid position indexes the matching section list, which refreshList keeps in the
        // same sorted order the adapter displays.
        gvSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (ll != null) {
                    ll.onSubjectItemClick(singleList.get(position));
                }
            }
        });
        gvMulti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (ll != null) {
                    ll.onSubjectItemClick(multiList.get(position));
                }
            }
        });
        gvJudge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (ll != null) {
                    ll.onSubjectItemClick(judgeList.get(position));
                }
            }
        });
        gvMind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (ll != null) {
                    ll.onSubjectItemClick(mindList.get(position));
                }
            }
        });
    }

    boolean guideShowed;

    /**
     * Type-1 entry point: load data, bind listeners to the grids that createGridView just made,
     * set the title, display, start the guide, and scroll back to the top. Listeners are bound
     * after inflateData because the grids they attach to are created there.
     */
    public void show(Map<Integer, List<PaperSubjectBean>> list, String title) {
        if (pop == null)
            return;
        if (pop.isShowing()) {
            pop.dismiss();
        }
        inflateData(list);//初始化数据
        bindEventWithType1();//绑定事件类型1
        paperTitle.setText(title);//设置试卷标题
        pop.showAsDropDown(anchroView, 0, 0);
        showGuide();
        scroll.scrollTo(0, 0);
    }


    /**
     * Runs only until the guide has been dismissed once. The pointer moves 0 to 150 px down over
     * 1500 ms and restarts forever. Any previous animator is cancelled first, so repeated shows do
     * not stack animations.
     */
    private void showGuide() {
        if (!guideShowed) {
            // Making a ViewStub visible inflates it, so the pointer and card_ views can only be
            // found after this line.
            guideStud.setVisibility(View.VISIBLE);
            View content = pop.getContentView();
            guidePointer = content.findViewById(R.id.pointer);
            card_frame = content.findViewById(R.id.card_);

            // Tapping the overlay marks the guide as seen, persists the flag so later instances
            // skip it, stops the animation and hides the stub.
            card_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideShowed = true;
                    PreferenceUtils.put("t_card", true);
                    if (guideAnimator != null) {
                        guideAnimator.cancel();
                    }
                    guideStud.setVisibility(View.GONE);
                }
            });

            if (guideAnimator != null) {
                guideAnimator.cancel();
            }
            ValueAnimator animator = ValueAnimator.ofInt(0, 150);
            guideAnimator = animator;
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    guidePointer.setTranslationY(value);
                }
            });
            // The animation starts only if the inflated guide contains a pointer view.
            if (guidePointer != null) {
                animator.start();
            }
        }
    }

    //类型1，综合试卷初始化数据
    private void inflateData(Map<Integer, List<PaperSubjectBean>> list) {
        // Once inflated, this returns immediately, so a second type-1 show displays the first map
        // again even if a different one is passed.
        if (hasInflated)
            return;
        // Copies the entries, not the lists: each list stays shared with the caller.
        typeList.clear();
        typeList.putAll(list);
        // Grids must exist before the loop, which looks them up by key in typeViewList.
        createGridView();//创建布局
        //初始化gridView列表
        if (typeList != null) {
            if (typeList.size() > 0) {
                for (Map.Entry<Integer, List<PaperSubjectBean>> item : typeList.entrySet()) {
                    int key = item.getKey();//题目类型，根据这个类型进行布局
                    //对相同类型进行排序
                    List<PaperSubjectBean> temp = typeList.get(key);
                    if (temp != null) {
                        // Sorts ascending by sort. The comparator returns 1 when o1.sort is
                        // greater, -1 when smaller and 0 when equal.
                        Collections.sort(temp, new Comparator<PaperSubjectBean>() {
                            @Override
                            public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                                return o1.sort > o2.sort ? 1 : (o1.sort < o2.sort ? -1 : 0);
                            }
                        });
                    }
                    // On the first inflate the adapter map is empty, so every key gets a new
                    // adapter bound to its fresh grid; the else branch only refreshes an adapter
                    // that was stored earlier.
                    ExamRealCardItemAdapter adapter = typeAdapterList.get(key);
                    GridView gridView = typeViewList.get(key);
                    if (adapter == null) {
                        adapter = new ExamRealCardItemAdapter(mContext, temp);
                        if (gridView != null) {
                            gridView.setAdapter(adapter);
                        }
                        typeAdapterList.put(key, adapter);
                    } else {
                        if (gridView != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        hasInflated = true;
    }

    //创建布局
    private void createGridView() {
        // Clears the old grids and section views, then adds one inflated section per key in
        // HashMap iteration order, which need not be ascending key order.
        typeViewList.clear();
        typeSubjectLayout.removeAllViews();
        if (typeList != null) {
            if (typeList.size() > 0) {
                int index = 0;
                for (Integer key : typeList.keySet()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_subjeccollection_layout, null);
                    if (itemView != null) {
                        TextView title = itemView.findViewById(R.id.title);
                        //获取每个类型的第一个元素,用它的标题作为分类标题
                        PaperSubjectBean temp = typeList.get(key).get(0);
                        if (temp != null) {
                            title.setText(temp.bTitle);
                        }
                        // The section layout reuses the gv_single_choice id, so this finds that
                        // section's own grid, not the fixed gvSingle field.
                        GridView gridView = itemView.findViewById(R.id.gv_single_choice);
                        typeViewList.put(key, gridView);
                        // Every section after the first gets a 35 px top margin; with three keys
                        // the margins are 0, 35 and 35.
                        if (index != 0) {
                            params.topMargin = 35;
                        }
                        typeSubjectLayout.addView(itemView, params);

                    }
                    index++;
                }
            }
        }
    }

    //类型1，综合试卷绑定事件
    private void bindEventWithType1() {
        // Each listener captures its key and reads typeList at click time, so position indexes
        // that type's sorted list.
        if (typeViewList != null) {
            for (Map.Entry<Integer, GridView> item : typeViewList.entrySet()) {
                int key = item.getKey();
                GridView temp = typeViewList.get(key);
                temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        pop.dismiss();
                        if (ll != null) {
                            ll.onSubjectItemClick(typeList.get(key).get(position));
                        }
                    }
                });
            }
        }
    }

    //答题卡
    public void show(Map<Integer, PaperSubjectBean> singleMap,
                     Map<Integer, PaperSubjectBean> multiMap,
                     Map<Integer, PaperSubjectBean> judgeMap,
                     Map<Integer, PaperSubjectBean> mindMap,
                     String title, String from) {
        if (pop == null)
            return;
        if (pop.isShowing()) {
            pop.dismiss();
        }
        // Fills the four fixed sections from the maps, then scrolls down by the scroll view's own
        // measured height rather than back to the top.
        inflateData(singleMap, multiMap, judgeMap, mindMap);//初始化数据
        paperTitle.setText(title);//设置试卷标题
        pop.showAsDropDown(anchroView, 0, 0);
        showGuide();
        scroll.scrollTo(0, scroll.getMeasuredHeight());
        // Only the exact string "pricticeHistory" hides the post button, and nothing in this class
        // makes it visible again.
        if ("pricticeHistory".equals(from)) {
            btnPost.setVisibility(View.GONE);
        }
    }


    private void inflateData(Map<Integer, PaperSubjectBean> singleMap,
                             Map<Integer, PaperSubjectBean> multiMap,
                             Map<Integer, PaperSubjectBean> judgeMap,
                             Map<Integer, PaperSubjectBean> mindMap) {
        // All four sections follow the same pattern. A null or empty map hides the section's
        // container. Otherwise its values are copied into the section list and sorted, and the
        // adapter is created on first use or notified later. refreshList refills the same list
        // object the adapter was built with rather than replacing it.
        if (singleMap != null && singleMap.size() > 0) {
            layoutSingle.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> singleTempList = singleMap.values();
            refreshList(singleList, singleTempList);
            if (adapterSingle == null) {
                adapterSingle = new ExamRealCardItemAdapter(mContext, singleList);
                gvSingle.setAdapter(adapterSingle);
            } else {
                adapterSingle.notifyDataSetChanged();
            }
        } else {
            layoutSingle.setVisibility(View.GONE);
        }

        if (multiMap != null && multiMap.size() > 0) {
            layoutMulti.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> multiTempList = multiMap.values();
            refreshList(multiList, multiTempList);
            if (adapterMulti == null) {
                adapterMulti = new ExamRealCardItemAdapter(mContext, multiList);
                gvMulti.setAdapter(adapterMulti);
            } else {
                adapterMulti.notifyDataSetChanged();
            }
        } else {
            layoutMulti.setVisibility(View.GONE);
        }

        if (judgeMap != null && judgeMap.size() > 0) {
            layoutJudge.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> judgeTempList = judgeMap.values();
            refreshList(judgeList, judgeTempList);
            if (adapterJudge == null) {
                adapterJudge = new ExamRealCardItemAdapter(mContext, judgeList);
                gvJudge.setAdapter(adapterJudge);
            } else {
                adapterJudge.notifyDataSetChanged();
            }
        } else {
            layoutJudge.setVisibility(View.GONE);
        }

        if (mindMap != null && mindMap.size() > 0) {
            layoutMind.setVisibility(View.VISIBLE);
            Collection<PaperSubjectBean> mindTempList = mindMap.values();
            refreshList(mindList, mindTempList);
            if (adapterMind == null) {
                adapterMind = new ExamRealCardItemAdapter(mContext, mindList);
                gvMind.setAdapter(adapterMind);
            } else {
                adapterMind.notifyDataSetChanged();
            }
        } else {
            layoutMind.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the list contents in place and sorts ascending by sort, so sort values 3, 1, 2
     * become 1, 2, 3. Map keys are ignored; order comes only from sort.
     */
    private void refreshList(List<PaperSubjectBean> subjectList, Collection<PaperSubjectBean> tempList) {
        subjectList.clear();
        subjectList.addAll(tempList);
        Collections.sort(subjectList, new Comparator<PaperSubjectBean>() {
            @Override
            public int compare(PaperSubjectBean o1, PaperSubjectBean o2) {
                return o1.sort > o2.sort ? 1 : (o1.sort < o2.sort ? -1 : 0);
            }
        });
    }

    /**
     * Does nothing when the popup is not showing or was never created.
     */
    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public interface ClickListener {
        void onSubjectItemClick(PaperSubjectBean subject);

        void onPostClick();
    }

    public interface OnOverListener {
        void over();
    }

    /**
     * The listener is read at click time, so it can be set before or after show.
     */
    public void setClickListener(ClickListener listener) {
        this.ll = listener;
    }

    public void setOnOverListener(OverScrollView.OnOverListener l) {
        this.l = l;
    }


}
