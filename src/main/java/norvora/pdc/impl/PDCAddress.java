/*
 * Handles insert, modify and cancel of a participant's addresses by sending each request down one
 * of two paths, chosen by whether PDC is enabled for the owning concern role. On the PDC path each
 * address becomes dynamic evidence of the PDC address type on the participant's PDC case. That
 * evidence's "address" attribute holds the ID of a separately inserted Address row. Existing
 * evidence is found by scanning the case's active evidence and comparing address data and type
 * against the stored concern role address. On the other path the methods validate the request,
 * check participant security, write concern role address and concern role evidence through the
 * evidence controller, and replace a prospect's "address unavailable" placeholder once a new
 * primary address arrives.
 */
package norvora.pdc.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.CONCERNROLEADDRESSTYPE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.EVIDENCECHANGEREASON;
import norvora.codetable.LOCATIONACCESSTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AddressDataFactory;
import norvora.core.fact.AddressFactory;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleAddressFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.MaintainCaseFactory;
import norvora.core.fact.UniqueIDFactory;
import norvora.core.impl.DataBasedSecurity;
import norvora.core.impl.SecurityImplementationFactory;
import norvora.core.intf.Address;
import norvora.core.intf.AddressData;
import norvora.core.intf.CaseHeader;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.ConcernRoleAddress;
import norvora.core.intf.MaintainCase;
import norvora.core.intf.UniqueID;
import norvora.core.sl.fact.ClientMergeFactory;
import norvora.core.sl.impl.CaseTransactionLogIntf;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDEvidenceTypeAndCaseIDKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.impl.ParticipantEvidenceInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.ClientMerge;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.ParticipantSecurityCheckKey;
import norvora.core.struct.AddressChangedInd;
import norvora.core.struct.AddressDetails;
import norvora.core.struct.AddressDtls;
import norvora.core.struct.AddressKey;
import norvora.core.struct.AddressReadMultiDtls;
import norvora.core.struct.AddressReadMultiDtlsList;
import norvora.core.struct.AddressReadMultiKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ConcernRoleAddressDtls;
import norvora.core.struct.ConcernRoleAddressKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleIDStatusCodeKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NorvoraInd;
import norvora.core.struct.DataBasedSecurityResult;
import norvora.core.struct.OtherAddressData;
import norvora.core.struct.PrimaryAddressDetails;
import norvora.core.struct.ReadConcernRoleAddressKey;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetailsFactory;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.message.BPOADDRESS;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOMAINTAINCONCERNROLEADDRESS;
import norvora.message.GENERAL;
import norvora.message.GENERALCASE;
import norvora.message.GENERALCONCERN;
import norvora.message.PARTICIPANTDATACASE;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.struct.CancelParticipantAddressDetails;
import norvora.pdc.struct.PDCCaseIDCaseParticipantRoleID;
import norvora.pdc.struct.ParticipantAddressDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.StringUtil;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.struct.Struct;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class contains manually added methods to customize the
 * auto-generated PDCAddress component.
 */
public abstract class PDCAddress extends norvora.pdc.base.PDCAddress {

  /**
   * Supplies the case transaction log lazily; get() is called only at the moment a creation or
   * modification is logged against a case, in createParticipantAddress and logCaseTransaction.
   */
  @Inject
  private Provider<CaseTransactionLogIntf> caseTransactionLogProvider;

  /**
   * Looks up the active definition of the PDC address evidence type by its type code;
   * createParticipantAddressEvidence needs this definition before it can pick a version.
   */
  @Inject
  private EvidenceTypeDefDAO etDefDAO;

  /**
   * Picks the definition version active on the current date, which fixes the attribute set that
   * the participant, address, date, type, comments and preferred values are written into.
   */
  @Inject
  private EvidenceTypeVersionDefDAO etVerDefDAO;

  /**
   * Every member is handed the finished dynamic evidence at the end of assignEvidenceDetails, on
   * both PDC insert and PDC modify; when the set is empty the extra structs for them are not
   * built.
   */
  @Inject
  private Set<PDCAddressEvidencePopulator> pdcAddressEvidencePopulators;

  public PDCAddress() {
    // Inject dependencies
    GuiceWrapper.getInjector().injectMembers(this);

  }

  /**
   * Names of attributes in the PDC address evidence type; getAttribute looks each one up by this
   * exact text, so they must match the attribute names of the active evidence type version.
   */
  static final String participantAttr = "participant"; //$NON-NLS-1$

  /**
   * The address attribute stores the Address row ID, not the address data itself;
   * matchEvidenceDetails parses it back with Long.valueOf and reads that row to compare its data.
   */
  static final String addressAttr = "address"; //$NON-NLS-1$

  static final String fromDateAttr = "fromDate"; //$NON-NLS-1$

  static final String toDateAttr = "toDate"; //$NON-NLS-1$

  /**
   * matchEvidenceDetails compares this attribute's string value with the stored concern role
   * address typeCode, so a type that differs between the two stops the evidence from matching.
   */
  static final String addressTypeAttr = "addressType"; //$NON-NLS-1$

  static final String commentsAttr = "comments"; //$NON-NLS-1$

