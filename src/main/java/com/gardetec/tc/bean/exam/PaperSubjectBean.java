/*
 * Holds one sub-question of an exam paper together with the user's answer, and converts between
 * stored comma-separated strings and per-group structures. options gives the number of option
 * groups, optionsNum the choice count per group, and answer and userAnswerStr hold one entry per
 * group separated by commas. getUserAnswerList splits the saved answer into userAnswerList,
 * getMyOptionList builds on it to mark chosen options, and getUserAnswerStr joins userAnswerList
 * back into a string; prepareRestore and prepareToSave wrap these two directions. Parsed results
 * are cached in fields, and every field, caches included, travels through a Parcel in one fixed
 * order.
 */
package com.gardetec.tc.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.white.commonlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一道小题
 */
public class PaperSubjectBean implements Parcelable {
    /**
     * Boxed so it can stay null; it is written with writeValue so a null id survives parcelling.
     */
    public Long id = null;

    public int pid;//试卷ID
    public int btid;//大题ID
    public String bTitle;//大题标题
    public int stid;//小题题号
    public int sort;//小题显示的题号
    public int itemtype;//小题类型
    public String options;//选项组数
    public String optionsNum;//每组选项的个数以逗号分割如"2,3"
    public String title;//小题标题
    public String content;//小题内容
    public String answer;//小题答案（多组以逗号分割）
    public String analyses;//小题解析
    public String WYanalyses;//小题我要解析
    public String userAnswerStr;//我的答案
    public Integer isDone = 0;// 是否已经做完了[0=没做完 1=做完了]
    public Integer isRight = 0;// 是否做对了[0=错误 1=正确]

    /**
     * Carried through the parcel, but neither constructor that takes field values sets it.
     */
    public boolean isCollect;
    public int collect_status;

    public Integer type_gx = 0;// 共享题标记

    public int[] optionSplit;//数据库中的optionNum 该属性是其分解后的值
    public String[] answerAr;//数据库中的answer 该属性是其分解后的值
    /**
     * Keyed by 0-based group index; each list holds one ExamRealOption per choice in that group,
     * built by getMyOptionList.
     */
    public Map<Integer, List<ExamRealOption>> myOptionList = new HashMap<Integer, List<ExamRealOption>>();
    public SparseArray<String> userAnswerList = new SparseArray<String>();//My answer asSplit

    public String getBTitle() {
        return bTitle;
    }

    public void setBTitle(String bTitle) {
        this.bTitle = bTitle;
    }

    public PaperSubjectBean() {
    }

    /**
     * Parameter order differs from field order (collect_status follows stid); isCollect and the
     * derived caches are left at their defaults.
     */
    public PaperSubjectBean(Long id, int pid, int btid, String bTitle, int stid, int collect_status, int sort, int itemtype, String options, String optionsnum, String title, String content, String answer, String analyses, String weiyanAnalyses, String usermysaver, Integer is_done, Integer isRight, Integer type_gx) {
        this.id = id;
        this.pid = pid;
        this.btid = btid;
        this.bTitle = bTitle;
        this.stid = stid;
        this.collect_status = collect_status;
        this.sort = sort;
        this.itemtype = itemtype;
        this.options = options;
        this.optionsNum = optionsnum;
        this.title = title;
        this.content = content;
        this.answer = answer;
        this.analyses = analyses;
        this.WYanalyses = weiyanAnalyses;
        this.userAnswerStr = usermysaver;
        this.isDone = is_done;
        this.isRight = isRight;
        this.type_gx = type_gx;
    }

