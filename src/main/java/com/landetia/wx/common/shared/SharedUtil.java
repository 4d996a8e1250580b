package com.landetia.wx.common.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SharedUtil {

  private SharedUtil() {
  }

  public static boolean isDefined(final String text) {
    // Whitespace-only text counts as undefined.
    return text != null && !text.trim().isEmpty();
  }

  public static String join(final Collection<?> objects, final String sep) {
    final StringBuilder sb = new StringBuilder();
    SharedUtil.join(sb, objects, sep);
    return sb.toString();
  }

  /**
   * The separator goes only between elements. An empty collection appends nothing, and null
   * elements are written as "null".
   */
  public static void join(final StringBuilder sb, final Collection<?> objects, final String sep) {
    boolean first = true;
    for (final Object o : objects) {
      if (!first) {
        sb.append(sep);
      }
      else {
        first = false;
      }
      sb.append(o);
    }
  }

  /**
   * Makes a new sub-list from the given {@link List} within the index range.
   * Protects against {@link IndexOutOfBoundsException} by limiting the index
   * range to indices that exist in the list. If indices are reversed, empty
   * list is returned.
   * 
   * @param <T>
   *          The element type of the list.
   * @param list
   *          The {@link List} of elements.Must not be null.
   * @param start
   *          Start index. Protected against exceptions.
   * @param end
   *          End index. Protected against exceptions.
   * @return {@link List} of objects between the given range of indices.
   */
  public static <T> List<T> subList(List<T> list, int start, int end) {
    List<T> result = new ArrayList<>();
    // Indices are clamped and the list is copied, not viewed. Example: size 5, start -2, end 9
    // gives all 5 elements. start >= end gives an empty list.
    start = Math.max(start, 0);
    end = Math.min(end, list.size());
    for (int i = start; i < end; i++) {
      result.add(list.get(i));
    }
    return result;
  }

  public static <T> List<T> removeDuplicates(List<T> list) {
    List<T> result = new ArrayList<>();
    // Keeps the first occurrence and the original order. Duplicates are decided by equals and
    // hashCode.
    Set<T> added = new HashSet<>();
    for (T t : list) {
      if (!added.contains(t)) {
        result.add(t);
        added.add(t);
      }
    }
    return result;
  }

  public static boolean equalsDouble(final Double d1, final Double d2) {
    return equalsDouble(d1, d2, 0.0001);
  }

  public static boolean equalsDouble(final Double d1, final Double d2, final double delta) {
    if (d1 != null) {
      if (d2 != null) {
        // The comparison is strict, so a difference equal to delta is unequal. NaN on either side
        // gives false.
        return Math.abs(d1 - d2) < delta;
      }
      return false;
    }
    // Two nulls are equal. Exactly one null is not.
    return d2 == null;
  }

  /**
   * Compares two doubles within 1e-6.
   *
   * @param d1 double 1
   * @param d2 double 2
   * @return true if doubles are equal within 1e-6 else false.
   */
  public static boolean equalsDoubleFast(final double d1, final double d2) {
    return equalsDoubleFast(d1, d2, 1e-6);
  }

  /**
   * Compares two doubles (d1,d2) within delta.
   *
   * @param d1 double 1
   * @param d2 double 2
   * @param delta bounds for equality
   * @return true if doubles are equal within delta else false.
   */
  public static boolean equalsDoubleFast(final double d1, final double d2, final double delta) {
    // NaN never matches, and equal infinities give NaN as their difference, so they also fail
    // here.
    return Math.abs(d1 - d2) < delta;
  }

  /**
   * Compares equality of two doubles (d1, d2).
   *
   * Double min and max values are not equal.
   *
   * @param d1 double 1
   * @param d2 double 2
   * @return true if the difference of values relative to the larger magnitude
   *         is at most 1.0E-12
   */
  public static boolean equalsDoublePrim(final double d1, final double d2) {
    return equalsDoublePrim(d1, d2, 1.0E-12);
  }

  /**
   * This method compares double primitives, based on a comparison of the numbers'
   * difference compared to the scale of value, that is within a predetermined
   * tolerance.
   *
   * @param d1 double 1
   * @param d2 double 2
   * @param delta relative tolerance parameter
   * @return true if the values are identical or their difference is at most
   * delta times the larger magnitude of d1 and d2, otherwise false.
   */
  public static boolean equalsDoublePrim(final double d1, double d2, final double delta) {
    // Identical values, including NaN and infinities, are equal.
    if (Double.compare(d1, d2) == 0) {
      return true;
    }
    // Reached for 0.0 versus -0.0, which Double.compare separates. Their diff is 0, so they pass
    // below.
    final double diff = Math.abs(d1 - d2);

    // Scale the tolerance by the larger magnitude for relative precision.
    double d1Abs = Math.abs(d1);
    double d2Abs = Math.abs(d2);
    double largest = (d1Abs > d2Abs) ? d1Abs : d2Abs;

    // The tolerance scales with magnitude. 1e12 and 1e12+0.5 are equal, since 0.5 <= 1.0, but 0.0
    // and 1e-300 are not.
    if (diff <= largest * delta) {
      return true;
    }
    return false;
  }

  @SuppressWarnings("PMD.CompareObjectsWithEquals")
  public static boolean equals(final Object o1, final Object o2) {
    if (o1 != null) {
      // A non-null o1 decides through its own equals.
      return o1.equals(o2);
    }
    return o2 == null;
  }


  /**
   * Rounds a double to a certain decimal precision by first multiplying
   * the decimal point from the given decimal places, then using
   * {@link Math#round(double)} to get the closest integral value, and finally
   * dividing back that same multiplier from the result to get back the
   * closest-matching double in the decimal range. NOTE: can not handle
   * {@link Double#isInfinite()}=true or {@link Double#isNaN()}=true edge cases;
   * NaN gives zero.
   *
   * @param number The double value to round. Must be inside long upper and lower
   *        bounds by the multiplier.
   * @param decimalPlaces The number of decimal places to round to. If zero,
   *        returns the closest integer value within bounds of long; if negative,
   *        rounds to the corresponding power of ten.
   * @return double value of {@param number} rounded on the scale of
   *         {@code decimalPlaces}.
   */
  public static double round(final double number, final int decimalPlaces) {
    // Example: 3.14159 with 2 places becomes 314.159, rounds to 314, and gives 3.14. Products
    // beyond the long range saturate in Math.round.
    double multiplier = Math.pow(10, decimalPlaces); // NOSONAR
    return Math.round(number * multiplier) / multiplier;
  }

  /**
   * In order to compare Strings with numbers, where string is in the format of the string and numbers are treated as same format
   *
   * For example, for these cases would it give:
   *
   * B1, a -> a, B1
   * IFR21, IFR10, IRF100 -> IFR10, IFR21, IRF100
   * rm-2, rm023, rm-123 -> rm-2, rm-123, rm023 (because rm-2 is actually "rm-0000000002" with comparable string)
   *
   * Only the first five numbers of the string are zero-padded.
   *
   * @param input The input string.
   * @return String in the format of comparable String.
   */
  public static String toComparableString(final String input) {
    // Null and blank input are returned unchanged.
    if (!isDefined(input)) {
      return input;
    }
    char startChar = (char) 1; // Unprintable marker for the start of a number
    char endChar = (char) 2; // Unprintable marker for the end of a number

    // Tick the numbers for fast pre-filtering:
    String ticked = input.replaceAll("\\d+", startChar + "$0" + endChar);
    // Locale.ROOT keeps the lowercasing independent of the default locale. This makes the
    // comparison case-insensitive.
    ticked = ticked.toLowerCase(Locale.ROOT);
    String zeros = "0000000000";
    // Pad the ticked numbers with leading zeros:
    StringBuilder sb = new StringBuilder();
    int ix = 0;
    int end = 0;
    // Only the first five digit runs are padded. Later runs keep their markers until the final
    // strip.
    for (int i = 0; i < 5; i++) { // NOSONAR
      ix = ticked.indexOf(startChar, ix);
      if (ix < 0) {
        break;
      }

      sb.append(ticked.substring(end, ix));
      // end points just past the end marker, so the next copy resumes after this number.
      end = ticked.indexOf(endChar, ix) + 1;
      String number = ticked.substring(ix + 1, end - 1);
      // Pads to ten digits, for example "ifr21" becomes "ifr0000000021". Runs longer than ten
      // digits stay unpadded.
      if (number.length() <= 10) {
        sb.append(zeros.substring(0, 10 - number.length()));
      }
      sb.append(number);

      ix = end;
    }
    // Copies whatever follows the last processed number.
    sb.append(ticked.substring(end));

    return sb.toString().replaceAll("[" + startChar + endChar + "]", "");
  }

  /**
   * Class to compare two Strings with a special quality that if the Strings has
   * numbers, they are considered in the normal order. Nulls are ordered first.
   */
  public static class ComparableStringComparator implements Comparator<String>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(final String s1, final String s2) {
      // Inputs that differ only in case or leading zeros, such as "A1" and "a01", compare as 0. A
      // TreeSet keyed by this comparator keeps just one of them.
      if (s1 != null && s2 != null) {
        return SharedUtil.toComparableString(s1).compareTo(SharedUtil.toComparableString(s2));
      }
      else if (s1 == null && s2 == null) {
        return 0;
      }
      else if (s1 != null) {
        return 1;
      }
      else {
        return -1;
      }
    }
  }

  /**
   * Parses the given string value as the given enum type or, in case of error,
   * returns the default value.
   *
   * @param <T>
   *          The type of the enum.
   * @param value
   *          The value String. This might be null, in which case the
   *          {@code defaultValue} is returned.
   * @param defaultValue
   *          The default value that is returned when the value is erroneous.
   * @return A value of enum type from the String or, if the String is erroneous,
   *         the {@code defaultValue}.
   */
  public static <T extends Enum<T>> T parseEnum(String value, T defaultValue) {
    T result = defaultValue;
    // A non-null value needs a non-null defaultValue, because its class selects the enum type. The
    // name must match the constant exactly, including case.
    if (value != null) {
      // Enum uses defaultValue as a type-token
      Class<T> enumType = defaultValue.getDeclaringClass();
      try {
        result = Enum.valueOf(enumType, value);
      } catch (IllegalArgumentException e) {
        result = defaultValue;
      }
    }
    return result;
  }

  public static <U> Set<U> setMinus(final Set<U> s1, final Set<U> s2) {
    // Works on a copy, so neither argument is modified. The result is a HashSet and does not keep
    // s1's order.
    final Set<U> result = new HashSet<>(s1);
    result.removeAll(s2);
    return result;
  }

  /**
   * Removes extra '0' values from timezone string.
   *
   * @param result time string where time zone might be ISO to remove extra zeros
   * @return string without extra zeros
   */
  public static String removeTimeZoneZeros(final String result) {
    // Only the first match is removed. "10:00+0000" becomes "10:00", and "10:00+0200" becomes
    // "10:00+02".
    return result.replaceFirst("\\+0{4}|(?<=[+-]\\d{2})0{2}$", "");
  }

  public static String filterOutParameter(final String queryString, final String parameter) {
    if (queryString != null) {
      // The three alternatives cover a trailing "&p=v", a leading or middle "p=v&", and a sole
      // "p=v". For "a=1&b=2", dropping b gives "a=1" and dropping a gives "b=2".
      return queryString.replaceAll("(&" + parameter + "=[^&]+$|(?<![^&])" + parameter + "=[^&]+&|^"
          + parameter + "=[^&]+$)", "");
    }
    return null;
  }
}
