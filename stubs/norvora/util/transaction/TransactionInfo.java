// Stand-in for the host platform: per-thread transaction: user, locale, date, facade scope objects, messages, pre-commit actions, rollback.
package norvora.util.transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.resources.Configuration;
import norvora.util.resources.ProgramLocale;
import norvora.util.type.Date;

public final class TransactionInfo {

  /** Work done in a transaction. */
  public interface Work<T> {
    T run() throws Exception;
  }

  /** An action run once when its transaction commits. */
  public interface PreCommitAction {
    void run() throws AppException, InformationalException;
  }

  private static final ThreadLocal<Boolean> open = ThreadLocal.withInitial(() -> false);

  private static final ThreadLocal<List<PreCommitAction>> preCommitActions =
    ThreadLocal.withInitial(ArrayList::new);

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
    preCommitActions.get().clear();
  }

  public static void addPreCommitAction(PreCommitAction action) {
    preCommitActions.get().add(action);
  }

  /**
   * Runs work as a transaction of its own when own is set or none is open on this thread, else as
   * part of the open one. On return, pending errors fail it, else its pre-commit actions run once;
   * on an exception the table store goes back to its state at the start. Its scope objects and
   * messages end with it; an enclosing transaction's come back.
   */
  public static <T> T run(boolean own, Work<T> work) throws Exception {
    if (open.get() && !own) {
      return work.run();
    }
    boolean outerOpen = open.get();
    Map<String, Object> outerScope = scope.get();
    InformationalManager outerManager = informationalManager.get();
    List<PreCommitAction> outerActions = preCommitActions.get();
    if (outerOpen) {
      scope.set(new HashMap<String, Object>());
      preCommitActions.set(new ArrayList<PreCommitAction>());
      setInformationalManager();
    }
    Object snapshot = TableStore.snapshot();
    open.set(true);
    try {
      T result = work.run();
      getInformationalManager().failOperation();
      while (!preCommitActions.get().isEmpty()) {
        preCommitActions.get().remove(0).run();
      }
      return result;
    } catch (Exception | Error e) {
      TableStore.restore(snapshot);
      throw e;
    } finally {
      open.set(outerOpen);
      reset();
      if (outerOpen) {
        scope.set(outerScope);
        informationalManager.set(outerManager);
        preCommitActions.set(outerActions);
      }
    }
  }
}
