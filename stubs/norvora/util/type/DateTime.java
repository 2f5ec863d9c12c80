// Stand-in for the host platform: an immutable instant; the zero date-time means "none".
package norvora.util.type;

import java.time.LocalDateTime;

public final class DateTime implements Comparable<DateTime>, java.io.Serializable {

  private static final LocalDateTime kZero = LocalDateTime.of(1, 1, 1, 0, 0);

  public static final DateTime kZeroDateTime = new DateTime(kZero);

  private final LocalDateTime instant;

  public DateTime(LocalDateTime instant) {
    this.instant = instant;
  }

  public DateTime(Date date) {
    this(date.toLocalDate().atStartOfDay());
  }

  public static DateTime getCurrentDateTime() {
    return new DateTime(LocalDateTime.now());
  }

  public boolean isZero() {
    return instant.equals(kZero);
  }

  public boolean before(DateTime other) {
    return instant.isBefore(other.instant);
  }

  public boolean after(DateTime other) {
    return instant.isAfter(other.instant);
  }

  @Override
  public int compareTo(DateTime other) {
    return instant.compareTo(other.instant);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DateTime && ((DateTime) o).instant.equals(instant);
  }

  @Override
  public int hashCode() {
    return instant.hashCode();
  }

  @Override
  public String toString() {
    return isZero() ? "" : instant.toString();
  }
}
