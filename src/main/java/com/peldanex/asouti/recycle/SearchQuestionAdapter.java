/*
 * Lists question search results and colours the parts of each title and content that match the
 * search keyword red. The owner sets the keyword with setKeyword, and VH.setContent reads it on
 * every bind. An exact, case-sensitive substring match is coloured as one span. Otherwise
 * filterByHashSet collects every position whose character occurs in the keyword, ignoring ASCII
 * case, with posi locating the positions and KeyValue carrying each one. Each such position then
 * gets a one-character span.
 */
package com.peldanex.asouti.recycle;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.asouti.R;
import com.peldanex.asouti.bean.ques.QuestionSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchQuestionAdapter extends BaseRecycleLoadmoreAdapter<QuestionSubject> {
    /**
     * Shared by all rows and must be non-null before rows bind, because setContent passes it to
     * String.indexOf, which throws on null.
     */
    private String keyword;

    public SearchQuestionAdapter(Context mContext, List<QuestionSubject> mData) {
        super(mContext, mData);
    }

    /**
     * Rows already on screen are not rebound here; only rows bound afterwards use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCustomView(int type) {
        return R.layout.item_search_question;
    }

    @Override
    public RecyclerView.ViewHolder getCustomHolder(Context mContext, ViewGroup parent, int viewType, View customItemView) {

        return new VH(mContext, customItemView);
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

        @Override
        public void setContent(QuestionSubject questionSubject, int position) {
            String t = questionSubject.title;
            String d = questionSubject.content;

            int red = mContext.getResources().getColor(R.color.red);
            // indexOf is case-sensitive, so keyword "abc" is not found in title "xAbc", and that
            // title falls through to the per-character path.
            int index = t.indexOf(keyword);
            int end = 0;
            if (index == -1) {   //说明不要整词匹配
                List<KeyValue> matches = new ArrayList<>();

                // Only the first 45 characters are scanned. Because this is a prefix, the
                // positions found are also valid indices into the full title t.
                filterByHashSet(keyword, (t.length() > 45 ? t.substring(0, 45) : t), matches);

                if (matches.size() > 0) {
                    SpannableString ss = new SpannableString(t);   //用记录set的方法

                    for (KeyValue match : matches) {
                        // Each match colours one character, from posi to posi + 1. For example,
                        // keyword "Ab" on title "abc" yields positions 0 and 1, which colours
                        // "ab".
                        ss.setSpan(new ForegroundColorSpan(red), match.posi, match.posi + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    title.setText(ss);

                } else {
                    title.setText(t);
                }
            } else {
                end = index + keyword.length();

                SpannableString ss = new SpannableString(t);
                ss.setSpan(new ForegroundColorSpan(red), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                title.setText(ss);
            }

            // The content goes through the same two paths, reusing index and end, with a scan
            // limit of 50 characters.
            index = d.indexOf(keyword);
            if (index == -1) {
                List<KeyValue> matches = new ArrayList<>();
                filterByHashSet(keyword, d.length() > 50 ? d.substring(0, 50) : d, matches);

                if (matches.size() > 0) {
                    SpannableString ss = new SpannableString(d);   //用记录set的方法

                    for (KeyValue match : matches) {
                        ss.setSpan(new ForegroundColorSpan(red), match.posi, match.posi + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    des.setText(ss);

                } else {
                    des.setText(d);
                }

            } else {
                end = index + keyword.length();

                SpannableString ss = new SpannableString(d);
                ss.setSpan(new ForegroundColorSpan(red), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                des.setText(ss);
            }


        }
    }

    /**
     * 对word整个字在HASH实现 模糊匹配
     *
     * @param keyword
     * @param str
     */
    public void filterByHashSet(String keyword, String str, List<KeyValue> list) {
        // The set holds each distinct character of str, so every keyword character is tested for
        // presence before its positions are searched.
        HashSet<Character> set = new HashSet<>();
        char[] keys = keyword.toCharArray();
        char[] words = str.toCharArray();

        for (char a : words) {
            set.add(a);
        }

        for (int i = 0; i < keys.length; i++) {
            Character key = keys[i];
            boolean flag = set.contains(key);

            // For ASCII letters the other case also counts as present. Any other character,
            // non-ASCII letters included, must match exactly.
            if (key >= 'a' && key <= 'z') {
                if (flag || set.contains(Character.toUpperCase(key))) {
                    flag = true;
                } else {
                    flag = false;
                }

            } else if (key >= 'A' && key <= 'Z') {
                if (flag || set.contains(Character.toLowerCase(key))) {
                    flag = true;
                } else {
                    flag = false;
                }

            }

            if (flag) {
                // A character that appears twice in keyword adds its positions twice, so list can
                // hold the same position more than once.
                List<Integer> re = posi(key, words);

                for (int j = 0; j < re.size(); j++) {
                    list.add(new KeyValue(re.get(j), key));
                }

            }

        }

    }


    /**
     * Returns, in ascending order, every index of words whose character equals key or, for an
     * ASCII letter, its other case. For example, key 'A' in "aba" gives [0, 2].
     */
    List<Integer> posi(Character key, char[] words) {
        List<Integer> re = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {

            char t = words[i];
            char wr = '\0';
            if (t >= 'a' && t <= 'z') {
                wr = Character.toUpperCase(t);
            } else if (t >= 'A' && t <= 'Z') {
                wr = Character.toLowerCase(t);
            }

            if (key == t || key == wr) {
                re.add(i);
            }

        }
        return re;

    }

    class KeyValue {
        int posi;
        Character c;

        public KeyValue(int p, Character cc) {
            posi = p;
            c = cc;

        }

        @Override
        public boolean equals(Object obj) {
            KeyValue o = (KeyValue) obj;
            return posi == o.posi && c == o.c;
        }

        @Override
        public int hashCode() {
            // Hashes the decimal text of posi plus the char code. For example, posi 2 with 'a'
            // (97) hashes the string "99".
            int hash = posi + c;
            return ("" + hash).hashCode();
        }


    }
}
