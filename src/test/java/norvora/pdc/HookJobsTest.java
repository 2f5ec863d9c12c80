/*
 * Drives the extension points the host calls: building share details that copy PDC evidence to
 * another case, the case owner strategy, the ignore-precedents handler and the person business
 * object models. Each is fetched from the Guice injector. Helpers put an email on a person's PDC,
 * open a plain integrated case for the same participant, and read the active descriptor and its
 * evidence object back through the evidence controller, which gives the sharing tests a real
 * source record and a real target case. The sharing test stores the helper's result itself, as the
 * host would, so the second share call finds the stored copy.
 */
package norvora.pdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EMAILTYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EvidenceControllerInterface;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.entity.struct.CaseUserRoleDtls;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.dependency.impl.PrecedentChangeSetPreCommitAction;
import norvora.dependency.impl.PrecedentChangeSetTracker;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.core.sl.entity.struct.OrgObjectLinkDtls;
import norvora.pdc.bom.impl.AbstractPDCBOM;
import norvora.pdc.bom.impl.PDCBOMConstants;
import norvora.pdc.fact.PDCEmailAddressFactory;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.pdc.impl.PDCCaseOwnerAssignmentStrategy;
import norvora.pdc.impl.PDCConst;
import norvora.pdc.impl.PDCParticipantHelper;
import norvora.pdc.impl.PDCParticipantHelper.PDCShareEvidenceDetails;
import norvora.pdc.impl.PDCParticipantHelper.ShareType;
import norvora.pdc.struct.ParticipantEmailAddressDetails;
import norvora.util.ctm.bom.DependentBOM;
import norvora.util.ctm.bom.InformationalBOM;
import norvora.util.ctm.bom.SecurityBOM;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifier;
import norvora.util.ctm.bom.businessobjectinformation.BusinessObjectInformation;
import norvora.util.dataaccess.TableStore;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The hooks the host calls (evidence sharing, case owner, precedents, BOMs). */
class HookJobsTest extends PDCTestBase {

  /**
   * One injector serves the whole class; the tests ask it for the classes under test so they are
   * built with their bound dependencies rather than with new.
   */
  private static final Injector injector = GuiceWrapper.getInjector();

  @Test
  void identicalSharingInsertsThenSkipsAMatchingTarget() throws Exception {
    long anna = registerPerson("Anna", "Berg");
    // Registration makes the PDC; the added email becomes the active evidence to share.
    addEmail(anna, "anna@example.org");
    EvidenceDescriptorDtls source = descriptor(pdcCase(anna), PDCConst.PDCEMAILADDRESS);
    Object sourceObject = object(source);
    CaseKey target = newCase(anna);
    PDCParticipantHelper helper = injector.getInstance(PDCParticipantHelper.class);

    // The helper only builds share details; it writes nothing, and the store stays unchanged until
    // the host inserts.
    PDCShareEvidenceDetails share =
      helper.getPDCShareEvidenceDetails(source, sourceObject, target);
    // An INSERT whose descriptor points at the target case, keeps the participant, is flagged as
    // shared and names the source case.
    assertEquals(ShareType.INSERT, share.shareType);
    assertEquals(target.caseID, share.evidenceDescriptorDtls.caseID);
    assertEquals(anna, share.evidenceDescriptorDtls.participantID);
    assertTrue(share.evidenceDescriptorDtls.sharedInd);
    assertEquals(source.caseID, share.evidenceDescriptorDtls.sourceCaseID);
    // The evidence object is a dynamic evidence copy that carries the source email's attribute
    // value.
    assertEquals("anna@example.org",
      ((DynamicEvidenceDataDetails) share.evidenceObject).getAttribute("emailAddress").getValue());

    // the host stores the shared record; sharing the same source again finds it: nothing to do
    EIEvidenceInsertDtls insert = new EIEvidenceInsertDtls();
    // assign copies the descriptor fields from the share result into the insert details before the
    // controller stores the shared record on the target case.
    insert.descriptor.assign(share.evidenceDescriptorDtls);
    insert.evidenceObject = share.evidenceObject;
    controller().insertEvidence(insert);
    // The same source and target now find the stored copy, so the helper answers NOSHARING instead
    // of inserting a duplicate.
    assertEquals(ShareType.NOSHARING,
      helper.getPDCShareEvidenceDetails(source, sourceObject, target).shareType);
  }

