// Stand-in for the host platform: tracks the changed precedents; holds the action to run on them before commit (one per process).
package norvora.dependency.impl;

import com.google.inject.Singleton;

@Singleton
public class PrecedentChangeSetTracker {

  private PrecedentChangeSetPreCommitAction preCommitAction;

  public synchronized void setPrecedentChangeSetPreCommitAction(
    PrecedentChangeSetPreCommitAction action) {
    this.preCommitAction = action;
  }

  /** The action set last, or null. */
  public synchronized PrecedentChangeSetPreCommitAction getPrecedentChangeSetPreCommitAction() {
    return preCommitAction;
  }
}
