// Stand-in for the host platform: the evidence controller: descriptors and evidence objects on the table store, validation, activation and its events, multi-record lists.
package norvora.core.sl.infrastructure.impl;

import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.CASETYPECODEEntry;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.intf.EvidenceController;
import norvora.core.sl.infrastructure.struct.ApplyChangesEvidenceLists;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtls;
import norvora.core.sl.infrastructure.struct.ECActiveEvidenceDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.core.sl.struct.MultiEvidenceDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.message.GENERAL;
import norvora.pdc.impl.PDCEvents;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.AppException;
import norvora.util.exception.CatEntry;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

/**
 * Every record has a descriptor (table EvidenceDescriptor) whose relatedID is the evidence ID.
 * Dynamic evidence objects are kept as copies (table EvidenceObject); any other evidence object is
 * a row of its own entity (ConcernRoleDtls in table ConcernRole, ID field from ConcernRoleKey).
 * A change starts in edit and is activated when the EvidenceActivation of the case's type says so
 * (evidence of no case, i.e. participant evidence, at once): validated, made active (superseding
 * the version it replaces) and announced to the type's EvidenceEventsListener and every PDCEvents.
 * The lists of a record's fellows to modify or discard with it go through the type's
 * MultiEvidenceFilters.
 */
public class EvidenceControllerInterface implements EvidenceController {

  static final String kDescriptors = "EvidenceDescriptor";

  static final String kObjects = "EvidenceObject";

  /** The status of a removed record (the descriptor status code table has no entry for it). */
  static final String kCanceled = "CANCELED";

  /** The entity row class of each non-dynamic evidence type seen, for readEvidence. */
  private static final Map<String, Class<?>> entityClasses =
    new java.util.concurrent.ConcurrentHashMap<String, Class<?>>();

  /** A stored dynamic evidence object. */
  public static final class EvidenceObject extends Struct<EvidenceObject> {

    public long evidenceID = 0L;

    public String evidenceType = "";

    public Object evidenceObject;
  }

  public void insertEvidence(EIEvidenceInsertDtls dtls)
    throws AppException, InformationalException {
    EvidenceDescriptorDtls descriptor = new EvidenceDescriptorDtls();
    descriptor.assign(dtls.descriptor);
    descriptor.relatedID = storeNew(descriptor.evidenceType, dtls.evidenceObject);
    descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    descriptor.newInd = true;
    descriptor.successionID = TableStore.nextID();
    descriptor.correctionSetID = TableStore.nextID();
    descriptor.sharedInstanceID = TableStore.nextID();
    TableStore.insert(kDescriptors, descriptor, "evidenceDescriptorID");
    recordHistory(descriptor);
    EvidenceEventsListener listener = listener(descriptor.evidenceType);
    if (listener != null) {
      listener.insertedEvidence(descriptor);
    }
    activateIfAllowed(descriptor, null, "INSERT");
  }

  public void modifyEvidence(EIEvidenceKey key, EIEvidenceModifyDtls dtls)
    throws AppException, InformationalException {
    if (!(dtls.evidenceObject instanceof DynamicEvidenceDataDetails)) {
      // Participant evidence is changed in place in its own entity.
      entityClasses.put(key.evidenceType, dtls.evidenceObject.getClass());
      writeEntity(dtls.evidenceObject);
      EvidenceDescriptorDtls descriptor = findDescriptor(key);
      if (descriptor != null) {
        EvidenceDescriptorDtls previous =
          (EvidenceDescriptorDtls) Struct.copyOf(descriptor, EvidenceDescriptorDtls.class);
        applyDescriptorChanges(descriptor, dtls);
        TableStore.modify(kDescriptors, idKey(descriptor), descriptor);
        raiseModified(descriptor);
        raiseActivated(descriptor, previous);
      }
      return;
    }
    EvidenceDescriptorDtls current = readDescriptor(key);
    if (EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(current.statusCode)) {
      // A new version in the same succession replaces the active one once activated.
      EvidenceDescriptorDtls next =
        (EvidenceDescriptorDtls) Struct.copyOf(current, EvidenceDescriptorDtls.class);
      next.evidenceDescriptorID = 0L;
      next.relatedID = storeNew(current.evidenceType, dtls.evidenceObject);
      next.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
      next.newInd = false;
      applyDescriptorChanges(next, dtls);
      TableStore.insert(kDescriptors, next, "evidenceDescriptorID");
      recordHistory(next);
      raiseModified(next);
      activateIfAllowed(next, current, "MODIFY");
    } else {
      // A record still in edit is changed in place.
      storeObject(current.relatedID, current.evidenceType, dtls.evidenceObject);
      applyDescriptorChanges(current, dtls);
      TableStore.modify(kDescriptors, idKey(current), current);
      raiseModified(current);
      activateIfAllowed(current, activeInSuccession(current.successionID), "MODIFY");
    }
  }

