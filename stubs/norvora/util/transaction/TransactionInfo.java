// Stand-in for the host platform: per-thread transaction state: user, locale, date, facade scope objects, messages.
package norvora.util.transaction;

import java.util.HashMap;
import java.util.Map;
import norvora.util.exception.InformationalManager;
import norvora.util.resources.Configuration;
import norvora.util.resources.ProgramLocale;
import norvora.util.type.Date;

public final class TransactionInfo {

  private static final ThreadLocal<Map<String, Object>> scope =
    ThreadLocal.withInitial(HashMap::new);

  private static final ThreadLocal<InformationalManager> informationalManager =
    ThreadLocal.withInitial(InformationalManager::new);

  private TransactionInfo() {
  }

  public static String getProgramUser() {
    String user = Configuration.getProperty("norvora.program.user");
    return user == null ? "" : user;
  }

  public static String getProgramLocale() {
    return ProgramLocale.getDefaultServerLocale();
  }

  public static Date getSystemDate() {
    return Date.getCurrentDate();
  }

  public static Object getFacadeScopeObject(Object name) {
    return scope.get().get(String.valueOf(name));
  }

  public static void setFacadeScopeObject(Object name, Object value) {
    scope.get().put(String.valueOf(name), value);
  }

  public static InformationalManager getInformationalManager() {
    return informationalManager.get();
  }

  /** Starts a new informational manager for this thread. */
  public static void setInformationalManager() {
    informationalManager.set(new InformationalManager());
  }

  /** Starts a new transaction on this thread: no scope objects, no messages. */
  public static void reset() {
    scope.get().clear();
    setInformationalManager();
  }
}
