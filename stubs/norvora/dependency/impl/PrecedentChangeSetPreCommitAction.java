// Stand-in for the host platform: TODO.
package norvora.dependency.impl;

public interface PrecedentChangeSetPreCommitAction {
}