  public void removeEvidence(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    EvidenceDescriptorDtls descriptor = readEvidenceDescriptorDtls(key);
    if (activationAllowed(descriptor, "REMOVE")) {
      cancel(descriptor);
    } else {
      descriptor.pendingRemovalInd = true;
      TableStore.modify(kDescriptors, idKey(descriptor), descriptor);
    }
  }

  public void removeEvidence(EIEvidenceKey key, EIEvidenceModifyDtls dtls)
    throws AppException, InformationalException {
    if (dtls.evidenceObject != null
      && !(dtls.evidenceObject instanceof DynamicEvidenceDataDetails)) {
      entityClasses.put(key.evidenceType, dtls.evidenceObject.getClass());
      writeEntity(dtls.evidenceObject);
    }
    EvidenceDescriptorDtls descriptor = findDescriptor(key);
    if (descriptor != null && !kCanceled.equals(descriptor.statusCode)) {
      removeEvidence(idKey(descriptor));
    }
  }

  /** Carries out a removal that is pending. */
  public void applyRemoval(EvidenceKey key) throws AppException, InformationalException {
    EvidenceDescriptorKey descriptorKey = new EvidenceDescriptorKey();
    descriptorKey.evidenceDescriptorID = key.evidenceDescriptorID;
    cancel(readEvidenceDescriptorDtls(descriptorKey));
  }

  /** Activates each listed record that is still in edit. */
  public void applyEvidenceChanges(CaseKey caseKey, ApplyChangesEvidenceLists lists)
    throws AppException, InformationalException {
    for (EvidenceKey key : lists.newAndUpdateList.dtls) {
      EvidenceDescriptorKey descriptorKey = new EvidenceDescriptorKey();
      descriptorKey.evidenceDescriptorID = key.evidenceDescriptorID;
      EvidenceDescriptorDtls descriptor = readEvidenceDescriptorDtls(descriptorKey);
      if (!EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(descriptor.statusCode)
        && !kCanceled.equals(descriptor.statusCode)
        && !EVIDENCEDESCRIPTORSTATUS.SUPERSEDED.equals(descriptor.statusCode)) {
        activate(descriptor, activeInSuccession(descriptor.successionID));
      }
    }
  }

  public EIEvidenceReadDtls readEvidence(EIEvidenceKey key)
    throws AppException, InformationalException {
    EIEvidenceReadDtls result = new EIEvidenceReadDtls();
    EvidenceDescriptorDtls descriptor = findDescriptor(key);
    if (descriptor != null) {
      result.descriptor.assign(descriptor);
    }
    Class<?> entity = entityClasses.get(key.evidenceType);
    if (entity != null) {
      result.evidenceObject = readEntity(entity, key.evidenceID);
      return result;
    }
    List<EvidenceObject> stored = TableStore.find(kObjects, key, EvidenceObject.class);
    if (descriptor == null || stored.isEmpty()) {
      throw new RecordNotFoundException(kDescriptors);
    }
    result.evidenceObject = copy(stored.get(0).evidenceObject);
    return result;
  }

  public EvidenceDescriptorDtls readEvidenceDescriptorDtls(EvidenceDescriptorKey key)
    throws AppException {
    List<EvidenceDescriptorDtls> rows =
      TableStore.find(kDescriptors, key, EvidenceDescriptorDtls.class);
    if (rows.isEmpty()) {
      throw new RecordNotFoundException(kDescriptors);
    }
    return rows.get(0);
  }

