// Stand-in for the host platform: the host's top level logger, on java.util.logging.
package norvora.util.resources;

import java.util.logging.Logger;

public final class Trace {

  public static final TraceLogger kTopLevelLogger = new TraceLogger(Logger.getLogger("norvora"));

  private Trace() {
  }

  /** A logger with the level names the module uses. */
  public static final class TraceLogger {

    private final Logger logger;

    TraceLogger(Logger logger) {
      this.logger = logger;
    }

    public void error(Object message) {
      logger.severe(String.valueOf(message));
    }
  }
}
