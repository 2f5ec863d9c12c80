package norvora.pdc.impl;

import com.google.inject.Singleton;

import norvora.codetable.ALTERNATENAMETYPE;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.AlternateNameFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.PersonFactory;
import norvora.core.fact.ProspectPersonFactory;
import norvora.core.intf.AlternateName;
import norvora.core.intf.ConcernRole;
import norvora.core.intf.Person;
import norvora.core.intf.ProspectPerson;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.struct.AlternateNameReadMultiStatusStruct;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.NameReadMultiDtls;
import norvora.core.struct.NameReadMultiDtlsList;
import norvora.core.struct.PersonDtls;
import norvora.core.struct.PersonKey;
import norvora.core.struct.ProspectPersonDtls;
import norvora.core.struct.ProspectPersonKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the class which sets the primary Alternate Name on the
 * ConcernRole.
 *
 *
 */
@Singleton
class PDCPrimaryAlternateNameHandlerImpl
  implements PDCPrimaryAlternateNameHandler {

  protected PDCPrimaryAlternateNameHandlerImpl() {

  }

  /**
   * Chooses the participant's primary alternate name from the active names by type priority alone.
   * It writes the choice only when its type differs from the current primary's type. If the person
   * or prospect person record is missing, or no active name is left, it returns without any
   * change.
   */
  @Override
  public void setPrimaryAlternateName(EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {
    final AlternateName alternateNameObj = AlternateNameFactory.newInstance();
    final Person personObj = PersonFactory.newInstance();
    final ProspectPerson prospectPersonObj = ProspectPersonFactory.newInstance();

    final AlternateNameReadMultiStatusStruct alternateNameReadMultiStatusStruct = new AlternateNameReadMultiStatusStruct();

    alternateNameReadMultiStatusStruct.concernRoleID = evidenceDescriptorDtls.participantID;

    alternateNameReadMultiStatusStruct.nameStatus = RECORDSTATUS.NORMAL;

    final NameReadMultiDtlsList nameReadMultiDtlsList = alternateNameObj
        .searchActiveByConcernRole(alternateNameReadMultiStatusStruct);

    // read details of the participant
    final ConcernRole concernRoleObj = ConcernRoleFactory.newInstance();

    final ConcernRoleKey concernRoleKey = new ConcernRoleKey();

    concernRoleKey.concernRoleID = evidenceDescriptorDtls.participantID;

    final ConcernRoleDtls concernRoleDtls = concernRoleObj
        .read(concernRoleKey);

    String currentPrimaryAlternateNameTypeCode = "";
    final List<SortedAlternateName> list = new ArrayList<>();

    for (final NameReadMultiDtls nameReadMultiDtls : nameReadMultiDtlsList.dtls) {
      final SortedAlternateName sortedAlternateName = new SortedAlternateName(
          nameReadMultiDtls);

      list.add(sortedAlternateName);

      // The person or prospect person record is read again for every name. For any other concern
      // role type, the current type code is never set.
      if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
        final PersonKey personKey = new PersonKey();

        final NotFoundIndicator notFoundIndicator = new NotFoundIndicator();

        personKey.concernRoleID = concernRoleKey.concernRoleID;

        final PersonDtls personDtls = personObj.read(notFoundIndicator,
            personKey);

        // A missing person record ends the method before sorting, so nothing is modified.
        if (notFoundIndicator.isNotFound()) {

          return;
        }

        // The name whose ID equals the stored primaryAlternateNameID supplies the current type.
        if (nameReadMultiDtls.alternateNameID == personDtls.primaryAlternateNameID) {
          currentPrimaryAlternateNameTypeCode = nameReadMultiDtls.nameType;
        }

      } else if (concernRoleDtls.concernRoleType
          .equals(CONCERNROLETYPE.PROSPECTPERSON)) {
        final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

        final NotFoundIndicator notFoundIndicator = new NotFoundIndicator();

        prospectPersonKey.concernRoleID = concernRoleKey.concernRoleID;

        final ProspectPersonDtls prospectPersonDtls = prospectPersonObj.read(notFoundIndicator,
            prospectPersonKey);

        if (notFoundIndicator.isNotFound()) {

          return;
        }

        if (nameReadMultiDtls.alternateNameID == prospectPersonDtls.primaryAlternateNameID) {
          currentPrimaryAlternateNameTypeCode = nameReadMultiDtls.nameType;
        }
      }

    }

    // The order is registered, preferred, alias, then all others. compareTo has no tie-breaker and
    // Collections.sort is stable, so names of equal type keep the order the search returned them
    // in.
    Collections.sort(list);

    // With no active name left, the current primary is left as it is.
    if (list.isEmpty()) {

      return;
    }

    final SortedAlternateName newPrimaryAlternateName = list.get(0);

    // only modify if different - otherwise do not modify and allow to be
    // sorted in order it was entered.
    if (!newPrimaryAlternateName.getNameType().equals(currentPrimaryAlternateNameTypeCode)) {
      // Only the type is compared, so another name of the same type never replaces the current
      // primary. Example: the primary is a preferred name and a registered name is added, so the
      // registered name becomes primary. Adding a second alias while the primary is an alias
      // changes nothing.
      this.modifyParticipant(concernRoleKey, newPrimaryAlternateName);
    }

  }

  /**
   * Class used to sort the names into the correct order to
   * replace the current primary alternate name.
   *
   *
   */
  class SortedAlternateName implements Comparable<SortedAlternateName> {

    /**
     * Constructor
     *
     * @param nameReadMultiDtls
     *          - Alternate name
     */
    SortedAlternateName(NameReadMultiDtls nameReadMultiDtls) {

      this.alternateNameID = nameReadMultiDtls.alternateNameID;

      // Priority 1 to 4. Every type not listed shares 4.
      if (nameReadMultiDtls.nameType.equals(ALTERNATENAMETYPE.REGISTERED)) {
        this.sortOrder = 1;
      } else if (nameReadMultiDtls.nameType
          .equals(ALTERNATENAMETYPE.PREFERRED)) {
        this.sortOrder = 2;
      } else if (nameReadMultiDtls.nameType.equals(ALTERNATENAMETYPE.ALIAS)) {
        this.sortOrder = 3;
      } else {
        this.sortOrder = 4;
      }

      this.nameType = nameReadMultiDtls.nameType;
    }

    /** The alternateNameID */
    private final long alternateNameID;

    /** The sort order i.e. the order in comparison to others */
    private Integer sortOrder;

    /** The type of the Alternate Name on the ConcernRole */
    private final String nameType;

    public long getAlternateNameID() {

      return alternateNameID;
    }

    public Integer getSortOrder() {

      return sortOrder;
    }

    public String getNameType() {

      return nameType;
    }

    @Override
    public int compareTo(SortedAlternateName o) {

      return this.getSortOrder().compareTo(o.getSortOrder());
    }

  }

  /**
   * Sets the new primary alternate name on the person or prospect person
   * record.
   *
   * @param concernRoleKey
   * @param newPrimaryAlternateName
   * @throws AppException
   * @throws InformationalException
   */
  private void modifyParticipant(ConcernRoleKey concernRoleKey,
      final SortedAlternateName newPrimaryAlternateName)
      throws AppException, InformationalException {
    // read details of the participant
    final ConcernRoleDtls concernRoleDtls = ConcernRoleFactory.newInstance()
        .read(concernRoleKey);

    // Only PERSON and PROSPECTPERSON records hold primaryAlternateNameID. Other types are left
    // unchanged.
    if (concernRoleDtls.concernRoleType.equals(CONCERNROLETYPE.PERSON)) {
      final Person personObj = PersonFactory.newInstance();

      final PersonKey personKey = new PersonKey();

      personKey.concernRoleID = concernRoleKey.concernRoleID;

      final PersonDtls personDtls = PersonFactory.newInstance().read(personKey);

      personDtls.primaryAlternateNameID = newPrimaryAlternateName
          .getAlternateNameID();

      personObj.pdcModify(personKey, personDtls);

    } else if (concernRoleDtls.concernRoleType
        .equals(CONCERNROLETYPE.PROSPECTPERSON)) {

      final ProspectPerson prospectPersonObj = ProspectPersonFactory
          .newInstance();

      final ProspectPersonKey prospectPersonKey = new ProspectPersonKey();

      prospectPersonKey.concernRoleID = concernRoleKey.concernRoleID;

      final ProspectPersonDtls prospectPersonDtls = ProspectPersonFactory
          .newInstance().read(prospectPersonKey);

      prospectPersonDtls.primaryAlternateNameID = newPrimaryAlternateName
          .getAlternateNameID();

      prospectPersonObj.pdcModify(prospectPersonKey, prospectPersonDtls);
    }

  }

}
