// Stand-in for the host platform: TODO.
package norvora.aes.facade.impl;

public class IncomingEvidence {
}
