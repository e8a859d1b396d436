/*
 * Keeps one app-wide list of activities used as a stack. put adds to the end, pop drops the end,
 * getTop returns the end entry only while that activity is neither destroyed nor finishing, and
 * termilate finishes every live entry from newest to oldest. The single instance is created lazily
 * through getInstance.
 */
package com.peldanex.asouti.manager.net;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例activity管理的工具类
 */

public class AppManager {
    private static AppManager instance;

    private List<Activity> listActivities;
    private AppManager(){
        listActivities=new ArrayList<>();
    }
    /**
     * Double-checked locking creates the instance on the first call; later calls return the same
     * object.
     */
    public static AppManager getInstance(){
        if(instance==null) {
            synchronized (AppManager.class) {
                if(instance==null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public int size(){
        return listActivities.size();
    }

    public void put(Activity activity) {
        listActivities.add(activity);
    }

    /**
     * Both branches remove the last element, since with a size of 1 index 0 is the last; an empty
     * list is left as it is.
     */
    public void pop() {
        int size=0;
        if(listActivities.size()>0){
            size=listActivities.size();
            if(size>1){
                listActivities.remove(size-1);
            }else{
                listActivities.remove(0);
            }
        }
    }

    /**
     * Looks only at the last entry: it returns null for an empty list or when that entry is dead,
     * without falling back to earlier entries.
     */
    public Activity getTop() {
        Activity activity=null;
        int size=0;
        //如果集合大于0
        if(listActivities.size()>0){
            size=listActivities.size();
            //如果不止一个，取最后一个Activity
            if(size>1){
                activity=listActivities.get(size-1);
                if(isAlive(activity)){
                    return activity;
                }
            }else{
                //如果只有一个
                activity=listActivities.get(0);
                if(isAlive(activity)){
                    return activity;
                }
            }

        }
        //没有可用的Activity
        return null;
    }
    private boolean isAlive(Activity activity) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()){
            return true;
        }
        return false;
    }


    public void termilate() {
        if(listActivities.size()>0){
            // A copy: each finish() pops the live list while this loop walks it.
            List<Activity> copy=new ArrayList<>(listActivities);
            int size=copy.size();
            // Walks from the end, so the most recently added activity is finished first.
            for(int i=size-1;i>=0;i--){
                Activity a=copy.get(i);
                if (isAlive(a)) {
                    a.finish();
                }
            }
        }
    }
}
