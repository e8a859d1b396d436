/*
 * Holds one exam question together with the user's answer to it, and carries it between Android
 * components as a Parcelable. The comma-separated strings options, optionsNum, answer and
 * userAnswerStr are the stored form; getOptionsSplitAr, getRightAnswerAr, getUserAnswerList and
 * getMyOptionList parse them on demand into optionSplit, answerAr, userAnswerList and
 * myOptionList. The user's answer exists in two shapes that stay in step only through calls:
 * getUserAnswerStr joins the per-part list into the string, while getUserAnswerList and
 * getMyOptionList rebuild the list and the option rows from the string. prepareToSave and
 * prepareRestore trigger those two directions.
 */
package com.peldanex.asouti.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.peldanex.asouti.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperSubjectBean implements Parcelable {
    /**
     * Boxed so it can be null; writeValue and readValue keep a null id across a parcel.
     */
    public Long id = null;
    public String pid;
    public String btid;
    public String bTitle;
    public String stid;
    public boolean isCollect; //是否收藏
    public int sort; //题目次序
    public int itemtype;

    public String options; //小题数量
    public String optionsNum; //每道小题的选项数

    /**
     * Cache filled by getOptionsSplitAr; once set it is returned as is, so a later setOptionsNum
     * does not change it.
     */
    public int[] optionSplit;
    public String title; //题干
    public String content; //题目内容

    /**
     * Maps a 0-based part index to one ExamRealOption per choice in that part; getMyOptionList
     * fills it.
     */
    public Map<Integer, List<ExamRealOption>> myOptionList = new HashMap<Integer, List<ExamRealOption>>();
    public String answer; //正确答案

    /**
     * Cache of the correct answer split per part, filled by getRightAnswerAr and, like
     * optionSplit, not reset by setAnswer.
     */
    public String[] answerAr;
    public String analyses; //真题解析
    public String WYanalyses; //人气网友解析


    /**
     * Part index to the user's answer string for that part; filled from userAnswerStr by
     * getUserAnswerList and joined back into it by getUserAnswerStr.
     */
    public SparseArray<String> userAnswerList = new SparseArray<String>();


    public String userAnswerStr;	//用户答案
    /**
     * Boxed with default 0, but the full constructor can set these to null.
     */
    public Integer isDone = 0;
    public Integer isRight = 0;
    public Integer type_gx = 0;	//是否是共享体

    public PaperSubjectBean() {

    }

    /**
     * Sets the stored fields only; isCollect, optionSplit and answerAr keep their defaults and the
     * two collections stay empty until the getters fill them.
     */
    public PaperSubjectBean(Long id, String pid, String btid,String bTitle, String stid, int sort,
                            int itemtype, String options, String optionsNum, String title,
                            String content, String answer, String analyses, String WYanalyses, String userAnswerStr,
                            Integer isDone, Integer isRight, Integer type_gx) {
        this.id = id;
        this.pid = pid;
        this.btid = btid;
        this.bTitle = bTitle;
        this.stid = stid;
        this.sort = sort;
        this.itemtype = itemtype;
        this.options = options;
        this.optionsNum = optionsNum;
        this.title = title;
        this.content = content;
        this.answer = answer;
        this.analyses = analyses;
        this.WYanalyses = WYanalyses;
        this.userAnswerStr = userAnswerStr;
        this.isDone = isDone;
        this.isRight = isRight;
        this.type_gx = type_gx;

    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBtid() {
        return btid;
    }

    public void setBtid(String btid) {
        this.btid = btid;
    }

    public String getbTitle() {
        return bTitle;
    }

    public void setbTitle(String bTitle) {
        this.bTitle = bTitle;
    }

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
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

    public void setOptionsNum(String optionsNum) {
        this.optionsNum = optionsNum;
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

    public void setWYanalyses(String WYanalyses) {
        this.WYanalyses = WYanalyses;
    }

    /**
     * Parses optionsNum such as "4,4,5" into {4, 4, 5} and caches it. Returns null when optionsNum
     * is empty or holds only commas, since split then gives an empty array; a non-numeric piece
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int[] getOptionsSplitAr() {
        if (optionSplit != null){
            return optionSplit;
        }

        String optionsNumStr = getOptionsNum();
        if (!TextUtils.isEmpty(optionsNumStr)){
            String[] optionsArs = optionsNumStr.split(",");
            if (optionsArs.length > 0){
                optionSplit = new int[optionsArs.length];
                for (int i = 0 ; i < optionsArs.length ; i++){
                    optionSplit[i] = Integer.parseInt(optionsArs[i]);
                }
                return optionSplit;
            }
        }
        return  null;
    }

    /**
     * options is parsed as the part count: with one part the whole answer is kept as a single
     * element, commas included; otherwise answer is split on commas, so options "2" and answer
     * "A,BC" give {"A", "BC"}. With an empty answer and no cache the result is null; options must
     * be numeric whenever answer is non-empty.
     */
    public String[] getRightAnswerAr(){
        if (answerAr != null && answerAr.length > 0){
            return answerAr;
        }

        if (!TextUtils.isEmpty(answer)){
            int optionCount = Integer.parseInt(options);
            if (optionCount == 1){
                answerAr = new String[optionCount];
                answerAr[0] = answer;
            } else {
                String[] tempAr = answer.split(",");
                answerAr = new String[tempAr.length];
                if (tempAr.length > 0){
                    for (int i = 0 ; i < tempAr.length ; i++){
                        answerAr[i] = tempAr[i];
                    }
                }
            }

        }
        return answerAr;
    }


    /**
     * Calls getUserAnswerList first so the checked marks reflect userAnswerStr. options is parsed
     * before any check, so it must be numeric. When optionsNum is empty, options is not positive,
     * or the optionsNum count differs from options, the map is returned unchanged: options "2"
     * with optionsNum "4,4,5" builds nothing. Otherwise parts 0..n-1 are replaced with fresh
     * lists.
     */
    public Map<Integer, List<ExamRealOption>> getMyOptionList() {
        getUserAnswerList();
        if (myOptionList == null){
            myOptionList = new HashMap<Integer, List<ExamRealOption>>();
        }

        int allPartsLen = Integer.parseInt(getOptions());
        String optionsNumStr = getOptionsNum();

        if (!TextUtils.isEmpty(optionsNumStr)){
            String[] optionsArs = optionsNumStr.split(",");
            if (allPartsLen <= 0 || optionsArs.length != allPartsLen){
                return myOptionList;
            }

            for (int j = 0 ; j < allPartsLen ; j++){
                int thisPartOptionsNum = Integer.parseInt(optionsArs[j]);
                List<ExamRealOption> optionsInThisPart = new ArrayList<ExamRealOption>();
                fillList(optionsInThisPart, j, thisPartOptionsNum);

                myOptionList.put(j, optionsInThisPart);
            }
        }

        return myOptionList;
    }



    /**
     * Adds thisPartOptionsNum options for the part, each tagged with its index, the part as row
     * and the question's itemtype. An option is checked when the user's answer for the part
     * contains the string StringUtils.getCharactorIndex gives for its index; a part with no answer
     * leaves all options unchecked.
     */
    private void fillList(List<ExamRealOption> optionsInThisPart, int partIndex, int thisPartOptionsNum) {
        String thisPartAnswer = userAnswerList.get(partIndex);
        for (int k = 0 ; k < thisPartOptionsNum ; k++){
            ExamRealOption examOtion = new ExamRealOption();
            examOtion.index = k;
            examOtion.row = partIndex;
            String optionIndex = StringUtils.getCharactorIndex(k);

            if (!TextUtils.isEmpty(thisPartAnswer) && thisPartAnswer.contains(optionIndex)){
                examOtion.checked = 1;
            }
            examOtion.type = itemtype;

            optionsInThisPart.add(examOtion);
        }
    }

    /**
     * When userAnswerStr is empty, joins userAnswerList entries 0..options-1 with commas and
     * writes missing parts as empty: options "3" with {0:"A", 2:"BD"} gives "A,,BD". If
     * userAnswerList is empty the result is "" and, being empty, is rebuilt on the next call.
     */
    public String getUserAnswerStr() {
        if (!TextUtils.isEmpty(userAnswerStr)){
            return userAnswerStr;
        }
        StringBuilder userAnswerSb = new StringBuilder();
        int allPartsLen = Integer.parseInt(getOptions());
        if (userAnswerList.size() > 0){
            for (int i = 0 ; i < allPartsLen ; i++){
                String partAnswerStr = userAnswerList.get(i);
                if (TextUtils.isEmpty(partAnswerStr)){
                    partAnswerStr = "";
                }
                userAnswerSb.append(partAnswerStr);
                userAnswerSb.append(",");
            }
            // Drops the comma appended after the last part.
            userAnswerSb.delete(userAnswerSb.length() - 1, userAnswerSb.length());
        }
        userAnswerStr = userAnswerSb.toString();
        return userAnswerStr;
    }

    public void setUserAnswerStr(String userAnswerStr) {
        this.userAnswerStr = userAnswerStr;
    }

    /**
     * Splits userAnswerStr on commas into keys 0, 1, ... String.split drops trailing empty pieces,
     * so "A,," sets only key 0, and keys the string does not reach keep whatever they held. With
     * an empty userAnswerStr the list is returned untouched.
     */
    public SparseArray<String> getUserAnswerList() {
        if (!TextUtils.isEmpty(userAnswerStr)){
            if(userAnswerList == null){
                userAnswerList = new SparseArray<String>();
            }
            String[] userAnsrar = userAnswerStr.split(",");
            for (int i = 0 ; i < userAnsrar.length ; i++){
                userAnswerList.append(i, userAnsrar[i]);
            }
        }
        return userAnswerList;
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
     * Fills userAnswerStr from userAnswerList if it is still empty, so the string form is current.
     */
    public void prepareToSave(){
        getUserAnswerStr();
    }

    /**
     * Rebuilds userAnswerList and myOptionList from userAnswerStr, options and optionsNum.
     */
    public void prepareRestore(){
        getMyOptionList();
    }

    /**
     * Questions are compared (and hashed) by stid only. TextUtils.equals treats two null values as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null ){
            return false;
        }
        PaperSubjectBean otherSubject = (PaperSubjectBean) o;
        return TextUtils.equals(otherSubject.stid, this.stid);
    }

    @Override
    public int hashCode() {
        // A null stid hashes to 0, matching equals, which treats two null stids as equal.
        return stid == null ? 0 : stid.hashCode();
    }

    /**
     * Unboxes type_gx, so a null value set through the Integer overload throws
     * NullPointerException here.
     */
    public int getType_gx() {
        return type_gx;
    }

    public void setType_gx(int type_gx) {
        this.type_gx = type_gx;
    }

    public void setType_gx(Integer type_gx) {
        this.type_gx = type_gx;
    }

    /**
     * Same field as getbTitle and setbTitle; both spellings of the accessor exist.
     */
    public String getBTitle() {
        return bTitle;
    }

    public void setBTitle(String BTitle) {
        this.bTitle = BTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order must match the Parcel constructor exactly. The caches optionSplit and
        // answerAr travel too, so the receiver need not reparse them.
        dest.writeValue(this.id);
        dest.writeString(this.pid);
        dest.writeString(this.btid);
        dest.writeString(this.bTitle);
        dest.writeString(this.stid);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sort);
        dest.writeInt(this.itemtype);
        dest.writeString(this.options);
        dest.writeString(this.optionsNum);
        dest.writeIntArray(this.optionSplit);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // The map goes out as its size followed by key and list pairs, which the constructor reads
        // back in that shape.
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
        dest.writeSparseArray(userAnswerList);
        dest.writeValue(this.isDone);
        dest.writeValue(this.isRight);
        dest.writeValue(this.type_gx);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; changing one side without the other
     * misreads every later field.
     */
    protected PaperSubjectBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.pid = in.readString();
        this.btid = in.readString();
        this.bTitle = in.readString();
        this.stid = in.readString();
        this.isCollect = in.readByte() != 0;
        this.sort = in.readInt();
        this.itemtype = in.readInt();
        this.options = in.readString();
        this.optionsNum = in.readString();
        this.optionSplit = in.createIntArray();
        this.title = in.readString();
        this.content = in.readString();
        int myOptionListSize = in.readInt();
        this.myOptionList = new HashMap<Integer, List<ExamRealOption>>(myOptionListSize);
        for (int i = 0; i < myOptionListSize; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            // Each list is rebuilt through ExamRealOption.CREATOR, matching writeTypedList on the
            // writing side.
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

    public static final Parcelable.Creator<PaperSubjectBean> CREATOR = new Parcelable.Creator<PaperSubjectBean>() {
        @Override
        public PaperSubjectBean createFromParcel(Parcel source) {
            return new PaperSubjectBean(source);
        }

        @Override
        public PaperSubjectBean[] newArray(int size) {
            return new PaperSubjectBean[size];
        }
    };
}