  /**
   * Holds the primary flag for PDC evidence; assignEvidenceDetails writes it on every call,
   * starting from false.
   */
  static final String preferredIndAttr = "preferredInd"; //$NON-NLS-1$

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancel(CancelParticipantAddressDetails details)
    throws AppException, InformationalException {
    // cancel address
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    // read participant role address header
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    // Only the concern role address ID is taken from the request; the owning concern role is found
    // from the stored record below.
    concernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;
    // get concern role id
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The concern role ID needed for the PDC check comes from the stored concern role address
    // record rather than from the cancel request.
    concernRoleKey.concernRoleID = concernRoleAddressObj.read(
      concernRoleAddressKey).concernRoleID;

    // Same dispatch rule as insert and modify: the participant's PDC setting, not anything in the
    // request, decides which representation of the address is changed.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {
      // PDC path: finds the matching address evidence on the participant's PDC case and removes
      // its descriptor.
      cancelParticipantAddressEvidence(details);
    } else {
      // Non-PDC path: marks the concern role address as cancelled through the evidence controller,
      // after duplicate-client, status, security and primary-address checks.
      cancelParticipantAddress(details);
    }
  }

  /**
   * Returns the new concern role address key; on the PDC path that key comes from the
   * transaction's facade scope object rather than from anything this class writes.
   */
  @Override
  public ConcernRoleAddressKey insert(ParticipantAddressDetails details)
    throws AppException, InformationalException {

    // Replaced by whichever branch runs below.
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Unlike cancel, insert and modify take the concern role ID straight from the request details.
    concernRoleKey.concernRoleID = details.concernRoleID;
    // Dispatches on the participant's PDC setting, as cancel and modify do.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {
      // dynamic evidence PDC
      concernRoleAddressKey = createParticipantAddressEvidence(details);
    } else {
      // none dynamic evidence PDC
      // insert
      concernRoleAddressKey = createParticipantAddress(details);
    }
    // Callers use this ID to refer to the new concern role address; on the PDC path it is only set
    // when a facade scope value exists.
    return concernRoleAddressKey;
  }

  @Override
  public void modify(ParticipantAddressDetails details) throws AppException,
      InformationalException {
    // determine PDC or not

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    // The request's concernRoleID decides the path; on either path details.concernRoleAddressID is
    // still needed to find the record being changed.
    if (PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {
      // dynamic evidence PDC
      modifyParticipantAddressEvidence(details);
    } else {
      // none dynamic evidence PDC
      modifyParticipantAddress(details);
    }
  }

  /**
   * Create participant data case address creation.
   *
   * @param details
   *          participant address details
   *
   * @return Concern role address key
   */
  private ConcernRoleAddressKey createParticipantAddressEvidence(
    ParticipantAddressDetails details) throws AppException,
      InformationalException {

    // Inserts the Address row, resolves the PDC case, builds dynamic evidence from the active type
    // version, fills its attributes and inserts it with a descriptor on the PDC case.
    ConcernRoleKey concernRoleKey;
    // get concern role id
    concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;

    // create the address
    Address addressObj = AddressFactory.newInstance();
    // The Address row is inserted before the evidence is built because the evidence stores only
    // its generated addressID, read back from addressDtls when the address attribute is set below.
    AddressDtls addressDtls = new AddressDtls();
    addressDtls.addressData = details.addressData;
    addressObj.insert(addressDtls);

    // get PDC case ID and participant ID
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // Resolves the participant's PDC case and the case participant role on it; the case ID goes on
    // the descriptor and the role ID into the participant attribute.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // get PDC address evidence type
    EvidenceTypeKey eType = new EvidenceTypeKey();
    // The same type code selects the evidence definition, is stamped on the descriptor, and is
    // what the modify and cancel scans filter active evidence on.
    eType.evidenceType = PDCConst.PDCADDRESS;

    EvidenceTypeDef evidenceType = etDefDAO
      .readActiveEvidenceTypeDefByTypeCode(eType.evidenceType);

    // Uses today's date, so evidence created after a newer version becomes active is built with
    // that version's attribute set.
    EvidenceTypeVersionDef evTypeVersion = etVerDefDAO
      .getActiveEvidenceTypeVersionAtDate(evidenceType,
        Date.getCurrentDate());

    // assign details into evidence object
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails = DynamicEvidenceDataDetailsFactory
      .newInstance(evTypeVersion);

    // The participant attribute takes the case participant role ID from the PDC case, not the
    // concern role ID.
    DynamicEvidenceDataAttributeDetails participant = dynamicEvidenceDataDetails
      .getAttribute(participantAttr);

    DynamicEvidenceTypeConverter.setAttribute(participant,
      pdcCaseIDCaseParticipantRoleID.caseParticipantRoleID);

    // The address attribute links the evidence to the Address row just inserted.
    DynamicEvidenceDataAttributeDetails address = dynamicEvidenceDataDetails
      .getAttribute(addressAttr);
    // set address ID as address attribute
    DynamicEvidenceTypeConverter.setAttribute(address, addressDtls.addressID);

    // Fills dates, address type, comments and the preferred flag, then runs the populators; it
    // comes after the participant and address attributes are set so populators see those values
    // too.
    assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
      dynamicEvidenceDataDetails);

    // create PDC address evidence
    EvidenceControllerInterface evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
      .newInstance();

    // Descriptor for the new evidence: the participant is the concern role, the received date is
    // today and the case is the PDC case.
    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = details.concernRoleID;
    evidenceDescriptorInsertDtls.evidenceType = eType.evidenceType;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();
    evidenceDescriptorInsertDtls.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    // After assign, participantID is set again and the change reason is fixed to
    // reported-by-client for every PDC insert.
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = details.concernRoleID;
    eiEvidenceInsertDtls.descriptor.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
    eiEvidenceInsertDtls.evidenceObject = dynamicEvidenceDataDetails;
    // insertEvidence creates the evidence on the PDC case; no ID is read back from this call.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;

    // set concern role address id in output struct
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();

    // assign facade scope value for concern role address ID
    Object facadeScopeObject = TransactionInfo
      .getFacadeScopeObject(PDCAddress.class.getName());
    // The concern role address ID is taken from the transaction's facade scope object keyed by
    // this class name. If nothing is stored there, the returned key keeps the value a new
    // ConcernRoleAddressKey starts with; a stored value that is not a Long fails the cast.
    if (facadeScopeObject != null) {
      concernRoleAddressKey.concernRoleAddressID = (Long) facadeScopeObject;
    }

    return concernRoleAddressKey;
  }

  /**
   * Modify participant data case address details.
   *
   * @param details
   *          participant address details
   */
  private void modifyParticipantAddressEvidence(
    ParticipantAddressDetails details) throws AppException,
      InformationalException {

    // get concern role id
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // Finds the PDC address evidence matching the stored concern role address, points it at a
    // newly inserted Address row carrying the requested data, refreshes its other attributes and
    // modifies it.
    concernRoleKey.concernRoleID = details.concernRoleID;

    // get PDC case ID and case participant role ID
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    // The PDC case ID selects whose active evidence is scanned below.
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    concernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;
    // The stored concern role address and its Address row supply the current data and type code
    // used to recognise which PDC evidence record corresponds to this address.
    ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
      .read(concernRoleAddressKey);

    // read address details
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = concernRoleAddressDtls.addressID;
    // Replaces the empty struct created above with the stored Address row.
    addressDtls = addressObj.read(addressKey);

    // list concern role address evidence related to PDC case
    EvidenceControllerInterface
      evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // listActive returns all active evidence on the PDC case, of every type; the loop keeps only
    // PDC address evidence.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    // construct key to retrieve evidence object
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // Stays unset until a match is found; the check after the loop treats a nonzero evidenceID as
    // proof that one matched.
    EIEvidenceKey eiModifyEvidenceKey = new EIEvidenceKey();
    // construct modify object to modify the evidence
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    // construct evidence description modify details object
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    // search evidence objects
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails;
    // Walks the active evidence in list order and stops at the first PDC address record whose
    // address data and type match the stored address; any later matching records are not modified.
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // only read PDC address typed evidence
      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCADDRESS)) {
        continue;
      }
      // read address evidence
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCADDRESS;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
      // PDC address evidence is dynamic, so the read object is cast to DynamicEvidenceDataDetails
      // before matchEvidenceDetails reads its address and addressType attributes.
      dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      // match the get address to be updated
      if (!matchEvidenceDetails(concernRoleAddressDtls, addressDtls,
        dynamicEvidenceDataDetails)) {
        // Non-matching records are skipped without change.
        continue;
      }
      // Address matched: modify address details of the evidence object
      eiModifyEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      // Taken from the active list entry, which at this point has already been checked to be
      // PDCADDRESS.
      eiModifyEvidenceKey.evidenceType = ecActiveEvidenceDtls.evidenceType;
      // It receives current date
      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      // The matched record gets a fresh descriptor stamped with today's received date and a
      // reported-by-client change reason.
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();
      evidenceDescriptorModifyDtls.changeReason = EVIDENCECHANGEREASON.REPORTEDBYCLIENT;
      // Create new address
      AddressDtls newAddressDtls = new AddressDtls();
      // A new Address row is inserted with the requested data whether or not the data differs; the
      // old row is left unchanged and the evidence is pointed to the new row's ID.
      newAddressDtls.addressData = details.addressData;
      addressObj.insert(newAddressDtls);
      // modify address details
      AddressKey modifyAddressKey = new AddressKey();
      modifyAddressKey.addressID = newAddressDtls.addressID;
      addressObj.modify(modifyAddressKey, newAddressDtls);
      // assign address details
      DynamicEvidenceDataAttributeDetails address = dynamicEvidenceDataDetails
        .getAttribute(addressAttr);
      // Because details.concernRoleAddressID is nonzero here, assignEvidenceDetails keeps the
      // preferred flag true when the stored address is the concern role's current primary, even if
      // the request does not ask for primary.
      DynamicEvidenceTypeConverter.setAttribute(address,
        newAddressDtls.addressID);
      // assign other evidence details
      assignEvidenceDetails(pdcCaseIDCaseParticipantRoleID, details,
        dynamicEvidenceDataDetails);
      // Updates the fields within evidence details to be updated in
      // evidence description
      eiEvidenceModifyDtls.descriptor
        .assign(evidenceDescriptorModifyDtls);
      // Updates the evidence object to modify the dynamic evidence
      // object
      eiEvidenceModifyDtls.evidenceObject = dynamicEvidenceDataDetails;
      // Only the first match is modified.
      break;
    }

    // A nonzero key means a match was found and the evidence controller applies the new descriptor
    // and dynamic evidence. Otherwise no evidence is changed, no new Address row has been
    // inserted, and ERR_PDC_EVIDENCE_NOT_FOUND is thrown; this also happens when the case holds no
    // PDC address evidence at all.
    if (eiModifyEvidenceKey.evidenceID != 0) {
      // modify dynamic evidence
      evidenceControllerObj.modifyEvidence(eiModifyEvidenceKey,
        eiEvidenceModifyDtls);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }
  }

  /**
   * Cancel participant data case address details.
   *
   * @param details
   *          participant address details
   */
  private void cancelParticipantAddressEvidence(
    CancelParticipantAddressDetails details) throws AppException,
      InformationalException {

    // read the concern role address
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    concernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;
    // The stored concern role address gives the address ID and type code that identify the
    // evidence to cancel.
    ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
      .read(concernRoleAddressKey);

    // read address details
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    AddressKey addressKey = new AddressKey();
    addressKey.addressID = concernRoleAddressDtls.addressID;
    // The stored Address row supplies the data compared against each evidence record's own Address
    // row.
    addressDtls = addressObj.read(addressKey);

    // get PDC case ID and participant ID
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The concern role ID comes from the stored record, since the cancel details identify only the
    // concern role address.
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;
    norvora.pdc.intf.PDCUtil pdcUtil = PDCUtilFactory.newInstance();
    PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID = pdcUtil
      .getPDCCaseIDCaseParticipantRoleID(concernRoleKey);

    // list evidence descriptor related to PDC case
    EvidenceControllerInterface
      evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
    // Every active evidence record on the PDC case is listed; the loop filters by type.
    ECActiveEvidenceDtlsList ecActiveEvidenceDtlsList = evidenceControllerObj
      .listActive(caseKey);

    // construct key to retrieve evidence descriptor
    EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
    // construct key to retrieve evidence object
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    // Holds each candidate evidence object in turn.
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails;
    // search evidence objects
    for (ECActiveEvidenceDtls ecActiveEvidenceDtls : ecActiveEvidenceDtlsList.dtls) {
      // only read PDC address typed evidence
      if (!ecActiveEvidenceDtls.evidenceType.equals(PDCConst.PDCADDRESS)) {
        // Evidence of other types on the PDC case is ignored.
        continue;
      }
      // read address evidence
      eiEvidenceKey.evidenceID = ecActiveEvidenceDtls.evidenceID;
      eiEvidenceKey.evidenceType = PDCConst.PDCADDRESS;
      EIEvidenceReadDtls evidenceReadDtls = evidenceControllerObj
        .readEvidence(eiEvidenceKey);
      // Cast as in the modify path, so matchEvidenceDetails can read the dynamic attributes.
      dynamicEvidenceDataDetails = (DynamicEvidenceDataDetails) evidenceReadDtls.evidenceObject;
      // match the get address to be updated
      if (matchEvidenceDetails(concernRoleAddressDtls, addressDtls,
        dynamicEvidenceDataDetails)) {
        // Only the descriptor ID is kept, because removal below works on the evidence descriptor,
        // not on the evidence key.
        evidenceDescriptorKey.evidenceDescriptorID = evidenceReadDtls.descriptor.evidenceDescriptorID;
        // The first matching record is the one cancelled; later matches stay active.
        break;
      }
    }

    // Removing the descriptor cancels the PDC evidence; the Address row it points to and the
    // concern role address record are not touched in this method. When nothing matched,
    // ERR_PDC_EVIDENCE_NOT_FOUND is thrown.
    if (evidenceDescriptorKey.evidenceDescriptorID != 0) {
      // Removing the evidence will cancel it
      evidenceControllerObj.removeEvidence(evidenceDescriptorKey);
    } else {
      throw new AppException(PARTICIPANTDATACASE.ERR_PDC_EVIDENCE_NOT_FOUND);
    }

  }

  /**
   * Assign other evidence details to dynamic evidence address data details.
   *
   * @param pdcCaseIDCaseParticipantRoleID
   *          PDC case ID and case participant role ID
   * @param details
   *          participant address details
   * @param dynamicEvidenceDataDetails
   *          the dynamic evidence to populate
   */
  private void assignEvidenceDetails(
    final PDCCaseIDCaseParticipantRoleID pdcCaseIDCaseParticipantRoleID,
    final ParticipantAddressDetails details,
    final DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {
    // assign from and to dates
    DynamicEvidenceDataAttributeDetails startDate = dynamicEvidenceDataDetails
      .getAttribute(fromDateAttr);
    // A zero start date is written as an empty string instead of going through the converter, so
    // an absent date stays blank on the evidence.
    if (!details.startDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(startDate,
        details.startDate);
    } else {
      startDate.setValue("");
    }
    DynamicEvidenceDataAttributeDetails endDate = dynamicEvidenceDataDetails
      .getAttribute(toDateAttr);
    // The end date follows the same rule: zero becomes an empty value, which keeps an open-ended
    // address blank rather than holding a zero date.
    if (!details.endDate.isZero()) {
      DynamicEvidenceTypeConverter.setAttribute(endDate, details.endDate);
    } else {
      endDate.setValue("");
    }
    // assign address type
    DynamicEvidenceDataAttributeDetails addressType = dynamicEvidenceDataDetails
      .getAttribute(addressTypeAttr);
    // The type code is wrapped as a code table item of the concern role address type table before
    // it is stored on the attribute.
    DynamicEvidenceTypeConverter.setAttribute(addressType,
      new CodeTableItem(CONCERNROLEADDRESSTYPE.TABLENAME,
        details.typeCode));
    // assign comments
    DynamicEvidenceDataAttributeDetails comments = dynamicEvidenceDataDetails
      .getAttribute(commentsAttr);
    DynamicEvidenceTypeConverter.setAttribute(comments, details.comments);

    // assign primary indicator
    DynamicEvidenceDataAttributeDetails preferredInd = dynamicEvidenceDataDetails
      .getAttribute(preferredIndAttr);
    // Starts false so that each call writes the flag; the checks below can only raise it to true.
    DynamicEvidenceTypeConverter.setAttribute(preferredInd, false);
    // An explicit primary request always makes the evidence preferred.
    if (details.primaryAddressInd == true) {
      DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);
    } else if (details.concernRoleAddressID != 0) {
      // Modify address scenario - determine if this address was previously
      // a primary address and if so, should remain the primary.
      // check for existing address
      ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
      // Reached only when primary is not requested and the request names an existing concern role
      // address; with a zero ID the flag stays false.
      concernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;
      // Reading with a NotFoundIndicator lets a missing record leave the flag false, with the
      // lookup checked through isNotFound instead.
      NotFoundIndicator notFoundIndicator = new NotFoundIndicator();
      final ConcernRoleAddressDtls storedConcernRoleAddressDtls = ConcernRoleAddressFactory
        .newInstance().read(notFoundIndicator, concernRoleAddressKey);
      if (!notFoundIndicator.isNotFound()) {
        ConcernRoleKey concernRoleKey = new ConcernRoleKey();
        concernRoleKey.concernRoleID = details.concernRoleID;
        ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
        // The concern role's current primary address ID is compared with the stored record's
        // address.
        PrimaryAddressDetails primaryAddressDetails = concernRoleObj
          .readPrimaryAddress(concernRoleKey);
        // Once the address ID matches, it is currently the primary
        if (primaryAddressDetails.primaryAddressID == storedConcernRoleAddressDtls.addressID) {
          // The comparison uses the stored record's addressID, not any new Address row. Example:
          // stored addressID 500 with primaryAddressID 500 gives preferred true even when
          // details.primaryAddressInd is false; with primaryAddressID 600 the flag stays false.
          DynamicEvidenceTypeConverter.setAttribute(preferredInd, true);
        }
      }
    }
    // Run any registered notifiers
    if (!pdcAddressEvidencePopulators.isEmpty()) {
      // Setup remaining details for notifiers
      // Meta data

      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      // Populators receive keys built from the request and the PDC case: the concern role and the
      // PDC case ID.
      concernRoleKey.concernRoleID = details.concernRoleID;
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = pdcCaseIDCaseParticipantRoleID.caseID;
      // These structs are filled from the request details through assign rather than read from the
      // database, so populators see the submitted values.
      ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();

      // Setup concern role address details
      concernRoleAddressDtls.assign(details);

      // Setup address details
      AddressDtls addressDtls = new AddressDtls();
      addressDtls.assign(details);

      // Notfiy all registered implementations
      for (final PDCAddressEvidencePopulator pdcAddressEvidencePopulator : pdcAddressEvidencePopulators) {
        // Each populator can change dynamicEvidenceDataDetails before the caller inserts or
        // modifies it; they run in the injected set's iteration order.
        pdcAddressEvidencePopulator.populate(concernRoleKey, caseIDKey,
          concernRoleAddressDtls, addressDtls, dynamicEvidenceDataDetails);
      }
    }
  }

  /**
   * Match address evidence details from participant data case when find the
   * address to be updated.
   *
   * @param concernRoleAddressDtls
   *          the concern role address to match
   * @param addressDtls
   *          the address to match
   * @param dynamicEvidenceDataDetails
   *          the address evidence
   * @return true if both address and address type match
   */
  private boolean matchEvidenceDetails(
    ConcernRoleAddressDtls concernRoleAddressDtls, AddressDtls addressDtls,
    DynamicEvidenceDataDetails dynamicEvidenceDataDetails)
    throws AppException, InformationalException {

    // get address details based on ID from evidence and compare details
    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();
    // The address attribute's text is parsed as a long, so a blank or non-numeric value makes
    // Long.valueOf throw NumberFormatException.
    addressKey.addressID = Long.valueOf(dynamicEvidenceDataDetails
      .getAttribute(addressAttr).getValue());
    // Reads the Address row the evidence points to, whose data is compared with the stored concern
    // role address's row.
    AddressDtls dynamicEvidenceAddressDtls = addressObj.read(addressKey);
    OtherAddressData dynamicEvidenceAddressData = new OtherAddressData();
    OtherAddressData legacyAddressData = new OtherAddressData();
    dynamicEvidenceAddressData.addressData = dynamicEvidenceAddressDtls.addressData;
    // Both address data strings are wrapped the same way so hasAddressDataChanged can compare
    // them.
    legacyAddressData.addressData = addressDtls.addressData;
    AddressData addressDataObj = AddressDataFactory.newInstance();
    // Equality of address data is decided by hasAddressDataChanged, not string equality, and
    // negated: no change means a match. The addressType attribute value must then also equal the
    // stored typeCode; identical data with a different type code returns false.
    boolean addressMatches = !addressDataObj
      .hasAddressDataChanged(dynamicEvidenceAddressData,
        legacyAddressData).addressChangedInd;
    // return if both address and address type match
    return addressMatches
      && dynamicEvidenceDataDetails.getAttribute(addressTypeAttr).getValue()
        .equals(concernRoleAddressDtls.typeCode);
  }

  /**
   * Core method to create the participant data case address.
   *
   * @param details
   *          participant address details
   *
   * @return Concern role address key
   */
  private ConcernRoleAddressKey createParticipantAddress(
    ParticipantAddressDetails details) throws AppException,
      InformationalException {
    // output object
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    // generic objects
    UniqueID uniqueIDObj = UniqueIDFactory.newInstance();
    // Inserts a concern role address for a non-PDC participant: security and duplicate checks, ID
    // allocation, placeholder search, validation, Address and evidence inserts, an optional
    // primary switch, placeholder cleanup and case logging.
    EvidenceControllerInterface
      evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    // The evidence structs made here are each replaced with a fresh instance before they are used
    // below.
    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    EvidenceDescriptorInsertDtls evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();

    EIEvidenceInsertDtls eiEvidenceInsertDtls = new EIEvidenceInsertDtls();

    ConcernRoleAddressDtls concernRoleAddressDtls = new ConcernRoleAddressDtls();
    // Filled from the unique ID generator below; the caller's concernRoleAddressID is not used as
    // the new record's ID.
    long concernRoleAddressID = 0;
    boolean primaryInd = false; // assume non-prim to start with
    ReadConcernRoleAddressKey readConcernRoleAddressKey = new ReadConcernRoleAddressKey();
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleDtls concernRoleDtls = new ConcernRoleDtls();
    concernRoleKey.concernRoleID = details.concernRoleID;
    // First read of the concern role; its result is replaced by the second read further down
    // before any of its fields are used.
    concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    // Check Participant Security and run validations;
    checkSecurity(details);

    // A concern role that is the duplicate in a client merge cannot get a new address; this is
    // reported through the validation manager before any ID is allocated or row written.
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    NorvoraInd norvoraInd = clientMergeObj
      .isConcernRoleDuplicate(concernRoleKey);

    if (norvoraInd.statusInd) {
      // a concern role is a duplicate client in a merge operation
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            BPOMAINTAINCONCERNROLEADDRESS.ERR_ADDRESS_XRV_DUPLICATE_CLIENT_CREATE),
          "a", 0);
    }

    // The new concern role address ID; it later overwrites the ID copied from the request.
    concernRoleAddressID = uniqueIDObj.getNextID();
    boolean removeAddressInd = false;
    long cancelConcernRoleAddressID = 0;
    concernRoleKey.concernRoleID = details.concernRoleID;
    // This read supplies the type, primary address, dates and name used for the rest of the
    // method.
    concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // Only replace the "address unavailable" address for prospects.
    // Use the concern role type to determine
    // if the concern role is either a prospect employer or person
    if (null != concernRoleDtls.concernRoleType
      && (CONCERNROLETYPE.PROSPECTPERSON
        .equals(concernRoleDtls.concernRoleType) || CONCERNROLETYPE.PROSPECTEMPLOYER
          .equals(concernRoleDtls.concernRoleType))) {
      // Only addresses in NORMAL status are searched, so a placeholder that is already cancelled
      // is never picked.
      ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey = new ConcernRoleIDStatusCodeKey();
      concernRoleIDStatusCodeKey.concernRoleID = details.concernRoleID;
      concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;
      // only read normal status addresses
      AddressReadMultiDtlsList addressReadMultiDtlsList = concernRoleAddressObj
        .searchAddressesByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);
      for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {
        // Empty address data is skipped before formatting.
        if (!addressReadMultiDtls.addressData.isEmpty()) {
          OtherAddressData addressDataStr = new OtherAddressData();
          addressDataStr.addressData = addressReadMultiDtls.addressData;
          // get formatted address
          OtherAddressData addressLineStruct = addressObj
            .getShortFormat(addressDataStr);
          // A placeholder is recognised by its short format equalling the "address unavailable"
          // message in the transaction's program locale, so the comparison depends on that locale.
          if (BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE.getMessageText(
            TransactionInfo.getProgramLocale()).equals(
              addressLineStruct.addressData)) {
            // replace the address with a new address record
            cancelConcernRoleAddressID = addressReadMultiDtls.concernRoleAddressID;
            // Records the first placeholder found; the break leaves any later ones untouched.
            readConcernRoleAddressKey.concernRoleAddressID = addressReadMultiDtls.concernRoleAddressID;
            removeAddressInd = true;
            break;
          }
        }
      }
    }
    // validateAddressDetails keeps its own copy of the primary flag, so its handling of a
    // participant with no primary address does not change primaryInd here.
    primaryInd = details.primaryAddressInd;

    // Validation runs after the placeholder search but before any row is written.
    validateAddressDetails(concernRoleDtls, details);
    // insert the additional details object
    addressDtls.addressData = details.addressData;

    // Inserts the Address row first; its generated addressID links the concern role address to it.
    addressObj.insert(addressDtls);

    // Set up participant role address object
    concernRoleAddressDtls.comments = details.comments;
    // Request values are copied first; the status, ID and address ID are overwritten just below.
    concernRoleAddressDtls.concernRoleAddressID = details.concernRoleAddressID;
    concernRoleAddressDtls.concernRoleID = details.concernRoleID;
    concernRoleAddressDtls.endDate = details.endDate;
    concernRoleAddressDtls.startDate = details.startDate;
    concernRoleAddressDtls.statusCode = details.statusCode;
    concernRoleAddressDtls.typeCode = details.typeCode;
    concernRoleAddressDtls.versionNo = details.concernRoleAddressVersionNo;

    // The new record is always NORMAL, whatever statusCode the request carries.
    concernRoleAddressDtls.statusCode = RECORDSTATUS.NORMAL;
    concernRoleAddressDtls.concernRoleAddressID = concernRoleAddressID;
    // Links the concern role address to the Address row inserted above.
    concernRoleAddressDtls.addressID = addressDtls.addressID;

    // insert event
    evidenceDescriptorInsertDtls = new EvidenceDescriptorInsertDtls();
    evidenceDescriptorInsertDtls.participantID = concernRoleAddressDtls.concernRoleID;
    // The record is written as CONCERNROLEADDRESS evidence for the participant; no case ID is set
    // on this descriptor, unlike the PDC path.
    evidenceDescriptorInsertDtls.evidenceType = CASEEVIDENCE.CONCERNROLEADDRESS;
    evidenceDescriptorInsertDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceInsertDtls = new EIEvidenceInsertDtls();
    eiEvidenceInsertDtls.descriptor.assign(evidenceDescriptorInsertDtls);
    eiEvidenceInsertDtls.descriptor.participantID = concernRoleAddressDtls.concernRoleID;
    eiEvidenceInsertDtls.evidenceObject = concernRoleAddressDtls;
    // The concern role address record reaches the database through the evidence controller rather
    // than a direct entity insert.
    evidenceControllerObj.insertEvidence(eiEvidenceInsertDtls);
    // Set up return object
    concernRoleAddressKey.concernRoleAddressID = concernRoleAddressDtls.concernRoleAddressID;

    if (primaryInd) {
      // Making the new address primary is done by modifying CONCERNROLE evidence keyed by the
      // concern role ID, with the updated concernRoleDtls as the evidence object.
      concernRoleDtls.primaryAddressID = addressDtls.addressID;
      // modify event
      eiEvidenceKey = new EIEvidenceKey();
      eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
      eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

      evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
      evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

      eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
      eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
      // The parent key is zero on each concern role and concern role address modify in this class.
      eiEvidenceModifyDtls.parentKey.evidenceID = 0;
      eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
      evidenceControllerObj.modifyEvidence(eiEvidenceKey,
        eiEvidenceModifyDtls);
    }

    CancelParticipantAddressDetails cancelParticipantAddressDetails = new CancelParticipantAddressDetails();
    cancelParticipantAddressDetails.concernRoleAddressID = cancelConcernRoleAddressID;
    cancelParticipantAddressDetails.concernRoleAddressVersionNo = concernRoleAddressDtls.versionNo;
    cancelParticipantAddressDetails.addressVersionNo = concernRoleAddressDtls.versionNo;
    // The placeholder is cancelled and removed only when one was found and the new address is
    // primary. The primary switch above runs first, so the placeholder is no longer the primary
    // address when cancelParticipantAddress and removeParticipantAddress check that.
    if (removeAddressInd && primaryInd) {
      cancelParticipantAddress(cancelParticipantAddressDetails);
      // removeParticipantAddress acts only when PDC is not enabled, which holds on this path since
      // insert sent the request here for that reason.
      removeParticipantAddress(readConcernRoleAddressKey);
    }
    // A case transaction is recorded only when the request names a case; the record ID logged is
    // the new concern role address ID.
    if (addressDtls != null && details.caseID != 0) {

      String concernRoleName = concernRoleDtls.concernRoleName;

      // The description uses the ADDRESS_CREATED message with the concern role name as its
      // argument.
      LocalisableString description = //
      new LocalisableString(BPOCASEEVENTS.ADDRESS_CREATED)
        .arg(concernRoleName);
      caseTransactionLogProvider.get().recordCaseTransaction(
        CASETRANSACTIONEVENTS.ADDRESS_CREATED, description, details.caseID,
        concernRoleAddressDtls.concernRoleAddressID);

    }
    // Carries the generated concern role address ID back to insert.
    return concernRoleAddressKey;
  }

  /**
   * Core method to modify the participant data case address details.
   *
   * @param details
   *          participant address details
   */
  private void modifyParticipantAddress(ParticipantAddressDetails details)
    throws AppException, InformationalException {
    // generic objects
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    // Modifies a concern role address for a non-PDC participant: checks, reads the current record,
    // finds placeholders, applies primary-address date rules, inserts a new Address row if the
    // data changed, writes the record as evidence, logs, updates the primary and removes a
    // replaced placeholder.
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    EvidenceControllerInterface

      evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    // This descriptor is reused for the concern role address modify below unless the primary
    // update replaces it first.
    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    AddressReadMultiKey addressReadMultiKey = new AddressReadMultiKey();
    boolean otherValidAddressesInd = false;
    // Today's date is captured once and used for every past-end-date check in this method.
    Date todaysDate = Date.getCurrentDate();
    Address addressObj = AddressFactory.newInstance();
    AddressDtls addressDtls = new AddressDtls();
    AddressKey addressKey = new AddressKey();
    // Receives the placeholder's Address row ID so that row itself can be removed at the end.
    AddressKey addressKeyUnavailable = new AddressKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ConcernRoleDtls concernRoleDtls;
    // Check participant security and run validations
    checkParticipantSecurityForMaintainAccess(details);
    // Maintain access is checked before validation; validateAddressDetailsForModify collects all
    // of its errors and then fails once through failOnErrors.
    validateAddressDetailsForModify(details);

    // get address header details
    ReadConcernRoleAddressKey readConcernRoleAddressKey = new ReadConcernRoleAddressKey();
    readConcernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;

    // readAddress also runs a READ security check and yields the concern role address ID used for
    // the direct read below.
    AddressDetails tempAddressDetails = readAddress(readConcernRoleAddressKey);
    concernRoleAddressKey.concernRoleAddressID = tempAddressDetails.concernRoleAddressID;
    // The stored record is read directly so its fields can be overwritten and written back as
    // evidence.
    ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
      .read(concernRoleAddressKey, true);
    // get client role details
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = details.concernRoleID;
    // The concern role supplies the type and the current primary address used by the checks below.
    concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // check for existence of other addresses
    addressReadMultiKey.concernRoleID = details.concernRoleID;
    long cancelConcernRoleAddressID = 0;
    boolean removeAddressInd = false;
    // Holds the placeholder's address version number for the cancel at the end.
    int cancelConcernRoleAddressVersionNo = 0;
    ConcernRoleIDStatusCodeKey concernRoleIDStatusCodeKey = new ConcernRoleIDStatusCodeKey();
    concernRoleIDStatusCodeKey.concernRoleID = details.concernRoleID;
    concernRoleIDStatusCodeKey.statusCode = RECORDSTATUS.NORMAL;
    // One search of NORMAL addresses feeds both the placeholder scan and the other-valid-address
    // check.
    AddressReadMultiDtlsList addressReadMultiDtlsList = concernRoleAddressObj
      .searchAddressesByConcernRoleIDAndStatus(concernRoleIDStatusCodeKey);
    // Only replace the "address unavailable" address for prospects
    // Use the concern role type to determine
    // if the concern role is a prospect employer or person
    if (null != concernRoleDtls.concernRoleType
      && (CONCERNROLETYPE.PROSPECTPERSON
        .equals(concernRoleDtls.concernRoleType) || CONCERNROLETYPE.PROSPECTEMPLOYER
          .equals(concernRoleDtls.concernRoleType))) {
      // Unlike the insert path, this scan skips the record being modified and has no break, so
      // when several placeholders exist the last one in the list is the one kept.
      for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {
        if (!addressReadMultiDtls.addressData.isEmpty()) {
          OtherAddressData addressDataStr = new OtherAddressData();
          addressDataStr.addressData = addressReadMultiDtls.addressData;
          // get formatted address
          OtherAddressData addressLineStruct = addressObj
            .getShortFormat(addressDataStr);
          if (addressReadMultiDtls.concernRoleAddressID != details.concernRoleAddressID
            && BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE.getMessageText(
              TransactionInfo.getProgramLocale()).equals(
                addressLineStruct.addressData)) {

            // replace the address with a new address record
            cancelConcernRoleAddressID = addressReadMultiDtls.concernRoleAddressID;
            addressKeyUnavailable.addressID = addressReadMultiDtls.addressID;

            readConcernRoleAddressKey.concernRoleAddressID = addressReadMultiDtls.concernRoleAddressID;
            // The version number from the search result is what the cancel at the end uses.
            cancelConcernRoleAddressVersionNo = addressReadMultiDtls.addressVersionNo;

            // The placeholder is marked for removal only if it is currently the primary address.
            if (addressReadMultiDtls.addressID == concernRoleDtls.primaryAddressID) {
              removeAddressInd = true;
            }
          }
        }
      }
    }
    // An address counts as valid when it is NORMAL, has no end date and is not the one being
    // modified; finding one is enough.
    for (AddressReadMultiDtls addressReadMultiDtls : addressReadMultiDtlsList.dtls) {
      // Check for any normal status valid address dates
      if (addressReadMultiDtls.endDate.isZero()
        && addressReadMultiDtls.statusCode.equals(RECORDSTATUS.NORMAL)
        && addressReadMultiDtls.concernRoleAddressID != details.concernRoleAddressID) {
        otherValidAddressesInd = true;
        break;
      }
    }
    // cross field validation
    // primary address equals address being modified
    if (concernRoleDtls.primaryAddressID == concernRoleAddressDtls.addressID) {
      // cannot remove primary address indicator
      if (!details.primaryAddressInd) {
        // The current primary address cannot have its primary flag cleared by a modify.
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_ADDRESS_FV_MODIFY_PRIMARY_ADDRESS_ID),
            "a", 1);
      }
      // Cross field validation - An address cannot have an end date in
      // the past unless there are other addresses with none expired
      // end dates.
      if (!details.endDate.isZero() && details.endDate.before(todaysDate)) {
        // For the current primary, an end date before today is reported only when another open
        // address exists. Example: end date yesterday plus one other NORMAL address with no end
        // date gives the error; with no such address, nothing is reported here.
        if (otherValidAddressesInd) {
          ValidationManagerFactory.getManager().throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_FV_ADDRESS_DATE_PASSED), "a",
            4);
        }
      }
    } else { // primary address does not equal address being modified
      // Cross field validation - An address cannot have an end date in
      // the past unless there are other addresses with none expired
      // end dates.
      if (details.primaryAddressInd) {
        // A non-primary address being made primary gets the same past-end-date check.
        if (!details.endDate.isZero() && details.endDate.before(todaysDate)) {
          if (otherValidAddressesInd) {
            ValidationManagerFactory
              .getManager()
              .throwWithLookup(
                new AppException(
                  GENERALCONCERN.ERR_CONCERNROLE_FV_ADDRESS_DATE_PASSED),
                "a", 5);
          }
        }
      }
    }

    AddressData addressDataObj = AddressDataFactory.newInstance();
    OtherAddressData modifiedOtherAddressData = new OtherAddressData();
    addressKey.addressID = concernRoleAddressDtls.addressID;
    // The original data comes from the Address row the stored record points to.
    OtherAddressData originalOtherAddressData = addressObj
      .readAddressData(addressKey);
    modifiedOtherAddressData.addressData = details.addressData;
    AddressChangedInd addressChangedind = new AddressChangedInd();
    // Starts false; set true only when the data differs, and the primary update after the evidence
    // modify branches on it.
    addressChangedind.addressChangedInd = false;
    // if any address data details are changed, address record is
    // inserted and concern role address record is modified
    if (addressDataObj.hasAddressDataChanged(originalOtherAddressData,
      modifiedOtherAddressData).addressChangedInd) {
      // Changed data never overwrites the existing Address row: a new row is inserted and the
      // concern role address is pointed at it, leaving the old row unchanged.
      addressChangedind.addressChangedInd = true;
      // insert event
      // insert the additional details object
      addressDtls.addressData = details.addressData;
      // insert address
      addressObj.insert(addressDtls);
      // update the concern role address with new address ID
      concernRoleAddressDtls.addressID = addressDtls.addressID;
      // if primary address indicator is set to yes
      if (details.primaryAddressInd) {
        // update the concern role with new address ID
        concernRoleDtls.primaryAddressID = addressDtls.addressID;
        // update event
        eiEvidenceKey = new EIEvidenceKey();
        // When primary is requested, the new Address row becomes the concern role's primary
        // through a CONCERNROLE evidence modify, before the concern role address itself is
        // written.
        eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);
      }
      // remaining details of concern role address details
      concernRoleAddressDtls.comments = details.comments;
      // The changed-data branch copies only comments, dates and type; the status and IDs keep
      // their stored values.
      concernRoleAddressDtls.startDate = details.startDate;
      concernRoleAddressDtls.endDate = details.endDate;
      concernRoleAddressDtls.typeCode = details.typeCode;
    } // end of insert address record
    else {
      // modify details if address details are not changed
      concernRoleAddressDtls.comments = details.comments;
      // Unchanged data: every editable field, including the status code, is taken from the
      // request.
      concernRoleAddressDtls.concernRoleAddressID = details.concernRoleAddressID;
      concernRoleAddressDtls.concernRoleID = details.concernRoleID;
      concernRoleAddressDtls.endDate = details.endDate;
      concernRoleAddressDtls.startDate = details.startDate;
      concernRoleAddressDtls.statusCode = details.statusCode;
      concernRoleAddressDtls.typeCode = details.typeCode;
      concernRoleAddressDtls.versionNo = details.concernRoleAddressVersionNo;
    }
    // set version details
    concernRoleAddressDtls.versionNo = details.concernRoleAddressVersionNo;

    // Modify event
    eiEvidenceKey = new EIEvidenceKey();
    // The concern role address evidence is keyed by its concernRoleAddressID with type
    // CONCERNROLEADDRESS.
    eiEvidenceKey.evidenceID = concernRoleAddressKey.concernRoleAddressID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEADDRESS;

    // Reuses whichever descriptor object is current, the initial one or the one built for the
    // primary update, and restamps its received date.
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    // The evidence object is the updated record, including the new addressID when the data
    // changed.
    eiEvidenceModifyDtls.evidenceObject = concernRoleAddressDtls;
    evidenceControllerObj.modifyEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);

    // Modification of addresses was successful - therefore we should
    // log a case transaction
    if (details.caseID != 0) {
      // The evidence key identifies which descriptor on the request's case the transaction is
      // logged against.
      logCaseTransaction(details, eiEvidenceKey);
    }

    // capture if primary ind remains and is changed to yes.
    // hence the address modify was successful
    // we need to check the address ids are different
    if (!addressChangedind.addressChangedInd && details.primaryAddressInd) {
      // Handles a primary request when the data did not change: the primary is switched only if it
      // differs. Example: primaryAddressID 500 and record addressID 700 sets 700 and modifies
      // CONCERNROLE evidence; if both are 700 nothing is written. When the data changed, the
      // switch was already done above.
      if (concernRoleDtls.primaryAddressID != concernRoleAddressDtls.addressID) {

        concernRoleDtls.primaryAddressID = concernRoleAddressDtls.addressID;

        eiEvidenceKey = new EIEvidenceKey();
        eiEvidenceKey.evidenceID = concernRoleKey.concernRoleID;
        eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLE;

        evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
        evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

        eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
        eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
        eiEvidenceModifyDtls.parentKey.evidenceID = 0;
        eiEvidenceModifyDtls.evidenceObject = concernRoleDtls;
        evidenceControllerObj.modifyEvidence(eiEvidenceKey,
          eiEvidenceModifyDtls);
      }
    }
    // cancel and remove the "address unavailable" record if it was the
    // primary address and the modified address is now primary
    CancelParticipantAddressDetails cancelParticipantAddressDetails = new CancelParticipantAddressDetails();
    cancelParticipantAddressDetails.addressVersionNo = concernRoleAddressDtls.versionNo;
    cancelParticipantAddressDetails.concernRoleAddressID = cancelConcernRoleAddressID;
    cancelParticipantAddressDetails.concernRoleAddressVersionNo = cancelConcernRoleAddressVersionNo;
    // Placeholder cleanup runs only when the placeholder was primary and this record is now
    // primary; by then the concern role's primary points at this record's address, so the primary
    // checks in cancel and remove see the placeholder as non-primary. Unlike the insert path, the
    // placeholder's Address row is also removed.
    if (removeAddressInd && details.primaryAddressInd) {
      cancelParticipantAddress(cancelParticipantAddressDetails);
      removeParticipantAddress(readConcernRoleAddressKey);
      addressObj.remove(addressKeyUnavailable);
    }
  }

  /**
   * Method to check participant security.
   *
   * @param details
   *          the participant address details
   */

  private void checkSecurity(ParticipantAddressDetails details)
    throws AppException, InformationalException {
    // Check participant security
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    // MAINTAIN access is checked for the concern role named in the request.
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = details.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    // throw the matching exception if access is not granted
    if (!dataBasedSecurityResult.result) {
      // When access is denied, the error is chosen in order: read-only rights first, then a
      // restricted participant, otherwise a general access error.
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
  }

  /**
   * Method to cancel the participant address details.
   *
   * @param details
   *          the participant address details
   */

  private void cancelParticipantAddress(
    CancelParticipantAddressDetails details) throws AppException,
      InformationalException {
    // generic objects
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    // Cancels a concern role address: reads the stored record, rejects a merge duplicate, an
    // already cancelled record, denied access and the primary address, then sets CANCELLED and
    // removes the evidence with the updated record.
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    concernRoleAddressKey.concernRoleAddressID = details.concernRoleAddressID;
    // read the client role address details
    ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
      .read(concernRoleAddressKey);
    // read client role details
    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    // The concern role comes from the stored record, since the cancel details carry only the
    // concern role address identity and versions.
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;
    NorvoraInd norvoraInd = clientMergeObj
      .isConcernRoleDuplicate(concernRoleKey);

    // A concern role that is the duplicate in a client merge cannot have addresses cancelled.
    if (norvoraInd.statusInd) {
      // a concern role is a duplicate client in a merge operation
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          BPOMAINTAINCONCERNROLEADDRESS.ERR_ADDRESS_XRV_DUPLICATE_CLIENT_DELETE),
        "a", 0);
    }
    // check record not already cancelled
    if (concernRoleAddressDtls.statusCode.equals(RECORDSTATUS.CANCELLED)) {
      // Cancelling an already cancelled record is reported before any security check runs.
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(
          GENERAL.ERR_GENERAL_FV_RECORD_ALREADY_CANCELLED), "a", 13);
    }

    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ConcernRoleDtls concernRoleDtls = concernRoleObj.read(concernRoleKey,
      true);

    // Check participant security
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = concernRoleAddressDtls.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    // Any denial, read-only or restricted alike, gives the same sensitive-participant error here,
    // unlike the three-way choice in checkSecurity.
    if (!dataBasedSecurityResult.result) {
      throw new AppException(
        GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
    }
    // the primary address cannot be cancelled
    if (concernRoleDtls.primaryAddressID == concernRoleAddressDtls.addressID) {
      // The current primary address cannot be cancelled; the placeholder cleanups in insert and
      // modify switch the primary before calling this.
      ValidationManagerFactory
        .getManager()
        .throwWithLookup(
          new AppException(
            GENERALCONCERN.ERR_ADDRESS_XRV_CANCEL_PRIMARY_ADDRESS), "a",
          1);
    }
    // update the status to cancelled
    concernRoleAddressDtls.statusCode = RECORDSTATUS.CANCELLED;
    // versioning supported for optimistic locking
    concernRoleAddressDtls.versionNo = details.concernRoleAddressVersionNo;

    // Remove event
    EvidenceControllerInterface
      evidenceControllerObj = (EvidenceControllerInterface) EvidenceControllerFactory
        .newInstance();

    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();
    // The evidence key is the concern role address ID with type CONCERNROLEADDRESS, matching how
    // the record was inserted.
    eiEvidenceKey.evidenceID = concernRoleAddressKey.concernRoleAddressID;
    eiEvidenceKey.evidenceType = CASEEVIDENCE.CONCERNROLEADDRESS;

    EvidenceDescriptorModifyDtls evidenceDescriptorModifyDtls = new EvidenceDescriptorModifyDtls();
    evidenceDescriptorModifyDtls.receivedDate = Date.getCurrentDate();

    EIEvidenceModifyDtls eiEvidenceModifyDtls = new EIEvidenceModifyDtls();
    eiEvidenceModifyDtls.descriptor.assign(evidenceDescriptorModifyDtls);
    eiEvidenceModifyDtls.parentKey.evidenceID = 0;
    eiEvidenceModifyDtls.evidenceObject = concernRoleAddressDtls;
    // removeEvidence receives the record with CANCELLED status and the caller's version number.
    evidenceControllerObj.removeEvidence(eiEvidenceKey,
      eiEvidenceModifyDtls);
  }

  /**
   * Removes an address record.
   *
   * @param key
   *          The concern role address key
   *
   */
  private void removeParticipantAddress(ReadConcernRoleAddressKey key)
    throws AppException, InformationalException {

    // Deletes a concern role address record, but only for participants without PDC; for PDC
    // participants the method returns without change.
    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleAddress concernRoleAddressObj = ConcernRoleAddressFactory
      .newInstance();
    ConcernRoleAddressKey concernRoleAddressKey = new ConcernRoleAddressKey();
    concernRoleAddressKey.concernRoleAddressID = key.concernRoleAddressID;
    ConcernRoleAddressDtls concernRoleAddressDtls = concernRoleAddressObj
      .read(concernRoleAddressKey);

    // read concern role
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;

    // Only process if PDC is not enabled for the participant
    if (!PDCUtilFactory.newInstance().isPDCEnabled(concernRoleKey).enabled) {
      ConcernRoleDtls concernRoleDtls;
      ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
      concernRoleDtls = concernRoleObj.read(concernRoleKey);

      // Check participant security
      DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory
        .get();
      ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
      participantSecurityCheckKey.participantID = concernRoleAddressDtls.concernRoleID;
      participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
      // Same MAINTAIN check and three-way error choice as checkSecurity, for the concern role that
      // owns the stored record.
      DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
        .checkParticipantSecurity(participantSecurityCheckKey);

      if (!dataBasedSecurityResult.result) {
        if (dataBasedSecurityResult.readOnly) {
          throw new AppException(
            GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
        }
        if (dataBasedSecurityResult.restricted) {
          throw new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
        }
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
      }
      // can only remove non primary addresses
      if (concernRoleDtls.primaryAddressID == concernRoleAddressDtls.addressID) {
        // cannot remove primary address
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              BPOMAINTAINCONCERNROLEADDRESS.ERR_ADDRESS_XRV_REMOVE_PRIMARY_ADDRESS),
            "a", 0);
      } else {
        // Only non-primary addresses are deleted, directly on the entity rather than through the
        // evidence controller; the Address row is not removed here.
        concernRoleAddressKey.concernRoleAddressID = key.concernRoleAddressID;
        // Remove the address record
        concernRoleAddressObj.remove(concernRoleAddressKey);
      }
    }
  }

  /**
   * This method reads in the address details for the participant (based on the
   * address ID). This also performs some additional assignments.
   *
   * @param key
   *          Struct that contains the key
   */
  private AddressDetails readAddress(final ReadConcernRoleAddressKey key)
    throws AppException, InformationalException {
    // Builds address details for one concern role address: reads it as evidence, adds version
    // numbers and address data, blanks placeholder data for prospects and representatives, formats
    // the long form, checks READ access and sets the primary flag.
    final AddressDetails details = new AddressDetails();

    // The concern role address entity is used through its evidence interface so readEvidence
    // returns the record for the given ID.
    ParticipantEvidenceInterface concernRoleAddressObj = (ParticipantEvidenceInterface) ConcernRoleAddressFactory
      .newInstance();

    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = key.concernRoleAddressID;

    Address addressObj = AddressFactory.newInstance();
    AddressKey addressKey = new AddressKey();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    ConcernRoleDtls concernRoleDtls;

    ConcernRoleAddressDtls concernRoleAddressDtls = (ConcernRoleAddressDtls) concernRoleAddressObj
      .readEvidence(evidenceKey);
    // assign copies the stored fields; the version is set separately under its own name.
    details.assign(concernRoleAddressDtls);
    details.concernRoleAddressVersionNo = concernRoleAddressDtls.versionNo;

    addressKey.addressID = concernRoleAddressDtls.addressID;
    final AddressDtls addressDtls = addressObj.read(addressKey);
    // The Address row's own version is returned alongside the concern role address version.
    details.addressVersionNo = addressDtls.versionNo;
    // if the short format is "Address Unavailable" for a Prospect then
    // the address has to be blanked since this text is only for display
    final OtherAddressData addressDataStr = new OtherAddressData();
    addressDataStr.addressData = addressDtls.addressData;
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;
    concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // get formatted address
    OtherAddressData addressLineStruct = //
    new OtherAddressData();
    // The short format is computed only for non-empty data; empty data leaves addressLineStruct as
    // a new empty struct.
    if (addressDtls.addressData.length() > 0) {
      addressLineStruct = addressObj.getShortFormat(addressDataStr);
    }
    // Unlike the placeholder scans in insert and modify, representatives are included here along
    // with prospect persons and employers.
    if (concernRoleDtls.concernRoleType != null
      && (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)
        || concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTEMPLOYER) || concernRoleDtls.concernRoleType
            .equals(CONCERNROLETYPE.REPRESENTATIVE))) {
      if (BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE.getMessageText(
        TransactionInfo.getProgramLocale()).equals(
          addressLineStruct.addressData)) {
        // For these roles the placeholder text is blanked from the returned addressData; for other
        // roles the placeholder data is returned as stored.
        addressDtls.addressData = "";
      }
    }
    details.addressData = addressDtls.addressData;
    // get long address format
    addressObj.getLongFormat(addressDataStr);
    // If the long form contains the placeholder text anywhere, only the placeholder text is
    // returned as the formatted address; otherwise addressDataStr's data is returned as it stands
    // after getLongFormat.
    if (addressDataStr.addressData
      .contains(BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
        .getMessageText(TransactionInfo.getProgramLocale()))) {
      details.formattedAddressData = BPOADDRESS.TEXT_ADDRESS_UNAVAILABLE
        .getMessageText(TransactionInfo.getProgramLocale());
    } else {
      details.formattedAddressData = addressDataStr.addressData;
    }
    concernRoleKey.concernRoleID = concernRoleAddressDtls.concernRoleID;
    concernRoleDtls = concernRoleObj.read(concernRoleKey);
    // Check participant security
    final DataBasedSecurity dataBasedSecurity = //
    SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = //
    new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = //
      concernRoleAddressDtls.concernRoleID;
    // This check uses READ access; modifyParticipantAddress has already checked MAINTAIN before
    // calling readAddress.
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.READ;
    DataBasedSecurityResult dataBasedSecurityResult = //
    dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);
    // throw the matching exception if access is not granted
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
    // set flag for primary address indicator
    if (concernRoleAddressDtls.addressID == concernRoleDtls.primaryAddressID) {
      // The flag is derived from the concern role's primary address ID rather than from any field
      // on the record.
      details.primaryAddressInd = true;
    } else {
      details.primaryAddressInd = false;
    }
    return details;
  }

  /**
   * Method to check participant security for maintain operation.
   *
   * @param addressDetails
   *          the participant address details
   */
  private void checkParticipantSecurityForMaintainAccess(
    ParticipantAddressDetails addressDetails) throws AppException,
      InformationalException {
    // Same MAINTAIN check and error order as checkSecurity, used on the modify path.
    DataBasedSecurity dataBasedSecurity = SecurityImplementationFactory.get();
    ParticipantSecurityCheckKey participantSecurityCheckKey = new ParticipantSecurityCheckKey();
    participantSecurityCheckKey.participantID = addressDetails.concernRoleID;
    participantSecurityCheckKey.type = LOCATIONACCESSTYPE.MAINTAIN;
    DataBasedSecurityResult dataBasedSecurityResult = dataBasedSecurity
      .checkParticipantSecurity(participantSecurityCheckKey);

    // throw the matching exception if access is not granted
    if (!dataBasedSecurityResult.result) {
      if (dataBasedSecurityResult.readOnly) {
        throw new AppException(
          GENERALCASE.ERR_CASESECURITY_CHECK_READONLY_RIGHTS);
      }
      if (dataBasedSecurityResult.restricted) {
        throw new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_SENSITIVE);
      }
      throw new AppException(
        GENERALCASE.ERR_CASESECURITY_CHECK_ACCESS_RIGHTS);
    }
  }

  /**
   * Records a case transaction for the modified address evidence.
   *
   * @param addressDetails
   *          the participant address details
   * @param eiEvidenceKey
   *          key of the modified evidence
   */
  private void logCaseTransaction(ParticipantAddressDetails addressDetails,
    EIEvidenceKey eiEvidenceKey) throws AppException,
      InformationalException {
    EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory
      .newInstance();
    EvidenceDescriptorDtls evidenceDescriptorDtls = new EvidenceDescriptorDtls();

    RelatedIDEvidenceTypeAndCaseIDKey relatedIDEvidenceTypeAndCaseIDKey = new //
    RelatedIDEvidenceTypeAndCaseIDKey();
    relatedIDEvidenceTypeAndCaseIDKey.caseID = addressDetails.caseID;
    // The related ID is the evidence ID passed in, which on the modify path is the concern role
    // address ID; together with case ID and type it identifies the descriptor on the case.
    relatedIDEvidenceTypeAndCaseIDKey.relatedID = eiEvidenceKey.evidenceID;
    relatedIDEvidenceTypeAndCaseIDKey.evidenceType = eiEvidenceKey.evidenceType;
    // Retrieve any evidence descriptor related to the case corresponding to
    // our relatedID
    try {
      // RecordNotFoundException is swallowed; evidenceDescriptorDtls then stays the fresh struct
      // built above, and the caseID check below decides whether anything is logged.
      evidenceDescriptorDtls = evidenceDescriptorObj
        .readByRelatedIDTypeAndCaseID(relatedIDEvidenceTypeAndCaseIDKey);

    } catch (RecordNotFoundException e) {
      // Do not worry about requierd mandate. Leave it for caller to complain
    }
    if (null != evidenceDescriptorDtls
      && 0L != evidenceDescriptorDtls.caseID) {
      MaintainCase maintainCaseObj = MaintainCaseFactory.newInstance();
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = evidenceDescriptorDtls.caseID;

      // Product name and concern role name come from one read; the case reference comes separately
      // from the case header.
      CaseReferenceProductNameConcernRoleName caseReferenceProductNameConcernRoleName = //
      maintainCaseObj
        .readCaseReferenceConcernRoleNameProductNameByCaseID(caseIDKey);

      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();
      CaseSearchKey caseSearchKey = new CaseSearchKey();
      caseSearchKey.caseID = evidenceDescriptorDtls.caseID;

      // Used to find the case reference for the case we want to log the
      // message against

      String block1 = //
      caseReferenceProductNameConcernRoleName.productName;

      String block2 = //
      caseHeaderObj.readCaseReferenceByCaseID(caseSearchKey).caseReference;

      String block3 = //
      caseReferenceProductNameConcernRoleName.concernRoleName;
      // Record the event against the case with the event description
      // and the evidence descriptor ID
      LocalisableString description = //
      new LocalisableString(BPOCASEEVENTS.EVIDENCE_MODIFIED)
          .arg(block1).arg(block2).arg(block3);

      // Message arguments are, in order, product name, case reference and concern role name; the
      // record ID logged is the evidence descriptor ID, unlike the insert path, which logs the
      // concern role address ID.
      caseTransactionLogProvider.get().recordCaseTransaction(
        CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED, description,
        evidenceDescriptorDtls.caseID,
        evidenceDescriptorDtls.evidenceDescriptorID);
    }
  }

  /**
   * Fail if we have errors.
   *
   * @throws InformationalException
   *           errors exist
   */
  private void failOnErrors() throws InformationalException {
    // Only messages registered against the empty field name are examined, which is the field name
    // used by each addInfoMgrExceptionWithLookup call in this class.
    List<InformationalElement> infoList = TransactionInfo
      .getInformationalManager().getMessagesForField(""); //$NON-NLS-1$

    Iterator<InformationalElement> infoListIterator = infoList.iterator();

    while (infoListIterator.hasNext()) {
      InformationalElement informationalElement = infoListIterator.next();
      InformationalElement.InformationalType informationalType = informationalElement
        .getInformationalType();

      // Errors and fatal errors trigger failOperation; warnings are left in place without failing.
      if (InformationalElement.InformationalType.kError
        .equals(informationalType)
        || InformationalElement.InformationalType.kFatalError
          .equals(informationalType)) {

        TransactionInfo.getInformationalManager().failOperation();
      }
    }
  }

  /**
   * Insert-path validation: each rule is reported straight through throwWithLookup, except the
   * past-end-date case for a participant with no primary address, which only adds a warning.
   */
  private void validateAddressDetails(ConcernRoleDtls concernRoleDtls,
    ParticipantAddressDetails details) throws AppException,
      InformationalException {

    // A local copy; changing it below does not affect the caller's flag.
    boolean primaryInd = details.primaryAddressInd;
    final Date todaysDate = Date.getCurrentDate();

    // from date mandatory
    if (details.startDate.isZero()) {
      // The start date is mandatory.
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERAL.ERR_GENERAL_FV_FROM_DATE_EMPTY), "a", 3);
    }
    if (!details.endDate.isZero()) {
      // A start date after the end date is reported; the check is skipped when there is no end
      // date.
      if (details.startDate.after(details.endDate)) {
        ValidationManagerFactory.getManager().throwWithLookup(
          new AppException(GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE), "a",
          7);

      }
    }

    // cross validation
    if (concernRoleDtls.primaryAddressID == 0) {
      // no primary address set- therefore have a primary address
      primaryInd = true;
      // concern role to have end date in the past
      if (!details.endDate.isZero() && details.endDate.before(todaysDate)) {
        // With no primary address yet, the new address is treated as primary and a past end date
        // is only a kWarning added to the informational manager. Example: no primary and an end
        // date of yesterday gives a warning and the insert continues.
        TransactionInfo.getInformationalManager();
        AppException e = new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_FV_ADDRESS_DATE_PASSED);
        ValidationManagerFactory.getManager()
          .addInfoMgrExceptionWithLookup(
            e.arg(true),
            "",
            norvora.util.exception.InformationalElement.InformationalType.kWarning,
            "a", 10);
      }
    } else if (primaryInd) {
      // concern role to have end date in the past
      if (!details.endDate.isZero() && details.endDate.before(todaysDate)) {
        // With an existing primary, a new primary address with a past end date is reported as an
        // error.
        ValidationManagerFactory
          .getManager()
          .throwWithLookup(
            new AppException(
              GENERALCONCERN.ERR_CONCERNROLE_FV_ADDRESS_DATE_PASSED), "a",
            6);
      }
    }
    // Non-person roles are checked against their registration date, persons and prospect persons
    // against their start date; a zero reference date skips the check.
    if (!CONCERNROLETYPE.PERSON.equals(concernRoleDtls.concernRoleType)
      && !CONCERNROLETYPE.PROSPECTPERSON
        .equals(concernRoleDtls.concernRoleType)) {
      if (!concernRoleDtls.registrationDate.isZero()) {
        if (concernRoleDtls.registrationDate.after(details.startDate)) {
          AppException e = new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_NONPERSON_START_DATE);
          e.arg(concernRoleDtls.concernRoleName);
          e.arg(concernRoleDtls.registrationDate);
          ValidationManagerFactory.getManager().throwWithLookup(e, "a",
            3);
        }
      }

    } else {
      if (!concernRoleDtls.startDate.isZero()) {
        if (concernRoleDtls.startDate.after(details.startDate)) {
          AppException e = new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_PERSON_START_DATE);
          e.arg(concernRoleDtls.concernRoleName);
          e.arg(concernRoleDtls.startDate);
          ValidationManagerFactory.getManager().throwWithLookup(e, "a",
            3);
        }
      }
    }

    // When the concern role has an end date, the address must neither start nor end after it.
    if (!concernRoleDtls.endDate.isZero()) {
      if (details.startDate.after(concernRoleDtls.endDate)) {
        AppException e = new AppException(
          GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
        e.arg(concernRoleDtls.concernRoleName);
        e.arg(concernRoleDtls.endDate);
        ValidationManagerFactory.getManager().throwWithLookup(e, "a",
          3);
      }
      if (!details.endDate.isZero()) {
        if (details.endDate.after(concernRoleDtls.endDate)) {
          AppException e = new AppException(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_END_DATE);
          e.arg(concernRoleDtls.concernRoleName);
          e.arg(concernRoleDtls.endDate);
          ValidationManagerFactory.getManager().throwWithLookup(e, "a",
            3);
        }
      }
    }

    // address type is mandatory
    if (details.typeCode.length() == 0) {
      // The type code is mandatory and is checked last.
      ValidationManagerFactory.getManager().throwWithLookup(
        new AppException(GENERALCONCERN.ERR_ADDRESS_FV_TYPE_EMPTY), "a",
        2);
    }
  }

  /**
   * Modify-path validation: the same date and type rules as validateAddressDetails plus
   * duplicate-client and cancelled checks, but each failure is added as a kError informational
   * message, so all are collected and reported together by failOnErrors at the end.
   */
  private void validateAddressDetailsForModify(
    ParticipantAddressDetails addressDetails) throws AppException,
      InformationalException {

    ClientMerge clientMergeObj = ClientMergeFactory.newInstance();
    ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID = addressDetails.concernRoleID;
    NorvoraInd norvoraInd = clientMergeObj
      .isConcernRoleDuplicate(concernRoleKey);

    // verify the client record is not a duplicate
    if (norvoraInd.statusInd) {
      // a concern role is a duplicate client in a merge operation
      LocalisableString infoMessage = new LocalisableString(
        BPOMAINTAINCONCERNROLEADDRESS.ERR_ADDRESS_XRV_DUPLICATE_CLIENT_MODIFY);
      // A merge duplicate is recorded as an error message rather than stopping at once, so the
      // remaining rules still run.
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          infoMessage,
          "",
          norvora.util.exception.InformationalElement.InformationalType.kError,
          "a", 0);
    }
    // check record not already cancelled
    if (RECORDSTATUS.CANCELLED.equals(addressDetails.statusCode)) {
      // The cancelled check uses the status code in the request, not the stored record.
      LocalisableString infoMessage = new LocalisableString(
        GENERAL.ERR_GENERAL_FV_NO_MODIFY_RECORD_CANCELLED);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          infoMessage,
          "",
          norvora.util.exception.InformationalElement.InformationalType.kError,
          "a", 2);
    }
    // from date is mandatory
    if (addressDetails.startDate.isZero()) {
      // A missing start date is recorded, and the start-versus-end check below still runs against
      // it.
      LocalisableString infoMessage = new LocalisableString(
        GENERAL.ERR_GENERAL_FV_FROM_DATE_EMPTY);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          infoMessage,
          "",
          norvora.util.exception.InformationalElement.InformationalType.kError,
          "a", 0);
    }
    // from date must not be after to date
    if (!addressDetails.endDate.isZero()) {
      if (addressDetails.startDate.after(addressDetails.endDate)) {
        LocalisableString infoMessage = new LocalisableString(
          GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE);
        ValidationManagerFactory
          .getManager()
          .addInfoMgrExceptionWithLookup(
            infoMessage,
            "",
            norvora.util.exception.InformationalElement.InformationalType.kError,
            "a", 0);
      }
    }
    ConcernRoleDtls concernRoleDtls;

    concernRoleDtls = concernRoleObj.read(concernRoleKey, true);
    // Non-person roles are checked against registration date and persons against start date, as on
    // the insert path.
    if (!CONCERNROLETYPE.PERSON.equals(concernRoleDtls.concernRoleType)
      && !CONCERNROLETYPE.PROSPECTPERSON
        .equals(concernRoleDtls.concernRoleType)) {
      if (!concernRoleDtls.registrationDate.isZero()) {
        if (concernRoleDtls.registrationDate
          .after(addressDetails.startDate)) {
          LocalisableString infoMessage = new LocalisableString(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_NONPERSON_START_DATE);
          infoMessage.arg(concernRoleDtls.concernRoleName);
          infoMessage.arg(concernRoleDtls.registrationDate);
          ValidationManagerFactory
            .getManager()
            .addInfoMgrExceptionWithLookup(
              infoMessage,
              "",
              norvora.util.exception.InformationalElement.InformationalType.kError,
              "a", 0);
        }
      }
    } else {
      if (!concernRoleDtls.startDate.isZero()) {
        if (concernRoleDtls.startDate.after(addressDetails.startDate)) {
          LocalisableString infoMessage = new LocalisableString(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_PERSON_START_DATE);
          infoMessage.arg(concernRoleDtls.concernRoleName);
          infoMessage.arg(concernRoleDtls.startDate);

          ValidationManagerFactory
            .getManager()
            .addInfoMgrExceptionWithLookup(
              infoMessage,
              "",
              norvora.util.exception.InformationalElement.InformationalType.kError,
              "a", 0);
        }
      }
    }

    if (!concernRoleDtls.endDate.isZero()) {
      // The concern role's end date bounds both the address start and end, as on the insert path.
      if (addressDetails.startDate.after(concernRoleDtls.endDate)) {
        LocalisableString infoMessage = new LocalisableString(
          GENERALCONCERN.ERR_CONCERNROLE_XRV_START_DATE_END_DATE);
        infoMessage.arg(concernRoleDtls.concernRoleName);
        infoMessage.arg(concernRoleDtls.endDate);
        ValidationManagerFactory
          .getManager()
          .addInfoMgrExceptionWithLookup(
            infoMessage,
            "",
            norvora.util.exception.InformationalElement.InformationalType.kError,
            "a", 0);
      }
      if (!addressDetails.endDate.isZero()) {
        if (addressDetails.endDate.after(concernRoleDtls.endDate)) {
          LocalisableString infoMessage = new LocalisableString(
            GENERALCONCERN.ERR_CONCERNROLE_XRV_END_DATE);
          infoMessage.arg(concernRoleDtls.concernRoleName);
          infoMessage.arg(concernRoleDtls.endDate);
          ValidationManagerFactory
            .getManager()
            .addInfoMgrExceptionWithLookup(
              infoMessage,
              "",
              norvora.util.exception.InformationalElement.InformationalType.kError,
              "a", 0);
        }
      }
    }
    // address type code mandatory
    if (StringUtil.isNullOrEmpty(addressDetails.typeCode)) {
      // StringUtil.isNullOrEmpty catches a null type code here as well as an empty one.
      LocalisableString infoMessage = new LocalisableString(
        GENERALCONCERN.ERR_ADDRESS_FV_TYPE_EMPTY);
      ValidationManagerFactory
        .getManager()
        .addInfoMgrExceptionWithLookup(
          infoMessage,
          "",
          norvora.util.exception.InformationalElement.InformationalType.kError,
          "a", 0);
    }

    // Runs last so that every rule above has added its message before the collected errors are
    // checked.
    failOnErrors();
  }

}