  /** The active evidence of the case. */
  public ECActiveEvidenceDtlsList listActive(CaseKey key) {
    ECActiveEvidenceDtlsList result = new ECActiveEvidenceDtlsList();
    for (EvidenceDescriptorDtls d : TableStore.find(kDescriptors, key,
      EvidenceDescriptorDtls.class)) {
      if (EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(d.statusCode)) {
        ECActiveEvidenceDtls dtls = new ECActiveEvidenceDtls();
        dtls.assign(d);
        dtls.evidenceID = d.relatedID;
        result.dtls.addRef(dtls);
      }
    }
    return result;
  }

  /** The case's other active records of the record's type offered to be modified with it. */
  public ECActiveEvidenceDtlsList listMultiModify(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    return listFellows(key, true);
  }

  /** The case's other active records of the record's type offered to be discarded with it. */
  public ECActiveEvidenceDtlsList listMultiDiscard(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    return listFellows(key, false);
  }

  /** The other active records of the type on the record's case that the type's filters keep. */
  private ECActiveEvidenceDtlsList listFellows(EvidenceDescriptorKey key, boolean modify)
    throws AppException, InformationalException {
    EvidenceDescriptorDtls descriptor = readEvidenceDescriptorDtls(key);
    MultiEvidenceFiltersImpl filters = (MultiEvidenceFiltersImpl) bound(new TypeLiteral<Map<String,
      MultiEvidenceFilters>>() { }, Collections.emptyMap()).get(descriptor.evidenceType);
    if (filters != null) {
      EIEvidenceKey evidenceKey = new EIEvidenceKey();
      evidenceKey.evidenceID = descriptor.relatedID;
      evidenceKey.evidenceType = descriptor.evidenceType;
      filters.currentEvidence = (DynamicEvidenceDataDetails) readEvidence(evidenceKey).evidenceObject;
    }
    CaseKey caseKey = new CaseKey();
    caseKey.caseID = descriptor.caseID;
    ECActiveEvidenceDtlsList result = new ECActiveEvidenceDtlsList();
    for (ECActiveEvidenceDtls other : listActive(caseKey).dtls) {
      MultiEvidenceDtls fellow = new MultiEvidenceDtls();
      fellow.evidenceDescriptorID = other.evidenceDescriptorID;
      if (other.evidenceType.equals(descriptor.evidenceType)
        && other.evidenceDescriptorID != descriptor.evidenceDescriptorID
        && (filters == null || !(modify ? filters.excludeEvidenceFromMultiModify(fellow)
          : filters.excludeEvidenceFromMultiDiscard(fellow)))) {
        result.dtls.addRef(other);
      }
    }
    return result;
  }

  @Override
  public EvidenceDescriptorDtls getLastInSuccession(SuccessionID key) throws AppException {
    EvidenceDescriptorDtls last = null;
    for (EvidenceDescriptorDtls d : TableStore.find(kDescriptors, key,
      EvidenceDescriptorDtls.class)) {
      if (last == null || d.evidenceDescriptorID > last.evidenceDescriptorID) {
        last = d;
      }
    }
    if (last == null) {
      throw new RecordNotFoundException(kDescriptors);
    }
    return last;
  }

  // Activation --------------------------------------------------------------------------------

  private void activateIfAllowed(EvidenceDescriptorDtls descriptor,
    EvidenceDescriptorDtls previous, String operation)
    throws AppException, InformationalException {
    if (activationAllowed(descriptor, operation)) {
      activate(descriptor, previous);
    }
  }

