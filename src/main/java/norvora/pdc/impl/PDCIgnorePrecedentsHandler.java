/*
 * Switches the precedent change tracker to a pre-commit action that does nothing, so the changed
 * precedents handed to it at commit are discarded. setIgnorePrecedents creates that action once
 * per handler and registers it with the injected tracker.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;

import norvora.dependency.impl.Precedent;
import norvora.dependency.impl.PrecedentChangeSetPreCommitAction;
import norvora.dependency.impl.PrecedentChangeSetTracker;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.SortedSet;

class PDCIgnorePrecedentsHandler {

  @Inject
  private PrecedentChangeSetTracker precedentChangeSetTracker;

  private IgnorePrecedentChangesAtPreCommit ignoreChanges = null;

  /**
   * Members are injected here, so the tracker is set before setIgnorePrecedents can use it.
   */
  public PDCIgnorePrecedentsHandler() {
    //Inject dependency
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Pre-commit action that ignores all precedent changes.
   */
  class IgnorePrecedentChangesAtPreCommit implements PrecedentChangeSetPreCommitAction {
    public void process(SortedSet<? extends Precedent> changedPrecedents)
      throws AppException,
      InformationalException {
      // intentionally empty
    }
  }

  public void setIgnorePrecedents() {
    // Later calls reuse the same action instance.
    if (this.ignoreChanges == null) {
      this.ignoreChanges = new IgnorePrecedentChangesAtPreCommit();
    }
    precedentChangeSetTracker.setPrecedentChangeSetPreCommitAction(this.ignoreChanges);
  }
}
