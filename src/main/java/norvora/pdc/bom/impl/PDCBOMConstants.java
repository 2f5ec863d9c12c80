package norvora.pdc.bom.impl;

/**
 * Class holding constants for the PDC BOMs.
 */
public class PDCBOMConstants {
  
  /** The ordering of the PDC BOMs */
  public static final int kOffsetOrder = 4;
  
  /** The EvidenceTypesLink.listPDCEvidenceLinks RIMI operation */
  public static final String kEvidenceTypesLinkListPDCEvidenceLinks = 
    "EvidenceTypesLink.listPDCEvidenceLinks";
  
  /** The EvidenceTypesLink.listCurrentActivePDCEvidenceMetadata RIMI operation */
  public static final String kEvidenceTypesLinkListCurrentActivePDCEvidenceMetadata = 
    "EvidenceTypesLink.listCurrentActivePDCEvidenceMetadata";
  
  /** The EvidenceTypesLink.createPDCEvidenceLink RIMI operation */
  public static final String kEvidenceTypesLinkCreatePDCEvidenceLink =
    "EvidenceTypesLink.createPDCEvidenceLink";
  
  /** The EvidenceTypesLink.deletePDCEvidenceLink RIMI operation */
  public static final String kEvidenceTypesLinkDeletePDCEvidenceLink =
    "EvidenceTypesLink.deletePDCEvidenceLink";
  
  /** The EvidenceTypesLink.setPDCEvidenceShareableInd RIMI operation */
  public static final String kEvidenceTypesLinkSetPDCEvidenceShareableInd =
    "EvidenceTypesLink.setPDCEvidenceShareableInd";
  
  /** The EvidenceTypesLink.unsetPDCEvidenceShareableInd RIMI operation */
  public static final String kEvidenceTypesLinkUnsetPDCEvidenceShareableInd =
    "EvidenceTypesLink.unsetPDCEvidenceShareableInd";
  
  /** PDC Person type code */
  public static final String PDC_PERSON_TYPE_CODE = "PDCT29001";
  
  /** PDC Prospect Person type code */
  public static final String PDC_PROSPECT_PERSON_TYPE_CODE = "PDCT29002";
  
  /** The PDC person BOM type */
  public static final String PDC_PERSON_BOM_TYPE = "Person";
  
  /** The PDC prospect person BOM type */
  public static final String PDC_PROSPECT_PERSON_BOM_TYPE = "Prospect Person";
}
