/*
 * Exam home screen that shows the chosen subject and region, the user's answered and total
 * question counts with a percentage ring, a grid of exam functions and a flipping strip of
 * discovery headlines. The current subject (cid, sid, tid and names) and the region are restored
 * from AppConfig when the view is built, and written back whenever the user picks from the subject
 * or city popup windows. Pulls to refresh, picks and events call ExamEntryPresenter, and its
 * answers come back through loadSuccess with an integer type that selects which part of the screen
 * to update. Two EventBus subscriptions let other screens replace the stored subject or ask for
 * the statistics to be reloaded on the next resume.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.base.BaseMvpFragment;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.gardetec.tc.bean.exam.ExamEntryInfo;
import com.gardetec.tc.bean.exam.TikuFunctionBean;
import com.gardetec.tc.bean.exam.TikuNews;
import com.gardetec.tc.bean.main.UrlBean;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.bean.resp.ExamEntryAddress;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.features.main.FindActivity;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.exam.ExamEntryPresenter;
import com.gardetec.tc.mvp_v.exam.IExamEntryView;
import com.gardetec.tc.widget.CircleProgressBar;
import com.gardetec.tc.widget.CityListClassWindow;
import com.gardetec.tc.widget.ExamThreeClassWindow;
import com.gardetec.tc.widget.ExamTwoClassWindow;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamEntryFragment extends BaseMvpFragment implements IExamEntryView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.current_city)
    TextView current_city;
    @BindView(R.id.current_title)
    TextView currentTitle;
    @BindView(R.id.current_type)
    TextView currentType;
    @BindView(R.id.done_count)
    TextView doneCount;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.gv_big_class)
    RecyclerView gv_big_class;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipeRefresh;
    @BindView(R.id.arcprogress)
    CircleProgressBar arcprogress;
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.find_news)
    ViewFlipper find_news;

    /**
     * Holds the function entries last handed to examEntryClassPager; it is cleared and refilled on
     * each type-1 result, so the pager always sees one current list.
     */
    private ArrayList<TikuFunctionBean> allDatas;
    private ExamEntryClassPager examEntryClassPager;
    private ExamThreeClassWindow threeClassWindow;
    private ExamTwoClassWindow twoClassWindow;
    private CityListClassWindow cityClassWindow;
    /**
     * Options for the subject popup: the parent classes when showThree is true, otherwise the
     * child classes of every parent flattened into one list; rebuilt on each type-3 result.
     */
    private List<Object> listTwo;
    /**
     * Regions for the city popup, replaced wholesale on each type-2 result and empty until that
     * first result arrives.
     */
    private List<Province> listCity;
    private List<TikuNews> news;

    /**
     * Set from the type-3 result's home type; it chooses between the three-level and two-level
     * subject windows in showTypeDialog.
     */
    private boolean showThree = false;
    /**
     * Raised by a freshScore event and consumed once in onResume, so the statistics reload after
     * returning from another screen.
     */
    private boolean needRefreshWhenBack;
    /**
     * The one subject object that every popup, event and refresh changes in place; init creates it
     * through dealSubjectTypeIfLocalExist, so it is non-null afterwards, which the unguarded
     * presenter calls rely on.
     */
    private EntryChildClass subjectTypeInfo;

    /**
     * Region id and name, read from AppConfig in onActivityCreated and overwritten by the city
     * picker before its request; both are null when no region was ever saved.
     */
    private String areaId, areaName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before any view exists, so popups and presenter results can clear
        // and fill them without null checks.
        allDatas = new ArrayList<>();
        news = new ArrayList<>();
        listTwo = new ArrayList<>();
        listCity = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the city label is already bound; when no region was
        // saved, areaName is null and the label shows empty text.
        getAreaInfo();
        current_city.setText(areaName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init restores the subject before initPop builds the popup windows, whose listeners
        // change that subject.
        init();
        initPop();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_exam_entry;
    }

    private void init() {
        // Restoring comes first so that initTop and the save below have a subject; the save writes
        // back the same values, with missing keys stored as zero or as empty names.
        dealSubjectTypeIfLocalExist();
        initTop();
        if (subjectTypeInfo != null)
            saveSubjectTypeInfo(subjectTypeInfo);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
            swipeRefresh.setOnRefreshListener(this);
        }
        // The pager draws the function grid into gv_big_class; its entries arrive later through
        // setExamFunctionPager.
        examEntryClassPager = new ExamEntryClassPager(this, gv_big_class, new ExamEntryClassPager.OnClick() {
            @Override
            public void classStudy() {
            }
        });
    }

    /**
     * Logged-out users are sent to the login screen; otherwise the server is asked for a course
     * page URL, which opens in XSPayActivity under the course title.
     */
    private void toClass() {
        if (user == null) {
            startActivity(new Intent(mContext, LoginRegistActivity.class));
            return;
        }
        OkHttpManager.getInstance().doPost("http://api.sample-service.example/user/Com_GetEduCityMUrl.ashx",
                prepareIdParam(),
                true,
                new OkHttpManager.ResultCallback<BaseResp<UrlBean>>() {
                    @Override
                    public void onSuccess(BaseResp<UrlBean> response) {
                        UrlBean tuijianBean = response.data;
                        startActivity(new Intent(getContext(), XSPayActivity.class)
                                .putExtra("title", "课程")
                                .putExtra("url", tuijianBean.getUrl()));
                    }

                    @Override
                    public void onError(String message, int code, Exception e) {
                        toast(message);
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });
    }

    /**
     * Starts from the template parameters and adds the username, device token and device model,
     * plus a signature built from the username and token; with no user, the username is empty.
     */
    private Map<String, String> prepareIdParam() {
        Map<String, String> commentMap = new ParamGenerator().genTemplateParam();
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String username = user == null ? "" : user.getUsername();
        String iden = this.getDeviceToken();
        commentMap.put("username", username);
        commentMap.put("iden", iden);
        commentMap.put("type", getDeviceModel());
        commentMap.put("token", this.getParamSign(username, iden));
        commentMap.put("location", "2");
        return commentMap;
    }

    private void initPop() {
        // Two-level picker: a parent pick sets cid, sid and parentName, while a child pick sets
        // cid, sid, tid and tname; either way the title changes, the choice is saved and the
        // spinner is shown.
        twoClassWindow = new ExamTwoClassWindow(mContext, currentType, new ExamTwoClassWindow.OnItemClickListener() {

            @Override
            public void onItemClick(Object object) {
                if (object instanceof EntryParentClass) {
                    EntryParentClass tuijianCourse = (EntryParentClass) object;
                    String title = tuijianCourse.sname;
                    currentTitle.setText(title);
                    ExamEntryFragment.this.updateCurrentSubject(tuijianCourse);
                } else if (object instanceof EntryChildClass) {
                    EntryChildClass course = (EntryChildClass) object;
                    String title = course.tname;
                    currentTitle.setText(title);
                    ExamEntryFragment.this.updateCurrentSubject(course);
                }
                // The save runs after the branch, so an object of neither type saves the current
                // subject unchanged.
                saveSubjectTypeInfo(subjectTypeInfo);
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(true);
            }

            @Override
            public void showOrDismiss(boolean isShow) {

            }
        });

        // Three-level picker: a second-level pick only updates and saves the subject and asks the
        // presenter for that class's children, which return as a type-0 result to fill the third
        // column; a third-level pick fixes the subject and the title.
        threeClassWindow = new ExamThreeClassWindow(mContext, currentType, new ExamThreeClassWindow.OnItemClickListener() {
            @Override
            public void onTwoItemClick(Object object) {
                if (object instanceof EntryParentClass) {
                    ExamEntryFragment.this.updateCurrentSubject((EntryParentClass) object);
                } else if (object instanceof EntryChildClass) {
                    ExamEntryFragment.this.updateCurrentSubject((EntryChildClass) object);
                }
                saveSubjectTypeInfo(subjectTypeInfo);
                ((ExamEntryPresenter) presenter).getTopSecondList(subjectTypeInfo);
            }

            @Override
            public void onThreeItemClick(EntryChildClass course) {
                currentTitle.setText(course.tname);
                ExamEntryFragment.this.updateCurrentSubject(course);
                saveSubjectTypeInfo(subjectTypeInfo);

                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(true);
            }

            @Override
            public void showOrDismiss(boolean isShow) {

            }
        });


        // The label and the local area fields are updated first because preparePostParam reads
        // areaId and areaName; the server's answer is then saved as the stored region and the
        // presenter reloads the data.
        cityClassWindow = new CityListClassWindow(mContext, current_city, new CityListClassWindow.OnItemClickListener() {
            @Override
            public void onItemClick(Province province) {
                current_city.setText(province.Province);
                areaId = String.valueOf(province.id);
                areaName = province.Province;
                OkHttpManager.getInstance().doPost("http://api.sample-service.example/" + "BaDaYuan/BDY_ExamInation.ashx",
                        preparePostParam(),
                        new OkHttpManager.ResultCallback<BaseResp<ExamEntryAddress>>() {

                            @Override
                            public void onError(String message, int code, Exception e) {
                                toast(message, R.drawable.toast_error);
                            }

                            @Override
                            public void onSuccess(BaseResp<ExamEntryAddress> response) {
                                // The stored values come from the response, not from the picked
                                // province, so the server's id and name are the ones kept.
                                saveAddress(response.data);
                                ((ExamEntryPresenter) presenter).getData();
                            }
                        });
            }

            @Override
            public void showOrDismiss(boolean isShow) {

            }
        });
    }

    /**
     * Rebuilds the subject from the five AppConfig keys written by saveSubjectTypeInfo, with 0 for
     * a missing id and an empty string for a missing name; for example, with only subject_cid "5"
     * stored, the result is cid 5, sid 0, tid 0 and empty names. A stored id that is not a whole
     * number makes Integer.parseInt throw.
     */
    private void dealSubjectTypeIfLocalExist() {
        if (subjectTypeInfo == null) {
            AppConfig config = AppContext.getContext().getAppConfig();
            String cid = config.get("subject_cid");
            String sid = config.get("subject_sid");
            String tid = config.get("subject_tid");
            String tname = config.get("subject_name");
            String parent_name = config.get("subject_parent_name");
            subjectTypeInfo = new EntryChildClass();
            subjectTypeInfo.cid = cid == null ? 0 : Integer.parseInt(cid);
            subjectTypeInfo.sid = sid == null ? 0 : Integer.parseInt(sid);
            subjectTypeInfo.tid = tid == null ? 0 : Integer.parseInt(tid);
            subjectTypeInfo.tname = tname == null ? "" : tname;
            subjectTypeInfo.parentName = parent_name == null ? "" : parent_name;
        }
    }

    /**
     * Every field is written as text, so the ints come back through Integer.parseInt on the next
     * restore; the parameter shadows the field, and every caller here passes the field itself.
     */
    private void saveSubjectTypeInfo(EntryChildClass subjectTypeInfo) {
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("subject_cid", String.valueOf(subjectTypeInfo.cid));
        config.set("subject_sid", String.valueOf(subjectTypeInfo.sid));
        config.set("subject_tid", String.valueOf(subjectTypeInfo.tid));
        config.set("subject_name", String.valueOf(subjectTypeInfo.tname));
        config.set("subject_parent_name", String.valueOf(subjectTypeInfo.parentName));
    }

    private void initTop() {
        if (subjectTypeInfo != null)
            currentTitle.setText(subjectTypeInfo.tname);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one freshScore event leads to exactly one
        // reload.
        if (needRefreshWhenBack) {
            needRefreshWhenBack = false;
            ((ExamEntryPresenter) presenter).getInfo(subjectTypeInfo);
        }
    }

    /**
     * On an event tagged setted, rereads cid, sid, tid and the name from AppConfig into the shared
     * subject (parentName is left as it is), then requests the subject's children and its
     * statistics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxReceived(EvenBusBean courseBean) {
        if (!courseBean.isTag("setted"))
            return;
        AppConfig config = AppContext.getContext().getAppConfig();
        String cid = config.get("subject_cid");
        String sid = config.get("subject_sid");
        String tid = config.get("subject_tid");
        String tname = config.get("subject_name");
        subjectTypeInfo.cid = cid == null ? 0 : Integer.parseInt(cid);
        subjectTypeInfo.sid = sid == null ? 0 : Integer.parseInt(sid);
        subjectTypeInfo.tid = tid == null ? 0 : Integer.parseInt(tid);
        subjectTypeInfo.tname = tname == null ? "" : tname;
        ((ExamEntryPresenter) presenter).getTopSecondList(subjectTypeInfo);
        ((ExamEntryPresenter) presenter).getInfo(subjectTypeInfo);
        // currentTitle is null once the bindings are cleared, so this check guards the title
        // update.
        if (currentTitle != null)
            currentTitle.setText(subjectTypeInfo.tname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxNeedFreshScoreBack(EvenBusBean freshScore) {
        if (!freshScore.isTag("freshScore"))
            return;
        needRefreshWhenBack = true;
    }

    @Override
    public void requestData() {
        super.requestData();
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
    }

    @Override
    public BasePresenter getPresenter() {
        return new ExamEntryPresenter();
    }

    /**
     * Stops the spinner for every result type and then dispatches on type; each cast assumes the
     * presenter pairs its type code with the matching result class.
     */
    @Override
    public void loadSuccess(Object result, Object type) {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        switch ((Integer) type) {
            case 0://切换大类
                List<EntryChildClass> data = (List<EntryChildClass>) result;
                if (data != null && data.size() > 0) {
                    threeClassWindow.threeNotifyDataSetChanged(data);
                } else {
                    // With no third-level children, the current subject becomes the only entry,
                    // renamed to its parent's name; this rename changes the shared subject, so the
                    // next save stores the parent name as tname.
                    List<EntryChildClass> tuijianThreeArrayList = new ArrayList<>();
                    subjectTypeInfo.tname = subjectTypeInfo.parentName;
                    tuijianThreeArrayList.add(subjectTypeInfo);
                    threeClassWindow.threeNotifyDataSetChanged(tuijianThreeArrayList);
                }
                break;
            case 1://答题统计，公告，底部信息
                ExamEntryInfo object = (ExamEntryInfo) result;
                setUserDoneStatic(object);
                List<TikuFunctionBean> tikuFunctionBeans = object.model;
                if (tikuFunctionBeans != null && tikuFunctionBeans.size() > 0)
                    setExamFunctionPager(tikuFunctionBeans);
                List<TikuNews> tikutuijianBeans = object.paperList;
                if (tikutuijianBeans != null && tikutuijianBeans.size() > 0)
                    setBottomNews(tikutuijianBeans);
                break;
            case 2://全部的地区
                listCity.clear();
                listCity.addAll((List<Province>) result);
                break;
            case 3://顶部信息
                if (result != null) {
                    EntryClassWrapper main = (EntryClassWrapper) result;
                    List<EntryClassWrapper.AllHomeLunHuanBean> list = main.All_HomeLunHuan;
                    if (list != null && list.size() > 0) {
                        configBanner(list);
                    }
                    List<EntryParentClass> listone = main.SubClassList;
                    // Example: two parents holding 2 and 3 children leave listTwo with the 2
                    // parents when showThree is true, or with the 5 children when it is false.
                    showThree = main.isHometype();
                    listTwo.clear();
                    if (showThree) {
                        listTwo.addAll(listone);
                    } else {
                        for (int i = 0; i < listone.size(); i++) {
                            listTwo.addAll(listone.get(i).ThreeClassList);
                        }
                    }
                }
                break;
            case 4://发现
                if (result != null) {
                    List<FindNewsBean> newsBeans = (List<FindNewsBean>) result;
                    if (newsBeans.size() > 0) {
                        find_news.setVisibility(View.VISIBLE);
                        // Flipping stops before the old views are removed; it restarts only when
                        // more than one headline view is added, since one view has nothing to flip
                        // to.
                        if (find_news.isAutoStart()) {
                            find_news.stopFlipping();
                        }
                        find_news.removeAllViews();
                        for (FindNewsBean newsBean : newsBeans) {
                            // Headlines without a title are skipped, so the flipper can end up
                            // with fewer children than newsBeans has entries.
                            if (TextUtils.isEmpty(newsBean.title)) {
                                continue;
                            }
                            View view = View.inflate(mContext, R.layout.dynamic_home_flip_adv, null);
                            TextView recommandContent = view.findViewById(R.id.recommand_content);
                            recommandContent.setText(newsBean.title);
                            recommandContent.setOnClickListener(v -> {
                                startActivity(new Intent(mContext, FindActivity.class));
                            });
                            find_news.addView(view);
                        }
                        if (find_news != null && find_news.getChildCount() > 1)
                            find_news.startFlipping();
                    } else {//无数据时隐藏
                        find_news.setVisibility(View.GONE);
                    }

                } else {//无数据时隐藏
                    find_news.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void configBanner(final List<EntryClassWrapper.AllHomeLunHuanBean> list) {
    }

    /**
     * Shows the answered and total counts, and puts the rounded percentage on both the ring and
     * the label; for example, 1 answered out of 3 gives 33.33, formatted as 33, so the ring gets
     * 33 and the label reads 33%.
     */
    private void setUserDoneStatic(ExamEntryInfo result) {
        doneCount.setText(String.valueOf(result.testcount));
        allCount.setText(String.valueOf(result.Paper_Count));
        //百分比形式
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 取整，不保留小数
        numberFormat.setMaximumFractionDigits(0);
        // 总数为0时按0%显示
        float percent = result.Paper_Count > 0 ? (float) result.testcount / (float) result.Paper_Count * 100 : 0;
        String result1 = numberFormat.format(percent);
        arcprogress.setProgress(Integer.parseInt(result1));
        progress_tv.setText(result1 + "%");

    }


    /**
     * Every failed request, whatever its type, clears the spinner and shows the message with the
     * error icon.
     */
    @Override
    public void loadFailed(int code, String msg, Object type, Throwable t) {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        toast(msg, R.drawable.toast_error);
    }

    /**
     * The held list is refilled before notifying, and the current subject is passed along with the
     * functions.
     */
    private void setExamFunctionPager(List<TikuFunctionBean> tikuFunctionBeans) {
        allDatas.clear();
        allDatas.addAll(tikuFunctionBeans);
        examEntryClassPager.notifyDataSetChanged(allDatas, subjectTypeInfo);

    }

    private void setBottomNews(List<TikuNews> tikutuijianBeans) {
        news.clear();
        news.addAll(tikutuijianBeans);
    }

    /**
     * A pull refreshes everything: the subject's children and statistics (skipped when no subject
     * exists), then the main data, the region list and the discovery headlines; each answer comes
     * back separately through loadSuccess or loadFailed.
     */
    @Override
    public void onRefresh() {
        if (subjectTypeInfo != null) {
            ((ExamEntryPresenter) presenter).getTopSecondList(subjectTypeInfo);
            ((ExamEntryPresenter) presenter).getInfo(subjectTypeInfo);
        }
        ((ExamEntryPresenter) presenter).getData();
        ((ExamEntryPresenter) presenter).getCityList();
        ((ExamEntryPresenter) presenter).getFinNews();
    }

    @OnClick({R.id.current_type, R.id.current_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_city:
                showCityDialog();
                break;
            case R.id.current_type:
                showTypeDialog();
                break;
        }
    }

    /**
     * Depends on the last type-3 result: until it arrives, listTwo is empty and the chosen window
     * opens with no options.
     */
    private void showTypeDialog() {
        if (showThree) {
            threeClassWindow.show(listTwo, subjectTypeInfo);
        } else {
            twoClassWindow.show(listTwo);
        }
    }

    private void showCityDialog() {
        cityClassWindow.show(listCity);
    }

    /**
     * Logged-in users send their id, name and token; when logged out, userid is "0", username is
     * empty, and the token is a signature of the template's iden value. The area fields are sent
     * as they are at call time.
     */
    private Map<String, String> preparePostParam() {
        Map<String, String> commentMap = new ParamGenerator().genTemplateParam();
        String iden = commentMap.get("iden");
        String userid = user != null ? String.valueOf(user.getUserid()) : "0";
        String username = user != null ? user.getUsername() : "";
        String token = user != null ? user.getToken() : AppUtils.getParamSign(mContext, iden);
        commentMap.put("userid", userid);
        commentMap.put("username", username);
        commentMap.put("areaid", areaId);
        commentMap.put("area_name", areaName);
        commentMap.put("token", token);
        return commentMap;
    }

    /**
     * Either value is null when no region has been saved.
     */
    private void getAreaInfo() {
        AppConfig config = AppContext.getContext().getAppConfig();
        areaId = config.get("area_id");
        areaName = config.get("area_name");
    }

    /**
     * String.valueOf stores the id as text, matching the String that getAreaInfo reads back.
     */
    private void saveAddress(ExamEntryAddress object) {
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("area_id", String.valueOf(object._area_id));
        config.set("area_name", String.valueOf(object._area_name));
    }

    /**
     * Copies the child's ids and name but keeps parentName, so the type-0 fallback in loadSuccess
     * can still rename the subject to its parent.
     */
    private void updateCurrentSubject(EntryChildClass course) {
        subjectTypeInfo.cid = course.cid;
        subjectTypeInfo.sid = course.sid;
        subjectTypeInfo.tid = course.tid;
        subjectTypeInfo.tname = course.tname;
    }

    /**
     * A parent pick changes only cid, sid and parentName; tid and tname keep the previous child's
     * values until a child is chosen.
     */
    private void updateCurrentSubject(EntryParentClass tuijianCourse) {
        subjectTypeInfo.cid = tuijianCourse.cid;
        subjectTypeInfo.sid = tuijianCourse.sid;
        subjectTypeInfo.parentName = tuijianCourse.sname;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops while the fragment is paused; onStart restarts it when more than one
        // headline is loaded.
        if (find_news != null&&find_news.isAutoStart())
            find_news.stopFlipping();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (find_news != null && find_news.getChildCount() > 1)
            find_news.startFlipping();
    }
}