  @Test
  void nonIdenticalSharingMakesTheTargetTypeInNonIdenticalEdit() throws Exception {
    long anna = registerPerson("Anna", "Berg");
    addEmail(anna, "anna@example.org");
    EvidenceDescriptorDtls source = descriptor(pdcCase(anna), PDCConst.PDCEMAILADDRESS);
    CaseKey target = newCase(anna);
    norvora.core.sl.infrastructure.struct.EvidenceTypeDtls targetType =
      new norvora.core.sl.infrastructure.struct.EvidenceTypeDtls();
    targetType.evidenceType = PDCConst.PDCPHONENUMBER;

    PDCShareEvidenceDetails share = injector.getInstance(PDCParticipantHelper.class)
      .getNonIdenticalPDCShareEvidenceDetails(source, object(source), target, targetType);
    assertEquals(ShareType.INSERT, share.shareType);
    assertEquals(PDCConst.PDCPHONENUMBER, share.evidenceDescriptorDtls.evidenceType);
    assertEquals(EVIDENCEDESCRIPTORSTATUS.NONIDENTICALINEDIT,
      share.evidenceDescriptorDtls.statusCode);
    assertEquals(target.caseID, share.evidenceDescriptorDtls.caseID);
  }

  @Test
  void caseOwnerIsTheProgramUser() throws Exception {
    // Concern role 1 belongs to no registered person; the owner strategy only needs the case
    // header.
    CaseKey caseKey = newCase(1L);
    CaseHeaderKey key = new CaseHeaderKey();
    key.caseID = caseKey.caseID;
    // The strategy is called with an empty org-object link, and the test expects exactly one case
    // user role row naming the program user.
    injector.getInstance(PDCCaseOwnerAssignmentStrategy.class)
      .createOwner(key, new OrgObjectLinkDtls());
    List<CaseUserRoleDtls> owners = TableStore.find("CaseUserRole", key, CaseUserRoleDtls.class);
    assertEquals(1, owners.size());
    assertEquals(TransactionInfo.getProgramUser(), owners.get(0).userName);
  }

  @Test
  void ignorePrecedentsActionRunsWhenTheCallThatSetItReturns() throws Exception {
    // package-private in norvora.pdc.impl (the conversion stream makes one): built as Guice does
    Object handler =
      injector.getInstance(Class.forName("norvora.pdc.impl.PDCIgnorePrecedentsHandler"));
    // getMethod only finds public methods, so setIgnorePrecedents is public; because the class
    // itself is package-private, setAccessible is still needed to invoke it from this package.
    java.lang.reflect.Method set = handler.getClass().getMethod("setIgnorePrecedents");
    set.setAccessible(true);
    PrecedentChangeSetTracker tracker = injector.getInstance(PrecedentChangeSetTracker.class);
    // Within one run, calling the setter twice leaves a single pending pre-commit action on the
    // tracker; once run returns, the tracker holds none, which shows the action was consumed when
    // the call ended.
    PrecedentChangeSetPreCommitAction pending = TransactionInfo.run(false, () -> {
      set.invoke(handler);
      set.invoke(handler);
      return tracker.getPrecedentChangeSetPreCommitAction();
    });
    assertNotNull(pending);
    assertNull(tracker.getPrecedentChangeSetPreCommitAction());
  }

