package com.ixbevan.star.wars;

/** The binding variable ids of this module's layouts (see DataBinderMapperImpl's BR table). */
public class BR {
    public static final int onClickPresenter = 31;
    public static final int onLongClickPresenter = 32;
    public static final int viewModel = 42;
}
