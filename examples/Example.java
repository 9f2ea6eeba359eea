/*
 * Builds three time periods on the current day, prints whether the first two overlap and their
 * shared part, then prints each period that occuences derives from the first period against the
 * other two.
 */
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;

import com.ixnenex.jdaterange.LocalTimePeriod;

public class Example {
    public static void main(String[] args) {
        LocalTimePeriod morning = new LocalTimePeriod(LocalTime.of(9, 0), LocalTime.of(12, 0));
        LocalTimePeriod midday = new LocalTimePeriod(LocalTime.of(10, 0), LocalTime.of(14, 0));
        LocalTimePeriod lunch = new LocalTimePeriod(LocalTime.of(11, 30), LocalTime.of(13, 0));

        System.out.println("overlaps: " + morning.overlaps(midday));
        // For 9:00–12:00 and 10:00–14:00, the shared part printed is 10:00 - 12:00.
        LocalTimePeriod shared = morning.compact(midday);
        System.out.println("compact: " + shared.getStart() + " - " + shared.getEnd());

        // occuences sorts both lists in place, so they must be modifiable.
        List<LocalTimePeriod> occuences = LocalTimePeriod.occuences(
            Arrays.asList(morning), Arrays.asList(midday, lunch));
        for (LocalTimePeriod period : occuences) {
            System.out.println("occuence: " + period.getStart() + " - " + period.getEnd());
        }
    }
}
