/*
 * Each method returns the Bar itself, so calls chain, e.g.
 * statusBarDarkFont().statusBarBackground(id).
 */
package com.telvanex.statusview;

/**
 * The system bars of an activity, as Sofia.with(activity) gives them. Colours are colour resource
 * ids.
 */
public interface Bar {

    Bar statusBarDarkFont();

    Bar statusBarBackground(int colorRes);

    Bar navigationBarBackground(int colorRes);
}
