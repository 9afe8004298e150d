/*
 * Adapter for the search result list, using BaseRecycleLoadmoreAdapter; each row shows a
 * question's title and content. The current keyword is shown in red in both. A whole match gets
 * one span. Otherwise the matching single characters get spans, searching only the first 45 title
 * or 50 content characters and ignoring case for ASCII letters. setKeyword must be called with a
 * non-null keyword before rows bind, since the keyword goes straight to indexOf.
 */
package com.gardetec.tc.features.question;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.question.QuestionSubject;
import com.white.commonlib.adapter.recycle.BaseRecycleLoadmoreAdapter;
import com.white.commonlib.adapter.recycle.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchQuestionAdapter extends BaseRecycleLoadmoreAdapter<QuestionSubject> {

  /**
   * Shared by every row. It is read at each bind, so changing it affects rows bound afterwards.
   */
  private String keyword;

  public SearchQuestionAdapter(Context context, List<QuestionSubject> mList) {
    super(context, mList);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType,
                                                 View view) {
    // Each row gets a VH built on the inflated item_search_question view.
    return new VH(mContext, view);
  }

  @Override
  public int getCustomView(int viewType) {
    return R.layout.item_search_question;
  }

  @Override
  public int getCustomViewType(int position) {
    return super.getCustomViewType(position);
  }

  class VH extends BaseViewHolder<QuestionSubject> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.des)
    TextView des;

    public VH(Context mContext, View itemView) {
      super(mContext, itemView);
    }

    /**
     * Title and content go through the same two paths. Only their search limits differ, 45 and 50
     * characters.
     */
    @Override
    public void setContent(QuestionSubject t, int pos) {
      String searchTitle = t.title;
      String searchDes = t.content;
      int red = ContextCompat.getColor(SearchQuestionAdapter.this.mContext, R.color.red);
      // For title "Fire exit check" and keyword "exit", startIndex is 5 and endIndex is 9, so
      // "exit" turns red. An empty keyword gives index 0 and a zero-length span, so nothing shows.
      int startIndex = searchTitle.indexOf(keyword);
      int endIndex;
      if (startIndex == -1) {
        // No exact match: highlight the single characters of the keyword found in the first 45 chars
        List<KeyValue> posis = new ArrayList<>();
        // Only a prefix is searched, so every position found is within the full title, where the
        // spans are set.
        String searchSource = searchTitle.length() > 45 ? searchTitle.substring(0, 45) : searchTitle;
        filterByHashSet(keyword, searchSource, posis);
        if (posis.size() > 0) {
          SpannableString spannableString = new SpannableString(searchTitle);
          for (KeyValue key : posis) {
            // Each found position colours exactly one character.
            spannableString.setSpan(new ForegroundColorSpan(red), key.posi, key.posi + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          title.setText(spannableString);
        } else {
          title.setText(searchTitle);
        }
      } else {
        endIndex = startIndex + keyword.length();
        SpannableString spannableString = new SpannableString(searchTitle);
        spannableString.setSpan(new ForegroundColorSpan(red), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);
      }

      // startIndex is reused for the content; the keyword search starts again from scratch.
      startIndex = searchDes.indexOf(keyword);
      if (startIndex == -1) {
        List<KeyValue> posis = new ArrayList<>();
        // As for the title, but the search covers up to 50 characters.
        String searchSource = searchDes.length() > 50 ? searchDes.substring(0, 50) : searchDes;
        filterByHashSet(keyword, searchSource, posis);
        if (posis.size() > 0) {
          SpannableString spannableString = new SpannableString(searchDes);
          for (KeyValue key : posis) {
            spannableString.setSpan(new ForegroundColorSpan(red), key.posi, key.posi + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          des.setText(spannableString);
        } else {
          des.setText(searchDes);
        }
      } else {
        endIndex = startIndex + keyword.length();
        SpannableString spannableString = new SpannableString(searchDes);
        spannableString.setSpan(new ForegroundColorSpan(red), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        des.setText(spannableString);
      }
    }
  }

  /**
   * Holds a text position and the keyword character matched there.
   */
  class KeyValue {
    int posi;
    Character c;

    public KeyValue(int posi, Character c) {
      this.posi = posi;
      this.c = c;
    }

    @Override
    public boolean equals(Object obj) {
      KeyValue value = (KeyValue) obj;
      return posi == value.posi && c.equals(value.c);
    }

    @Override
    public int hashCode() {
      // The int and the Character are added numerically before turning into a string: position 1
      // with 'a' gives "98". Objects that are equal still get equal hashes.
      return (posi + c + "").hashCode();
    }
  }

  /** Positions in cs of the character c, ignoring case for Latin letters. */
  List<Integer> posi(Character c, char[] cs) {
    // cc is tmp in the other case for ASCII letters and 0 for anything else. A position counts if
    // c equals tmp in either case.
    List<Integer> list = new ArrayList<>();
    for (int i = 0; i < cs.length; i++) {
      char tmp = cs[i];
      char cc = 0;
      if (tmp >= 'a' && tmp <= 'z') {
        cc = Character.toUpperCase(tmp);
      } else if (tmp >= 'A' && tmp <= 'Z') {
        cc = Character.toLowerCase(tmp);
      }
      if (c == tmp || c == cc) {
        list.add(i);
      }
    }
    return list;

  }


  /**
   * Despite the names, s is the keyword and query is the text being searched. For keyword "ab" and
   * text "Cab", the set is {C, a, b}; 'a' gives position 1 and 'b' gives position 2. A keyword
   * character that repeats adds its positions again.
   */
  public void filterByHashSet(String s, String query, List<KeyValue> source) {
    Set<Character> dataSet = new HashSet<>();
    char[] chars = s.toCharArray();
    char[] nums = query.toCharArray();
    for (char c : nums) {
      dataSet.add(c);
    }

    for (int i = 0; i < chars.length; i++) {
      Character c = chars[i];
      boolean condition = dataSet.contains(c); // O(1)
      // The set holds the text's characters exactly as written, so the other case is checked
      // explicitly for ASCII letters.
      if (c >= 'a' && c <= 'z') {
        condition = condition || dataSet.contains(Character.toUpperCase(c));
      } else if (c >= 'A' && c <= 'Z') {
        condition = condition || dataSet.contains(Character.toLowerCase(c));
      }
      if (condition) {
        // Gathers every position in the text where this keyword character appears, in either case.
        List<Integer> posi = posi(c, nums);
        for (int j = 0; j < posi.size(); j++) {
          source.add(new KeyValue(posi.get(j), c));
        }
      }
    }
  }
}
