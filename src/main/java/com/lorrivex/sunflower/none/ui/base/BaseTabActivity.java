package com.lorrivex.sunflower.none.ui.base;

/** A screen shown as a tab of the main screen ({@code getParent()} is the tab host). */
public abstract class BaseTabActivity extends BaseActivity {
}
