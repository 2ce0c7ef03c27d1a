/*
 * Provides comparators that order statistic items by their model count. They are shared
 * singletons, picked by an int flag.
 */
package com.lorrivex.sunflower.assistant.utils;

import java.util.Comparator;

import app.ui.item.StatisticItem;

public class UsageComparators {
    private static final Comparator<StatisticItem> ASCENDING = new AscendingCountComparator();
    private static final Comparator<StatisticItem> DESCENDING = new DescendingCountComparator();

    /**
     * 0 sorts ascending. Any other value, including a negative one, sorts descending: counts 3,1,2
     * become 3,2,1.
     */
    public static Comparator<StatisticItem> getComparator(int i) {
        if (i != 0) {
            return DESCENDING;
        }
        return ASCENDING;
    }

    public static class AscendingCountComparator implements Comparator<StatisticItem> {
        @Override
        public int compare(StatisticItem statisticItem, StatisticItem statisticItem2) {
            // Integer.compare avoids the overflow that subtracting two counts could cause.
            return Integer.compare(statisticItem.model.count, statisticItem2.model.count);
        }
    }

    public static class DescendingCountComparator implements Comparator<StatisticItem> {
        @Override
        public int compare(StatisticItem statisticItem, StatisticItem statisticItem2) {
            // Swapping the arguments reverses the ascending order without negating a result.
            return Integer.compare(statisticItem2.model.count, statisticItem.model.count);
        }
    }
}
