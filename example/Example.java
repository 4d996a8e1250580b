/*
 * Runs each shared helper once on fixed input and prints what it gives: a top-three buffer, a
 * keyed buffer that keeps the highest version per key, the clock's current time cut to the minute
 * and to the day, and a natural-order sort of mixed names.
 */
import com.landetia.wx.common.shared.BoundedBuffer;
import com.landetia.wx.common.shared.JxClockImpl;
import com.landetia.wx.common.shared.JxDateTimeExtra;
import com.landetia.wx.common.shared.KeyedBoundedBuffer;
import com.landetia.wx.common.shared.SharedUtil;
import com.landetia.jx.core.time.JxDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the library's public classes on a few items. Build first, then:
 * {@code java -cp target/classes example/Example.java}
 */
public class Example {

  public static void main(final String[] args) {
    BoundedBuffer<Integer> top3 = new BoundedBuffer<>(3, Comparator.naturalOrder());
    // With natural order the buffer keeps the three largest distinct values, 5, 7 and 9. Push
    // returns the other three: 1, 3 and the repeated 9.
    List<Integer> dropped = top3.push(Arrays.asList(5, 1, 9, 7, 3, 9));
    System.out.println("BoundedBuffer(3) keeps " + top3.getContents() + ", push returned " + dropped);

    // Items are "key:version"; the higher version wins for its key.
    KeyedBoundedBuffer<String, String> latest = new KeyedBoundedBuffer<>(s -> s.split(":")[0], 2,
        Comparator.comparing((String s) -> Integer.parseInt(s.split(":")[1])));
    latest.push(Arrays.asList("a:1", "b:2"));
    // a:3 outranks a:1 for key a, so push returns a:1 and the buffer is left holding a:3 and b:2.
    System.out.println("KeyedBoundedBuffer after a:3 replaced " + latest.push("a:3") + ", keeps "
        + latest.getContents());

    JxDateTime now = JxClockImpl.get().instant();
    System.out.println("Now " + now.getMillis() + " ms, to the minute "
        + JxDateTimeExtra.truncateToMinute(now).getMillis() + ", to the day "
        + JxDateTimeExtra.truncateToDay(now).getMillis());

    List<String> names = Arrays.asList("rm023", "IFR21", "rm-2", "B1", "IFR10", "a", "rm-123");
    // Sorting compares lower-cased copies with their digit runs zero-padded, giving a, B1, IFR10,
    // IFR21, rm-2, rm-123, rm023; a hyphen sorts before any digit.
    names.sort(new SharedUtil.ComparableStringComparator());
    System.out.println("Natural order " + names);
  }
}
