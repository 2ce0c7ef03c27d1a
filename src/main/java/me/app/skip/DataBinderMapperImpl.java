package me.app.skip;

/** The mapper of this module, whose layouts have no bindings. */
public class DataBinderMapperImpl extends com.lorrivex.sunflower.uniqueadapter.library.DataBinderMapperImpl {
}