  /** Participant evidence (no case) always; case evidence when its case type's activation says so. */
  private boolean activationAllowed(EvidenceDescriptorDtls descriptor, String operation)
    throws AppException, InformationalException {
    if (descriptor.caseID == 0L) {
      return true;
    }
    CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
    caseHeaderKey.caseID = descriptor.caseID;
    String caseType = CaseHeaderFactory.newInstance().read(caseHeaderKey).caseTypeCode;
    EvidenceActivation activation = bound(new TypeLiteral<Map<CASETYPECODEEntry,
      EvidenceActivation>>() { }, Collections.emptyMap()).get(CASETYPECODEEntry.get(caseType));
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = descriptor.relatedID;
    key.evidenceType = descriptor.evidenceType;
    return activation != null
      && activation.isActivate(key, EVIDENCEOPERATIONTYPEEntry.get(operation)).activateInd;
  }

  /**
   * Validates (unless the type's validation handler suppresses it: the type's rules, and the
   * transaction must hold no error), makes the record active, supersedes the previous version and
   * raises the activation.
   */
  private void activate(EvidenceDescriptorDtls descriptor, EvidenceDescriptorDtls previous)
    throws AppException, InformationalException {
    EvidenceValidationHandler handler = bound(new TypeLiteral<Map<String,
      EvidenceValidationHandler>>() { }, Collections.emptyMap()).get(descriptor.evidenceType);
    if (handler == null || !handler.shouldSuppressValidations(descriptor)) {
      validate(descriptor);
      TransactionInfo.getInformationalManager().failOperation();
    }
    if (previous != null) {
      previous.statusCode = EVIDENCEDESCRIPTORSTATUS.SUPERSEDED;
      TableStore.modify(kDescriptors, idKey(previous), previous);
    }
    descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    TableStore.modify(kDescriptors, idKey(descriptor), descriptor);
    raiseActivated(descriptor, previous);
    ReciprocalEvidenceHandler.activated(this, descriptor, previous);
  }

  /**
   * Gives the validation manager an error for each rule of the type's definition that the dynamic
   * evidence breaks: a mandatory attribute left empty, a to date before the from date.
   */
  private static void validate(EvidenceDescriptorDtls descriptor) {
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = descriptor.relatedID;
    key.evidenceType = descriptor.evidenceType;
    for (EvidenceObject row : TableStore.find(kObjects, key, EvidenceObject.class)) {
      DynamicEvidenceDataDetails evidence = (DynamicEvidenceDataDetails) row.evidenceObject;
      EvidenceTypeVersionDef version = evidence.getEvidenceTypeVersionDefinition();
      ValidationManager manager = ValidationManagerFactory.getManager();
      for (Map.Entry<String, CatEntry> rule : version.getMandatoryAttributes().entrySet()) {
        Object value = evidence.getAttributeValue(rule.getKey());
        if ("".equals(value) || Long.valueOf(0L).equals(value)) {
          manager.addValidationHelperExceptionWithLookup(new AppException(rule.getValue()), "a", 0);
        }
      }
      List<String> dates = version.getFromToDates();
      if (!dates.isEmpty()) {
        Date to = (Date) evidence.getAttributeValue(dates.get(1));
        if (!to.isZero() && to.before((Date) evidence.getAttributeValue(dates.get(0)))) {
          manager.addValidationHelperExceptionWithLookup(
            new AppException(GENERAL.ERR_GENERAL_XFV_FROM_DATE_TO_DATE), "a", 0);
        }
      }
    }
  }

  private void cancel(EvidenceDescriptorDtls descriptor)
    throws AppException, InformationalException {
    descriptor.statusCode = kCanceled;
    descriptor.pendingRemovalInd = false;
    TableStore.modify(kDescriptors, idKey(descriptor), descriptor);
    if (pdcEventsEnabled()) {
      for (PDCEvents events : pdcEvents()) {
        events.removedEvidenceActivated(descriptor);
      }
    }
    ReciprocalEvidenceHandler.removed(this, descriptor);
  }

  // Events ------------------------------------------------------------------------------------

  private void raiseModified(EvidenceDescriptorDtls descriptor)
    throws AppException, InformationalException {
    EvidenceEventsListener listener = listener(descriptor.evidenceType);
    if (listener != null) {
      listener.modifiedEvidence(descriptor);
    }
  }

