// Stand-in for the host platform: an unchecked wrapper of another exception.
package norvora.util.exception;

public class AppRuntimeException extends RuntimeException {

  public AppRuntimeException(Throwable cause) {
    super(cause);
  }
}
