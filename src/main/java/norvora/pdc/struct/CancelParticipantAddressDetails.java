package norvora.pdc.struct;

import norvora.util.cdsl.DomainDefinitionAnnotation;
import norvora.util.type.struct.Struct;

/**
 * Holds a concern role address ID plus two separate version numbers: one for the concern role
 * address record and one for its address record. Neither is derived from the other.
 */
public final class CancelParticipantAddressDetails extends
Struct<CancelParticipantAddressDetails> {

  /**
   * Variable to store the ConcernRoleAddress identifier.
   */
  @DomainDefinitionAnnotation(
   main="CONCERN_ROLE_ADDRESS_ID",
   mandatory=false,
   base="INTERNAL_ID"
  )
  public long concernRoleAddressID = 0L;

  /**
   * Variable to store the ConcernRoleAddress versionNo.
   */
  @DomainDefinitionAnnotation(
   main="VERSION_NO",
   mandatory=false,
   base="VERSION_NO"
  )
  public int concernRoleAddressVersionNo = 0;

  /**
   * Variable to store an Address versionNo.
   */
  @DomainDefinitionAnnotation(
   main="VERSION_NO",
   mandatory=false,
   base="VERSION_NO"
  )
  public int addressVersionNo = 0;

  /**
   * Java serialization checks this number when reading an instance back, so changing it makes
   * previously stored instances unreadable.
   */
  private static final long serialVersionUID = 642752969L;

}