  /** Inserted when there is no previous version, else modified with the previous descriptor. */
  private void raiseActivated(EvidenceDescriptorDtls descriptor, EvidenceDescriptorDtls previous)
    throws AppException, InformationalException {
    EvidenceEventsListener listener = listener(descriptor.evidenceType);
    if (listener != null && !"DisableEvidenceActivationEvents".equals(
      TransactionInfo.getFacadeScopeObject(EvidenceEventsListener.class.getName()))) {
      if (previous == null) {
        listener.insertedEvidenceActivated(descriptor);
      } else {
        listener.modifiedEvidenceActivated(descriptor, previous);
      }
    }
    if (pdcEventsEnabled()) {
      for (PDCEvents events : pdcEvents()) {
        if (previous == null) {
          events.insertedEvidenceActivated(descriptor);
        } else {
          events.modifiedEvidenceActivated(descriptor, previous);
        }
      }
    }
  }

  private static boolean pdcEventsEnabled() {
    return !"DisableAllPDCEvents".equals(
      TransactionInfo.getFacadeScopeObject(PDCEvents.class.getName()));
  }

  private static Set<PDCEvents> pdcEvents() {
    return bound(new TypeLiteral<Set<PDCEvents>>() { }, Collections.emptySet());
  }

  private static EvidenceEventsListener listener(String evidenceType) {
    return bound(new TypeLiteral<Map<String, EvidenceEventsListener>>() { },
      Collections.emptyMap()).get(evidenceType);
  }

  /** The injector's instance of the type, or none when nothing binds it. */
  private static <T> T bound(TypeLiteral<T> type, T none) {
    Binding<T> binding = GuiceWrapper.getInjector().getExistingBinding(Key.get(type));
    return binding == null ? none : binding.getProvider().get();
  }

  // Store -------------------------------------------------------------------------------------

  private static EvidenceDescriptorKey idKey(EvidenceDescriptorDtls descriptor) {
    EvidenceDescriptorKey key = new EvidenceDescriptorKey();
    key.evidenceDescriptorID = descriptor.evidenceDescriptorID;
    return key;
  }

  /** The latest descriptor of the evidence record, or null. */
  private static EvidenceDescriptorDtls findDescriptor(EIEvidenceKey key) {
    RelatedIDAndEvidenceTypeKey related = new RelatedIDAndEvidenceTypeKey();
    related.relatedID = key.evidenceID;
    related.evidenceType = key.evidenceType;
    List<EvidenceDescriptorDtls> rows =
      TableStore.find(kDescriptors, related, EvidenceDescriptorDtls.class);
    return rows.isEmpty() ? null : rows.get(rows.size() - 1);
  }

  private static EvidenceDescriptorDtls readDescriptor(EIEvidenceKey key) throws AppException {
    EvidenceDescriptorDtls descriptor = findDescriptor(key);
    if (descriptor == null) {
      throw new RecordNotFoundException(kDescriptors);
    }
    return descriptor;
  }

  private static EvidenceDescriptorDtls activeInSuccession(long successionID) {
    SuccessionID key = new SuccessionID();
    key.successionID = successionID;
    for (EvidenceDescriptorDtls d : TableStore.find(kDescriptors, key,
      EvidenceDescriptorDtls.class)) {
      if (EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(d.statusCode)) {
        return d;
      }
    }
    return null;
  }

  private static void applyDescriptorChanges(EvidenceDescriptorDtls descriptor,
    EIEvidenceModifyDtls dtls) {
    if (!dtls.descriptor.receivedDate.isZero()) {
      descriptor.receivedDate = dtls.descriptor.receivedDate;
    }
    if (!dtls.descriptor.changeReason.isEmpty()) {
      descriptor.changeReason = dtls.descriptor.changeReason;
    }
  }

  private static void recordHistory(EvidenceDescriptorDtls descriptor) {
    EvidenceChangeHistoryDtls history = new EvidenceChangeHistoryDtls();
    history.evidenceDescriptorID = descriptor.evidenceDescriptorID;
    history.changeType = EVIDENCECHANGETYPE.INPUT;
    history.changeDateTime = DateTime.getCurrentDateTime();
    TableStore.insert("EvidenceChangeHistory", history, "");
  }

