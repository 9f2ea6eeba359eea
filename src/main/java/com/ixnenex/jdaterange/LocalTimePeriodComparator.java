/*
 * Orders periods by start time only, ignoring end, for the list helpers' sorting.
 */
package com.ixnenex.jdaterange;

import java.util.Comparator;

public class LocalTimePeriodComparator implements Comparator<LocalTimePeriod> {
    @Override
    public int compare(LocalTimePeriod t1, LocalTimePeriod t2) {
        return t1.getStart().compareTo(t2.getStart());
    }
}
