// Stand-in for the host platform: thrown by an operation that is not supported.
package norvora.util.exception;

public class UnimplementedException extends RuntimeException {
}
