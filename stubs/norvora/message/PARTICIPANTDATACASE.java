// Stand-in for the host platform: message catalogue PARTICIPANTDATACASE.
package norvora.message;

import norvora.util.exception.CatEntry;

public final class PARTICIPANTDATACASE {

  public static final CatEntry ERR_PDC_CASE_DOES_NOT_EXIST = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_CASE_DOES_NOT_EXIST");

  public static final CatEntry ERR_PDC_EVIDENCE_NOT_FOUND = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_EVIDENCE_NOT_FOUND");

  public static final CatEntry ERR_PDC_FV_CREATE_CONCERN_ROLE_TYPE_INVALID = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_FV_CREATE_CONCERN_ROLE_TYPE_INVALID");

  public static final CatEntry ERR_PDC_FV_RESOLVE_CONCERN_ROLE_TYPE_INVALID = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_FV_RESOLVE_CONCERN_ROLE_TYPE_INVALID");

  public static final CatEntry ERR_PDC_MAINTENANCE_EVIDENCE_NOT_IN_LIST = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_MAINTENANCE_EVIDENCE_NOT_IN_LIST");

  public static final CatEntry ERR_PDC_MRE_CASE = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_MRE_CASE");

  public static final CatEntry ERR_PDC_XRV_CASE_EXIST = new CatEntry("PARTICIPANTDATACASE", "ERR_PDC_XRV_CASE_EXIST");
}
