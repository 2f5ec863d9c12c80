// Stand-in for the host platform: set by a read that finds no row instead of throwing.
package norvora.util.type;

public final class NotFoundIndicator {

  private boolean notFound;

  public boolean isNotFound() {
    return notFound;
  }

  public void setNotFound(boolean notFound) {
    this.notFound = notFound;
  }
}
