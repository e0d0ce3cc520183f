package com.tormetix.android.pages;

import android.support.v4.app.ListFragment;

/**
 * Base of the native list pages (interest, friend and notification lists).
 */
public class FFNBaseListFragment extends ListFragment {

}