  /** Stores a new evidence object and gives its evidence ID. */
  private static long storeNew(String evidenceType, Object evidenceObject) throws AppException {
    if (evidenceObject instanceof DynamicEvidenceDataDetails) {
      long evidenceID = TableStore.nextID();
      storeObject(evidenceID, evidenceType, evidenceObject);
      return evidenceID;
    }
    entityClasses.put(evidenceType, evidenceObject.getClass());
    String idField = idField(evidenceObject.getClass());
    if (!viaEntity(evidenceObject, null)) {
      TableStore.insert(table(evidenceObject.getClass()), evidenceObject, idField);
    }
    try {
      return evidenceObject.getClass().getField(idField).getLong(evidenceObject);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void storeObject(long evidenceID, String evidenceType, Object evidenceObject) {
    EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = evidenceID;
    key.evidenceType = evidenceType;
    TableStore.remove(kObjects, key);
    EvidenceObject row = new EvidenceObject();
    row.evidenceID = evidenceID;
    row.evidenceType = evidenceType;
    row.evidenceObject = copy(evidenceObject);
    ((DynamicEvidenceDataDetails) row.evidenceObject).setID(evidenceID);
    TableStore.insert(kObjects, row, "");
  }

  private static Object copy(Object evidenceObject) {
    return evidenceObject instanceof DynamicEvidenceDataDetails
      ? ((DynamicEvidenceDataDetails) evidenceObject).copy() : evidenceObject;
  }

  /** Table of an entity row class: ConcernRoleDtls is a row of ConcernRole. */
  private static String table(Class<?> rowClass) {
    return rowClass.getSimpleName().replaceFirst("Dtls$", "");
  }

  /** The ID field of an entity row class: the one long field of its key (ConcernRoleKey). */
  private static String idField(Class<?> rowClass) {
    try {
      Field[] fields =
        Class.forName(rowClass.getName().replaceFirst("Dtls$", "Key")).getFields();
      if (fields.length == 1 && fields[0].getType() == long.class) {
        return fields[0].getName();
      }
    } catch (ClassNotFoundException e) {
      // no key struct
    }
    throw new IllegalStateException("no single long key for " + rowClass.getName());
  }

  private static Object idKeyOf(Class<?> rowClass, long id) {
    try {
      Object key = Class.forName(rowClass.getName().replaceFirst("Dtls$", "Key"))
        .getDeclaredConstructor().newInstance();
      key.getClass().getField(idField(rowClass)).setLong(key, id);
      return key;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Inserts (no key) or modifies the row through its entity's insert or modify where the entity
   * (norvora.core.fact.XFactory for XDtls) runs its own rules there (AlternateName forms the
   * fullName); false where it has no such entity.
   */
  private static boolean viaEntity(Object row, Object key) throws AppException {
    try {
      java.lang.reflect.Method make = Class.forName(row.getClass().getName()
        .replace(".struct.", ".fact.").replaceFirst("Dtls$", "Factory")).getMethod("newInstance");
      Class<?> entity = make.getReturnType();
      if (key == null) {
        entity.getMethod("insert", row.getClass()).invoke(make.invoke(null), row);
      } else {
        entity.getMethod("modify", key.getClass(), row.getClass())
          .invoke(make.invoke(null), key, row);
      }
      return true;
    } catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getCause() instanceof AppException) {
        throw (AppException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      return false;
    }
  }

  private static void writeEntity(Object row) throws AppException {
    try {
      long id = row.getClass().getField(idField(row.getClass())).getLong(row);
      if (!viaEntity(row, idKeyOf(row.getClass(), id))
        && TableStore.modify(table(row.getClass()), idKeyOf(row.getClass(), id), row) == 0) {
        throw new RecordNotFoundException(table(row.getClass()));
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Object readEntity(Class<?> rowClass, long id) throws AppException {
    List<?> rows = TableStore.find(table(rowClass), idKeyOf(rowClass, id), rowClass);
    if (rows.isEmpty()) {
      throw new RecordNotFoundException(table(rowClass));
    }
    return rows.get(0);
  }
}
