/*
 * Lists provinces grouped under alphabetical headers beside a letter index, and returns the tapped
 * province to the caller. onCreate builds one empty bucket and one index label per entry in
 * letters. loadSuccess then files each province by the first character of its pinyin and flattens
 * the non-empty buckets into provinces, each as a header row followed by its members. The index
 * labels, the adapter and the item click listener all read that one list, so positions agree
 * across them.
 */
package com.gardetec.tc.features.route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.route.ProvinceListPresenter;
import com.gardetec.tc.mvp_v.route.IRouteProviceListView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.gardetec.tc.widget.TopLayoutManager;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ProvinceListActivity extends BaseMvpActivity implements IRouteProviceListView {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.cities)
    RecyclerView cities;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRelativeLayout;
    @BindView(R.id.pinyin)
    LinearLayout pinyin;

    /**
     * Buckets keyed by the entries of letters. A LinkedHashMap keeps insertion order, and that
     * order becomes the order of sections in provinces.
     */
    private LinkedHashMap<String, ArrayList<Province>> pinYins;
    /**
     * The last entry, #, is the bucket for names whose first pinyin character matches no other
     * key.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U",
            "V", "W", "X", "Y", "Z", "#"};

    /**
     * Flattened rows for the adapter: for each section, a header Province with pinyin true and
     * Province set to the letter, then that letter's provinces.
     */
    private ArrayList<Province> provinces;

    @Override
    public int getContentView() {
        return R.layout.activity_province_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return new ProvinceListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        pinYins = new LinkedHashMap<>();
        for (int i = 0; i < letters.length; i++) {
            pinYins.put(letters[i],new ArrayList<>());
            TextView label = new TextView(this);
            label.setText(letters[i]);
            label.setTag(letters[i]);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls to the header row whose text equals the label's letter. Letters with
                    // no provinces have no header, so they fall through to the toast.
                    String tag = (String) v.getTag();
                    for (int j = 0; j < provinces.size(); j++) {
                        if(provinces.get(j).pinyin && tag.equals(provinces.get(j).Province)){
                            cities.smoothScrollToPosition(j);
                            return;
                        }
                    }
                    toast("没找到");
                }
            });
            label.setTextColor(getResources().getColor(R.color.main));
            label.setPadding(10, 10, 10, 10);
            pinyin.addView(label);
        }

        toolbar.setNavigationOnClickListener(view -> finish());

        // Created empty here, so an index tap before data arrives finds no rows and shows the
        // toast.
        provinces = new ArrayList<>();
    }


    @Override
    public void requestData() {
        ((ProvinceListPresenter) presenter).getList();
    }

    @Override
    public void loadSuccess(List<Province> data, Object extra) {

        for (int i = 0; i < data.size(); i++) {
            Province province = data.get(i);
            char[] original = province.Province.toCharArray();
            StringBuilder target = new StringBuilder();
            for (int j = 0; j < original.length; j++) {
                // Each character goes through Pinyin.toPinyin, but only the first character of the
                // joined result selects the bucket.
                target.append(Pinyin.toPinyin(original[j]));
            }
            String letter = target.toString().substring(0,1);
            // A first character that is not one of the keys, such as a digit or a lower-case
            // letter, gives null, and the province goes to the # bucket.
            ArrayList<Province> l = pinYins.get(letter);
            if (l == null) {
                // names without a known initial go under "#"
                pinYins.get(letters[letters.length - 1]).add(province);
            } else {
                l.add(province);
            }
        }

        // Walks the letters in insertion order. Example: buckets A [x], B empty and C [y, z] give
        // provinces = [A header, x, C header, y, z].
        Iterator<String> iterator = pinYins.keySet().iterator();
        while (iterator.hasNext()){
            String letter = iterator.next();
            LogManager.e("ping:"+letter);
            Province p = new Province();
            p.pinyin = true;
            p.Province = letter;

            // Empty buckets add no header, so an index tap on such a letter finds nothing.
            if (pinYins.get(letter) != null && pinYins.get(letter).size()>0) {
                provinces.add(p);
                provinces.addAll(pinYins.get(letter));
            }
        }

        emptyRelativeLayout.hideNoData();
        initAdapter(provinces);
    }
    private void initAdapter(ArrayList<Province> provinces){
        ProvinceAdapter adapter = new ProvinceAdapter(mContext, provinces);
        new DefaultRecycleViewSetter(mContext, cities, adapter).set();
        // Set after DefaultRecycleViewSetter.set, so this layout manager replaces any layout
        // manager that call installed.
        TopLayoutManager layoutManager = new TopLayoutManager(this);
        cities.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Header rows are not selectable.
                if (provinces.get(position).pinyin){
                    return;
                }
                // The pick goes out two ways: as a city_choose event and as the activity result
                // under data, which CandidateActivity reads for request 111.
                rxPost("city_choose",provinces.get(position));
                Intent intent = new Intent();
                intent.putExtra("data", (Parcelable) provinces.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadFailed(int code, String msg, Object extra, Throwable e) {
        // On failure the list is left unchanged and the empty state is shown.
        emptyRelativeLayout.showNoData();
    }
}
