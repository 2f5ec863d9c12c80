// Stand-in for the host platform: tracks the changed precedents; holds the transaction's action to run on them before it commits.
package norvora.dependency.impl;

import com.google.inject.Singleton;
import java.util.TreeSet;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

@Singleton
public class PrecedentChangeSetTracker {

  private static final String kAction = PrecedentChangeSetPreCommitAction.class.getName();

  /** Sets the action that runs once when the transaction commits; a later one replaces it. */
  public void setPrecedentChangeSetPreCommitAction(PrecedentChangeSetPreCommitAction action) {
    if (getPrecedentChangeSetPreCommitAction() == null) {
      TransactionInfo.addPreCommitAction(this::preCommit);
    }
    TransactionInfo.setFacadeScopeObject(kAction, action);
  }

  /** The transaction's action set last, or null. */
  public PrecedentChangeSetPreCommitAction getPrecedentChangeSetPreCommitAction() {
    return (PrecedentChangeSetPreCommitAction) TransactionInfo.getFacadeScopeObject(kAction);
  }

  /** Runs the action on the changed precedents (none are tracked here) and drops it. */
  private void preCommit() throws AppException, InformationalException {
    PrecedentChangeSetPreCommitAction action = getPrecedentChangeSetPreCommitAction();
    TransactionInfo.setFacadeScopeObject(kAction, null);
    action.process(new TreeSet<Precedent>());
  }
}