    /**
     * 获取数据库中的optionsNum分割后的数组
     */
    public int[] getOptionsSplitAr() {
        // Once filled, the cached array is returned even if optionsNum is changed later.
        if (optionSplit != null)
            return optionSplit;
        String opnumAsSplit = optionsNum;
        if (!TextUtils.isEmpty(opnumAsSplit)) {
            String[] split = opnumAsSplit.split(",");
            // A string such as "," splits into zero pieces, which falls through to return null.
            if (split.length > 0) {
                optionSplit = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    // Each piece must be a plain integer; "2, 3" throws NumberFormatException
                    // because of the space before 3.
                    optionSplit[i] = Integer.parseInt(split[i]);
                }
                return optionSplit;
            }
        }
        return null;
    }

    /**
     * 获取分解后的正确答案
     */
    public String[] getRightAnswerAr() {
        // An empty cached array is not reused, so options "0" recomputes on every call.
        if (answerAr != null && answerAr.length > 0)
            return answerAr;
        if (!TextUtils.isEmpty(answer)) {
            // options must parse as an integer, and the array is sized by it; for example options
            // "2" with answer "A,BC" gives ["A","BC"], while fewer parts leave trailing null
            // slots.
            int op = Integer.parseInt(options);
            answerAr = new String[op];
            // With a single group the whole answer is kept unsplit, so "A,B" stays as one entry.
            if (op == 1) {
                answerAr[0] = answer;
            } else {
                String[] split = answer.split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        answerAr[i] = split[i];
                    }
                }
            }
        }
        return answerAr;
    }


    /**
     * 获取我的选项值
     */
    public Map<Integer, List<ExamRealOption>> getMyOptionList() {
        // Must run first so that fillList sees the user's answers split by group.
        getUserAnswerList();

        if (myOptionList == null) {
            myOptionList = new HashMap<>();
        }
        int itemNums = Integer.parseInt(options);//获取选项组数
        String opnumAsSplit = optionsNum;
        if (!TextUtils.isEmpty(opnumAsSplit)) {
            String[] split;
            split = opnumAsSplit.split(",");//按,分隔开(如"2,4")
            // Lists are built only when the group count matches the optionsNum pieces; options "2"
            // with optionsNum "2,4" gives keys 0 and 1 with 2 and 4 options, while "2,3,4" builds
            // nothing and returns the map unchanged.
            if (itemNums > 0 && split.length == itemNums) {
                for (int i = 0; i < itemNums; i++) {
                    int choiceNumNeed = Integer.parseInt(split[i]);
                    List<ExamRealOption> list = new ArrayList<ExamRealOption>();
                    //初始化一个原始集合 用户选择的答案\或者已经做过的答案
                    fillList(list, i, choiceNumNeed);
                    // Replaces any earlier list for the group, so checked flags follow the current
                    // answer.
                    myOptionList.put(i, list);
                }
            }
        }
        return myOptionList;
    }

    //初始化一个原始集合 用户选择的答案\或者已经做过的答案
    private void fillList(List<ExamRealOption> list, int row, int collumn) {
        // Null when the user has no answer for this group, in which case every option stays
        // unchecked.
        String as = userAnswerList.get(row);
        for (int i = 0; i < collumn; i++) {
            ExamRealOption o = new ExamRealOption();
            o.index = i;
            o.row = row;
            String numIndex = StringUtils.getCharactorIndex(i);
            // A substring test: an answer holding several labels marks each matching option as
            // checked.
            if (!TextUtils.isEmpty(as) && as.contains(numIndex)) {
                o.checked = 1;
            }
            o.type = this.itemtype;
            list.add(o);
        }

    }

    public String getUserAnswerStr() {
        // A non-empty string is treated as current and returned as is, so later edits to
        // userAnswerList are not joined until userAnswerStr is set empty or null.
        if (!TextUtils.isEmpty(userAnswerStr))
            return userAnswerStr;
        StringBuilder sAnswer = new StringBuilder();
        int optionsNum = Integer.parseInt(options);
        // Writes one slot per group, empty where no answer exists; options "3" with entries
        // {0:"A", 2:"CD"} gives "A,,CD".
        if (userAnswerList.size() > 0) {
            for (int i = 0; i < optionsNum; i++) {
                String answerStr = userAnswerList.get(i);
                if (TextUtils.isEmpty(answerStr)) {
                    answerStr = "";
                }
                sAnswer.append(answerStr).append(",");
            }
            // Drops the comma appended after the last group.
            sAnswer.delete(sAnswer.length() - 1, sAnswer.length());
        }

        // An empty result is stored as "", which counts as empty, so the next call rebuilds it.
        userAnswerStr = sAnswer.toString();
        return userAnswerStr;
    }

    /**
     * 将我的答案按逗号拆分到userAnswerList中
     */
    public SparseArray<String> getUserAnswerList() {
        if (!TextUtils.isEmpty(userAnswerStr)) {
            if (userAnswerList == null) {
                userAnswerList = new SparseArray<String>();
            }
            // split drops trailing empty pieces, so "A,," yields one entry and keys already
            // present beyond it are left untouched.
            String[] split = userAnswerStr.split(",");
            for (int i = 0; i < split.length; i++) {
                // append behaves like put for an existing key, so repeated calls overwrite instead
                // of duplicating.
                userAnswerList.append(i, split[i]);
            }
        }
        return userAnswerList;
    }


    /**
     * Joins userAnswerList into userAnswerStr before the bean is stored.
     */
    public void prepareToSave() {
        getUserAnswerStr();
    }

    /**
     * Rebuilds userAnswerList and myOptionList from the stored strings after loading.
     */
    public void prepareRestore() {
        getMyOptionList();
    }

    /**
     * Equality depends on stid alone; the argument is cast without a type check, so it must be a
     * PaperSubjectBean.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        PaperSubjectBean question = (PaperSubjectBean) o;
        return question.stid == this.stid;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getBtid() {
        return btid;
    }

    public void setBtid(int btid) {
        this.btid = btid;
    }

    public String getbTitle() {
        return bTitle;
    }

    public void setbTitle(String bTitle) {
        this.bTitle = bTitle;
    }

    public int getStid() {
        return stid;
    }

    public void setStid(int stid) {
        this.stid = stid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptionsNum() {
        return optionsNum;
    }

    public void setOptionsNum(String optionsnum) {
        this.optionsNum = optionsnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyses() {
        return analyses;
    }

    public void setAnalyses(String analyses) {
        this.analyses = analyses;
    }

    public String getWYanalyses() {
        return WYanalyses;
    }

    public void setWYanalyses(String w) {
        this.WYanalyses = w;
    }

    public void setUserAnswerStr(String userAnswerStr) {
        this.userAnswerStr = userAnswerStr;
    }

    public Integer getIsDone() {
        return isDone;
    }

    public void setIsDone(Integer isDone) {
        this.isDone = isDone;
    }

    public Integer getIsRight() {
        return isRight;
    }

    public void setIsRight(Integer isRight) {
        this.isRight = isRight;
    }

    /**
     * Maps a null type_gx to 0.
     */
    public int getType_gx() {
        return type_gx == null ? 0 : type_gx;
    }

    public void setType_gx(int type_gx) {
        this.type_gx = type_gx;
    }

    public void setType_gx(Integer type_gx) {
        this.type_gx = type_gx;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; adding a field means writing and
     * reading it at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.pid);
        dest.writeInt(this.btid);
        dest.writeString(this.bTitle);
        dest.writeInt(this.stid);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collect_status);
        dest.writeInt(this.sort);
        dest.writeInt(this.itemtype);
        dest.writeString(this.options);
        dest.writeString(this.optionsNum);
        dest.writeIntArray(this.optionSplit);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // The map is written as its entry count followed by key and list pairs, which the
        // constructor reads back in the same sequence.
        dest.writeInt(this.myOptionList.size());
        for (Map.Entry<Integer, List<ExamRealOption>> entry : this.myOptionList.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        dest.writeString(this.answer);
        dest.writeStringArray(this.answerAr);
        dest.writeString(this.analyses);
        dest.writeString(this.WYanalyses);
        dest.writeString(this.userAnswerStr);
        dest.writeSparseArray((SparseArray) this.userAnswerList);
        dest.writeValue(this.isDone);
        dest.writeValue(this.isRight);
        dest.writeValue(this.type_gx);
    }

    /**
     * Reads every field in the order writeToParcel wrote it.
     */
    protected PaperSubjectBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.pid = in.readInt();
        this.btid = in.readInt();
        this.bTitle = in.readString();
        this.stid = in.readInt();
        this.isCollect = in.readByte() != 0;
        this.collect_status = in.readInt();
        this.sort = in.readInt();
        this.itemtype = in.readInt();
        this.options = in.readString();
        this.optionsNum = in.readString();
        this.optionSplit = in.createIntArray();
        this.title = in.readString();
        this.content = in.readString();
        int myOptionListSize = in.readInt();
        // The written count is read first and used both as the initial capacity and as the loop
        // bound.
        this.myOptionList = new HashMap<Integer, List<ExamRealOption>>(myOptionListSize);
        for (int i = 0; i < myOptionListSize; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            List<ExamRealOption> value = in.createTypedArrayList(ExamRealOption.CREATOR);
            this.myOptionList.put(key, value);
        }
        this.answer = in.readString();
        this.answerAr = in.createStringArray();
        this.analyses = in.readString();
        this.WYanalyses = in.readString();
        this.userAnswerStr = in.readString();
        this.userAnswerList = in.readSparseArray(String.class.getClassLoader());
        this.isDone = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type_gx = (Integer) in.readValue(Integer.class.getClassLoader());
    }
    /**
     * Used by Android to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Parcelable.Creator<PaperSubjectBean> CREATOR = new Parcelable.Creator<PaperSubjectBean>() {
        public PaperSubjectBean createFromParcel(Parcel source) {
            return new PaperSubjectBean(source);
        }

        public PaperSubjectBean[] newArray(int size) {
            return new PaperSubjectBean[size];
        }
    };

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }
}
