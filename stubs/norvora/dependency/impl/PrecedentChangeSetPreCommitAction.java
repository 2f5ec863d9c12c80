// Stand-in for the host platform: an action run on a transaction's changed precedents before it commits.
package norvora.dependency.impl;

import java.util.SortedSet;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface PrecedentChangeSetPreCommitAction {

  void process(SortedSet<? extends Precedent> changedPrecedents) throws AppException,
    InformationalException;
}
