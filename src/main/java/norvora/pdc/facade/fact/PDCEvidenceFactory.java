package norvora.pdc.facade.fact;

import norvora.util.internal.ProcessFactory;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * FACTORY FOR CREATING INSTANCES OF SERVICE LAYER CLASS norvora.pdc.facade.PDCEvidence
 * <p>
 * See {@link ProcessFactory} for more info.
 */

@AccessLevel(AccessLevelType.EXTERNAL)
public final class PDCEvidenceFactory
  extends norvora.pdc.facade.impl.PDCEvidence {

  /**
   * Prevents instantiation of this class
   */
  private PDCEvidenceFactory() {
  }
  
  /**
   * Gets the implementation of the interface <codeph>PDCEvidence</codeph>.
   * The return type of this method is the interface, whereas the instance
   * returned is the implementation associated with this interface.
   *
   * @return An instance of the implementation of the interface.
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public static norvora.pdc.facade.intf.PDCEvidence newInstance() {
    // ProcessFactory is asked first for an implementation of the PDCEvidence interface, and that
    // instance is used when there is one.
    norvora.pdc.facade.intf.PDCEvidence result =
      (norvora.pdc.facade.intf.PDCEvidence) ProcessFactory.getInstance(
        norvora.pdc.facade.intf.PDCEvidence.class);

    if (result == null) {
      // When nothing comes back, this class is passed to useInstance, and whatever useInstance
      // returns becomes the result, so callers never get null from this step.
      result = (norvora.pdc.facade.intf.PDCEvidence) ProcessFactory
        .useInstance(new PDCEvidenceFactory());
    }
    // The caller sees only the interface type, so it works the same whichever implementation is
    // chosen.
    return result;
  }

}
