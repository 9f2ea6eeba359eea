/*
 * Models a period as a start and end LocalDateTime and answers containment, overlap and
 * intersection questions between periods. The instance compact computes the shared part of two
 * periods: overlaps tests its result for null, occuences collects it for every pairing of two
 * lists, and the static compact folds a list by repeated intersection. within is the inclusive
 * containment test used by contains, compact and inside. sort and occuences sort their list
 * arguments in place with LocalTimePeriodComparator.
 */
package com.ixnenex.jdaterange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class LocalTimePeriod  {
    private LocalDateTime start;
    private LocalDateTime end;

    public LocalTimePeriod() {}

    /**
     * Both times are put on the current system date, so periods built on different days differ
     * under equals even with the same times.
     */
    public LocalTimePeriod(LocalTime aStart, LocalTime aEnd) {
        LocalDate today = LocalDate.now();
        start = LocalDateTime.of(today, aStart);
        end = LocalDateTime.of(today, aEnd);
    }

    public LocalTimePeriod(LocalDateTime aStart, LocalDateTime aEnd) {
        start = aStart;
        end = aEnd;
    }

    /**
     * Returns true when either endpoint matches, when this period strictly encloses the argument,
     * or when this period lies within the argument, so the last case makes the test hold in both
     * directions.
     */
    public boolean contains(LocalTimePeriod aTimePeriod) {
        // source: ---------------------------------
        //              aTimePeriod
        // result:      ======>
        if (  aTimePeriod.getStart().equals(start)
           || aTimePeriod.getEnd().equals(end)) {
            return true;
        }
        // sources: -----------------------
        //                       aTimePeriod
        // result:            ========>
        if (  start.isBefore(aTimePeriod.getStart())
           && end.isAfter(aTimePeriod.getEnd())) {
            return true;
        }
        // sources:        ---------------------
        //          aTimePeriod
        // result:         =============>
        if (within(aTimePeriod)) {
            return true;
        }
        return false;
    }

    /**
     * Inclusive on both ends: this start must be at or after the argument's start and this end at
     * or before its end, so a period is always within itself.
     */
    public boolean within(LocalTimePeriod aTimePeriod) {
        return (  start.equals(aTimePeriod.getStart())
               || start.isAfter(aTimePeriod.getStart()))
            && (  end.equals(aTimePeriod.getEnd())
               || end.isBefore(aTimePeriod.getEnd()));
    }

    /**
     * Touching periods such as 09:00–10:00 and 10:00–11:00 do not overlap, because compact returns
     * null for them.
     */
    public boolean overlaps(LocalTimePeriod aPeriod) {
        return (compact(aPeriod) != null);
    }

    /**
     * Returns the part both periods share, for example 09:00–12:00 with 10:00–14:00 gives
     * 10:00–12:00. It returns null when they only touch at an endpoint.
     */
    public LocalTimePeriod compact(LocalTimePeriod aPeriod) {
        // sources: ---------  -----------
        //              aPeriod ===========
        // result:  ============>
        if (  aPeriod.getStart().equals(start)
           && aPeriod.getEnd().equals(end)) {
            return new LocalTimePeriod(start, end);
        }
        // sources: -----------------------
        //          aPeriod =========
        // result:  ================>
        if (  start.equals(aPeriod.getStart())
           && end.isBefore(aPeriod.getEnd())) {
            return new LocalTimePeriod(start, end);
        }
        // sources: -----------------------
        //                  aPeriod =========
        // result:  ================>
        if (  end.equals(aPeriod.getEnd())
           && start.isBefore(aPeriod.getStart())) {
            return new LocalTimePeriod(aPeriod.getStart(), end);
        }
        // sources: ---------------
        //              aPeriod ---------------
        // result:  =====================>
        if (  start.isBefore(aPeriod.getStart())
           && end.isBefore(aPeriod.getEnd())
           && end.isAfter(aPeriod.getStart())) {
            // The end.isAfter check keeps out the case where this end equals the argument's start.
            return new LocalTimePeriod(aPeriod.getStart(), end);
        }
        // sources:                ---------------
        //          aPeriod ---------------
        // result:                 =======>
        if (  start.isAfter(aPeriod.getStart())
           && end.isAfter(aPeriod.getEnd())
           && start.isBefore(aPeriod.getEnd())) {
            // Example: this 11:00–15:00 with 08:00–13:00 gives 11:00–13:00.
            return new LocalTimePeriod(start, aPeriod.getEnd());
        }
        // source:    -------------
        //             aPeriod
        // result:  =========>
        if (  within(aPeriod)) {
            return new LocalTimePeriod(start, end);
        }
        // source:  -------------------
        //              aPeriod
        // result:      =======>
        if (  aPeriod.within(this)) {
            // Reached when this period encloses the argument, including a shared start with a
            // later end, which the same-start case above does not catch.
            return new LocalTimePeriod(aPeriod.getStart(), aPeriod.getEnd());
        }
        // Only disjoint or endpoint-touching periods get here.
        return null;
    }

    public static List<LocalTimePeriod> sort(List<LocalTimePeriod> aPeriods) {
        // The caller's list is reordered and that same list is returned, not a copy.
        Collections.sort(aPeriods, new LocalTimePeriodComparator());
        return aPeriods;
    }

    public static List<LocalTimePeriod> occuences(List<LocalTimePeriod> aPeriods,
                                 List<LocalTimePeriod> aPeriodList) {
        Collections.sort(aPeriods, new LocalTimePeriodComparator());
        Collections.sort(aPeriodList, new LocalTimePeriodComparator());
        // Each element of aPeriodList is intersected with each period of aPeriods, and non-null
        // results are flattened into one list grouped in aPeriods order. Example: [09:00–12:00]
        // against [08:00–10:00, 11:00–13:00] gives [09:00–10:00, 11:00–12:00].
        return aPeriods.stream()
            .map(period -> aPeriodList.stream()
                .map(currentPeriod -> currentPeriod.compact(period))
                .filter(Objects::nonNull)
            .collect(Collectors.toList()))
        .reduce(new ArrayList<>(), (r, c) -> { r.addAll(c); return r; });
    }

    public static boolean inside(List<LocalTimePeriod> aPeriodList,
                                 LocalTimePeriod aPeriod) {
        // An empty list yields false.
        for (LocalTimePeriod period : aPeriodList) {
            if (aPeriod.within(period)) {
                return true;
            }
        }
        return false;
    }

    /**
     *  Takes the first remaining period, compacts it with every period it
     *  overlaps (removing those from the list) and collects the result.
     */
    public static List<LocalTimePeriod> compact(List<LocalTimePeriod> aPeriodList) {
        if (aPeriodList.size() <= 1) {
            // Lists of zero or one element come back as the same instance, uncopied.
            return aPeriodList;
        }
        List<LocalTimePeriod> availablePeriods = new ArrayList<>(aPeriodList);
        List<LocalTimePeriod> compacted = new ArrayList<>();
        // i is never changed, so each pass starts from the first remaining period.
        int i = 0;
        while (availablePeriods.size() > 0) {
            LocalTimePeriod period = availablePeriods.get(i);
            for (int j = 0; j < availablePeriods.size(); j++) {
                // At j = 0 the period meets itself, which always intersects, so each pass removes
                // at least one element and the while loop ends. Each further hit narrows period to
                // the shared part, giving an intersection rather than a union: [09:00–12:00,
                // 10:00–14:00, 15:00–16:00] gives [10:00–12:00, 15:00–16:00].
                LocalTimePeriod compactedPeriod = period.compact(availablePeriods.get(j));
                if (compactedPeriod != null) {
                    // remove availablePeriods.get(j) from list
                    availablePeriods.remove(j);
                    // Restarting the scan after a removal keeps the element shifted into slot j
                    // from being skipped.
                    period = compactedPeriod;
                    // i stays the same,j goes to 0
                    j = -1;
                }
            }
            compacted.add(period);
        }
        return compacted;
    }

}
