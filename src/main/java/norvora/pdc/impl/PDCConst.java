package norvora.pdc.impl;

/**
 * 
 * Class to hold the evidence type code for the PDC data
 * interface
 */
public final class PDCConst {

  /**
   * The Bank Account data interface evidence type.
   */
  public static final String PDCBANKACCOUNT = new String("PDC0000257"); //$NON-NLS-1$


  /**
   * The Phone Number data interface evidence type.
   */
  public static final String PDCPHONENUMBER = new String("PDC0000256"); //$NON-NLS-1$

  /**
   * The Identification data interface evidence type.
   */
  public static final String PDCIDENTIFICATION = new String("PDC0000259"); //$NON-NLS-1$

  /**
   * The Name data interface evidence type.
   */
  public static final String PDCNAME = new String("PDC0000258"); //$NON-NLS-1$

  /**
   * The Email Address data interface evidence type.
   */
  public static final String PDCEMAILADDRESS = new String("PDC0000260"); //$NON-NLS-1$

  /**
   * The Address data interface evidence type.
   */
  public static final String PDCADDRESS = new String("PDC0000261"); //$NON-NLS-1$

  /**
   * The Gender data interface evidence type.
   */
  public static final String PDCGENDER = new String("PDC0000262"); //$NON-NLS-1$

  /**
   * The Contact Preferences data interface evidence type.
   */
  public static final String PDCCONTACTPREFERENCES = new String(
    "PDC0000263"); //$NON-NLS-1$

  /**
   * The Birth And Death data interface evidence type.
   */
  public static final String PDCBIRTHANDDEATH = new String("PDC0000264"); //$NON-NLS-1$

  /**
   * The Relationships data interface evidence type.
   */
  public static final String PDCRELATIONSHIPS = new String("PDC0000265"); //$NON-NLS-1$

  /**
   * Server value for disabling all PDC Events
   */
  public static final String kDisableAllPDCEvents = "DisableAllPDCEvents"; //$NON-NLS-1$

  /**
   * Server value to indicate that we are inside PDC On Demand Converter
   */
  public static final String kInPDCOnDemandConverter = "InPDCOnDemandConverter"; //$NON-NLS-1$

  /**
   * Name of the participant evidence attribute
   */
  public static final String participantAttr = "participant"; //$NON-NLS-1$

  /**
   * Name of the name type evidence attribute
   */
  public static final String nameTypeAttr = "nameType"; //$NON-NLS-1$

  /**
   * Names for identical and non-identical evidence sharing. These are literals, unlike the
   * evidence type codes above. Those codes are built with new String, so each is a distinct object
   * that == never matches against another string. Compare every constant here with equals.
   */
  public static final String kIdenticalEvidenceSharing = "Identical"; //$NON-NLS-1$

  /**
   * Compare with equals, as with the identical sharing value.
   */
  public static final String kNonIdenticalEvidenceSharing = "NonIdentical"; //$NON-NLS-1$

  /**
   * Server value to indicate that we want to override the
   * kEvidenceChangeHistoryChangeType value
   */
  public static final String kEvidenceChangeHistoryChangeTypeOverride = "kEvidenceChangeHistoryChangeTypeOverride"; //$NON-NLS-1$
}
