// Stand-in for the host platform: an immutable calendar day; the zero date means "no date".
package norvora.util.type;

import java.time.LocalDate;

public final class Date implements Comparable<Date>, java.io.Serializable {

  private static final LocalDate kZero = LocalDate.of(1, 1, 1);

  public static final Date kZeroDate = new Date(kZero);

  private final LocalDate day;

  public Date(LocalDate day) {
    this.day = day;
  }

  public static Date getCurrentDate() {
    return new Date(LocalDate.now());
  }

  /** Parses yyyy-MM-dd or yyyyMMdd. */
  public static Date fromISO8601(String text) {
    String s = text.replace("-", "");
    return new Date(LocalDate.of(Integer.parseInt(s.substring(0, 4)),
      Integer.parseInt(s.substring(4, 6)), Integer.parseInt(s.substring(6, 8))));
  }

  public LocalDate toLocalDate() {
    return day;
  }

  public boolean isZero() {
    return day.equals(kZero);
  }

  public boolean before(Date other) {
    return day.isBefore(other.day);
  }

  public boolean after(Date other) {
    return day.isAfter(other.day);
  }

  public Date addDays(int days) {
    return new Date(day.plusDays(days));
  }

  @Override
  public int compareTo(Date other) {
    return day.compareTo(other.day);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Date && ((Date) o).day.equals(day);
  }

  @Override
  public int hashCode() {
    return day.hashCode();
  }

  @Override
  public String toString() {
    return isZero() ? "" : day.toString();
  }
}
