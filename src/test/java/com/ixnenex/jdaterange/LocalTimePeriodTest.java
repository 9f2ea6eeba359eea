/*
 * JUnit 5 tests that pin down LocalTimePeriod's expected behaviour: construction, equality, the
 * within, contains and overlaps checks, pairwise and list compact, in-place sorting, occuences and
 * inside. Most cases use whole-hour periods on one fixed date from the period helper, so results
 * compare with equals. Lists come from the list helper because some methods under test sort their
 * arguments in place.
 */
package com.ixnenex.jdaterange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocalTimePeriodTest {
    /**
     * Fixed date for every helper-built period, so equality checks don't depend on when the tests
     * run.
     */
    private static final LocalDate DAY = LocalDate.of(2026, 3, 2);

    private static LocalTimePeriod period(int startHour, int endHour) {
        return new LocalTimePeriod(DAY.atTime(startHour, 0), DAY.atTime(endHour, 0));
    }

    /**
     * Copies into an ArrayList so the list can be reordered and resized, unlike the fixed-size
     * view from Arrays.asList.
     */
    private static List<LocalTimePeriod> list(LocalTimePeriod... periods) {
        return new ArrayList<>(Arrays.asList(periods));
    }

    @Test
    void makesPeriods() {
        // The LocalTime constructor is expected to put both ends on today's date, hence the
        // LocalDate.now() comparisons.
        LocalTimePeriod onToday = new LocalTimePeriod(LocalTime.of(9, 0), LocalTime.of(12, 0));
        assertEquals(LocalDateTime.of(LocalDate.now(), LocalTime.of(9, 0)), onToday.getStart());
        assertEquals(LocalDateTime.of(LocalDate.now(), LocalTime.of(12, 0)), onToday.getEnd());

        LocalTimePeriod set = new LocalTimePeriod();
        set.setStart(DAY.atTime(9, 0));
        set.setEnd(DAY.atTime(12, 0));
        assertEquals(period(9, 12), set);
        assertEquals(period(9, 12).hashCode(), set.hashCode());
        // Only the end differs, so this confirms that equality checks the end as well as the
        // start.
        assertNotEquals(period(9, 13), set);
    }

    @Test
    void withinIsInclusive() {
        assertTrue(period(9, 12).within(period(9, 12)));
        assertTrue(period(10, 11).within(period(9, 12)));
        assertFalse(period(8, 11).within(period(9, 12)));
        assertFalse(period(10, 13).within(period(9, 12)));
    }

    @Test
    void contains() {
        assertTrue(period(9, 12).contains(period(9, 14)));
        assertTrue(period(9, 12).contains(period(10, 11)));
        // contains is expected to hold when the periods share time either way, even when the
        // receiver lies inside the argument.
        assertTrue(period(10, 11).contains(period(9, 14)));
        assertFalse(period(9, 12).contains(period(11, 14)));
    }

    @Test
    void overlaps() {
        assertTrue(period(9, 12).overlaps(period(11, 14)));
        assertFalse(period(9, 12).overlaps(period(12, 14)));
    }

    @Test
    void compactGivesTheSharedPart() {
        assertEquals(period(9, 12), period(9, 12).compact(period(9, 12)));
        assertEquals(period(9, 12), period(9, 12).compact(period(9, 14)));
        assertEquals(period(10, 14), period(9, 14).compact(period(10, 14)));
        assertEquals(period(10, 12), period(9, 12).compact(period(10, 14)));
        assertEquals(period(10, 12), period(10, 14).compact(period(9, 12)));
        assertEquals(period(10, 12), period(10, 12).compact(period(9, 14)));
        // Periods that only touch at 12:00 share nothing, so compact is expected to return null.
        assertNull(period(9, 12).compact(period(12, 14)));
    }

    @Test
    void argumentWithinTheReceiverIsShared() {
        assertEquals(period(9, 12), period(9, 14).compact(period(9, 12)));
        assertTrue(period(9, 17).overlaps(period(10, 11)));
        assertTrue(period(10, 11).overlaps(period(9, 17)));
        // List compact is expected to give the 10–11 overlap whichever order the inputs come in.
        assertEquals(list(period(10, 11)),
            LocalTimePeriod.compact(list(period(9, 17), period(10, 11))));
        assertEquals(list(period(10, 11)),
            LocalTimePeriod.compact(list(period(10, 11), period(9, 17))));
    }

    @Test
    void sortsByStartInPlace() {
        List<LocalTimePeriod> periods = list(period(13, 14), period(9, 17), period(11, 12));
        // sort returns the same list it was given, reordered by start time.
        assertSame(periods, LocalTimePeriod.sort(periods));
        assertEquals(list(period(9, 17), period(11, 12), period(13, 14)), periods);
    }

    @Test
    void occuencesAreGroupedByTheFirstList() {
        // After sorting, 9–11 meets 10–14 for 10–11, then 13–15 meets 10–14 for 13–14 and 14–16
        // for 14–15.
        List<LocalTimePeriod> result = LocalTimePeriod.occuences(
            list(period(13, 15), period(9, 11)), list(period(14, 16), period(10, 14)));
        assertEquals(list(period(10, 11), period(13, 14), period(14, 15)), result);
    }

    @Test
    void inside() {
        assertFalse(LocalTimePeriod.inside(list(), period(9, 10)));
        assertTrue(LocalTimePeriod.inside(list(period(13, 14), period(9, 12)), period(10, 11)));
        // 11–13 runs past the end of 9–12, so it isn't inside.
        assertFalse(LocalTimePeriod.inside(list(period(9, 12)), period(11, 13)));
    }

    @Test
    void compactOfAList() {
        List<LocalTimePeriod> periods =
            list(period(9, 12), period(15, 16), period(10, 14), period(11, 13));
        // 9–12, 10–14 and 11–13 all share 11–12, while 15–16 overlaps none and is kept as is.
        assertEquals(list(period(11, 12), period(15, 16)), LocalTimePeriod.compact(periods));
    }
}
