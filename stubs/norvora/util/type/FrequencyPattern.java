// Stand-in for the host platform: a repeating frequency; the pattern is a count and a unit, e.g. "1W" weekly, "2W" fortnightly, "1M" monthly, "7D" or "7" every 7 days, "1Y" yearly.
package norvora.util.type;

import java.time.LocalDate;

public final class FrequencyPattern {

  private final int count;

  private final char unit;

  public FrequencyPattern(String pattern) {
    String p = pattern.trim().toUpperCase();
    char last = p.isEmpty() ? 'D' : p.charAt(p.length() - 1);
    boolean hasUnit = Character.isLetter(last);
    String digits = hasUnit ? p.substring(0, p.length() - 1) : p;
    this.count = digits.isEmpty() ? 1 : Integer.parseInt(digits);
    this.unit = hasUnit ? last : 'D';
    if (count <= 0 || "DWMY".indexOf(unit) < 0) {
      throw new IllegalArgumentException("Bad frequency pattern: " + pattern);
    }
  }

  /** The first occurrence after the given date, counting one period from it. */
  public Date getNextOccurrence(Date from) {
    LocalDate day = from.toLocalDate();
    switch (unit) {
      case 'W':
        return new Date(day.plusWeeks(count));
      case 'M':
        return new Date(day.plusMonths(count));
      case 'Y':
        return new Date(day.plusYears(count));
      default:
        return new Date(day.plusDays(count));
    }
  }
}