  @Test
  void personBOMsDescribeTheirPDCEvidenceLinks() throws Exception {
    // Every bound informational BOM is cast to AbstractPDCBOM, so a BOM of any other kind in that
    // set would fail the test with a ClassCastException.
    Set<AbstractPDCBOM> boms = new HashSet<>();
    for (Object bom : injector.getInstance(Key.get(new TypeLiteral<Set<InformationalBOM>>() { }))) {
      boms.add((AbstractPDCBOM) bom);
    }
    // Two BOMs are expected in each of the informational, dependent and security sets.
    assertEquals(2, boms.size());
    assertEquals(2, injector.getInstance(Key.get(new TypeLiteral<Set<DependentBOM>>() { })).size());
    assertEquals(2, injector.getInstance(Key.get(new TypeLiteral<Set<SecurityBOM>>() { })).size());
    // For each BOM, the first business object's identifier type must equal the BOM's name, and
    // looking the object up by that identifier must return the same name.
    for (AbstractPDCBOM bom : boms) {
      List<BusinessObjectInformation> infos = bom.getAllBusinessObjectInformation();
      assertTrue(!infos.isEmpty(), bom.getName());
      BusinessObjectIdentifier id = infos.get(0).getBusinessObjectIdentifier();
      assertEquals(bom.getName(), id.getBusinessObjectType().get());
      assertEquals(infos.get(0).getName(), bom.getBusinessObjectInformation(id).getName());
      // Each object is expected to have two dependents, a read security set that includes the PDC
      // evidence-link list identifier, and four write security identifiers.
      assertEquals(2, bom.getDependentBusinessObjectIdentifiers(id).size());
      assertTrue(bom.getReadSecurityIdentifier()
        .contains(PDCBOMConstants.kEvidenceTypesLinkListPDCEvidenceLinks));
      assertEquals(4, bom.getWriteSecurityIdentifier().size());
      // The dependency header is built into a fresh DOM document; it lists the same two dependent
      // types, the first being the code table.
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element header = bom.getBusinessObjectDependencyHeaderElement(id, doc);
      assertEquals(2, header.getElementsByTagName("DependentBusinessObjectType").getLength());
      assertEquals("Codetable",
        header.getElementsByTagName("DependentBusinessObjectType").item(0).getTextContent());
    }
  }

  /**
   * Adds an open personal email, with no end date, through the PDC email factory so it becomes
   * active evidence on the person's PDC.
   */
  private static void addEmail(long concernRoleID, String address) throws Exception {
    ParticipantEmailAddressDetails email = new ParticipantEmailAddressDetails();
    email.concernRoleID = concernRoleID;
    email.emailAddress = address;
    email.typeCode = EMAILTYPE.PERSONAL;
    email.startDate = Date.fromISO8601("2020-01-01");
    PDCEmailAddressFactory.newInstance().insert(email);
  }

  /**
   * Returns the person's PDC case ID; the sharing tests use it as the source case.
   */
  private static long pdcCase(long concernRoleID) throws Exception {
    ConcernRoleKey key = new ConcernRoleKey();
    key.concernRoleID = concernRoleID;
    return PDCUtilFactory.newInstance().getPDCCaseIDCaseParticipantRoleID(key).caseID;
  }

  /** A case of another type (an integrated case) for the participant, as the host opens it. */
  private static CaseKey newCase(long concernRoleID) throws Exception {
    CaseHeaderDtls header = new CaseHeaderDtls();
    // nextID supplies a fresh key; the header is inserted directly as an open integrated case with
    // no evidence, so anything on it afterwards comes from the test.
    header.caseID = TableStore.nextID();
    header.concernRoleID = concernRoleID;
    header.caseTypeCode = CASETYPECODE.INTEGRATEDCASE;
    header.statusCode = CASESTATUS.OPEN;
    CaseHeaderFactory.newInstance().insert(header);
    CaseKey key = new CaseKey();
    key.caseID = header.caseID;
    return key;
  }

  /**
   * The factory result is cast to the controller interface so the helpers can list, read and
   * insert evidence through it.
   */
  private static EvidenceControllerInterface controller() {
    return (EvidenceControllerInterface) EvidenceControllerFactory.newInstance();
  }

  /**
   * Scans the case's active evidence for the first record of the type and reads its full
   * descriptor; if none is found it fails with an AssertionError naming the type.
   */
  private static EvidenceDescriptorDtls descriptor(long caseID, String type) throws Exception {
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;
    for (ECActiveEvidenceDtls active : controller().listActive(caseKey).dtls) {
      if (type.equals(active.evidenceType)) {
        norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey key =
          new norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey();
        key.evidenceDescriptorID = active.evidenceDescriptorID;
        return controller().readEvidenceDescriptorDtls(key);
      }
    }
    throw new AssertionError("no active " + type);
  }

  /**
   * The descriptor's relatedID is the evidence ID, and together with the type it forms the key
   * that readEvidence needs to return the stored evidence object.
   */
  private static Object object(EvidenceDescriptorDtls descriptor) throws Exception {
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = descriptor.relatedID;
    key.evidenceType = descriptor.evidenceType;
    return controller().readEvidence(key).evidenceObject;
  }
}
