// Stand-in for the host platform: the host's own bindings that the module injects.
package norvora.util.persistence;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.impl.AllocateParticipantID;
import norvora.core.sl.impl.CaseTypeEvidence;
import norvora.evidence.impl.EvidenceTypeNature;

public final class HostModule extends AbstractModule {

  @Override
  protected void configure() {
    MapBinder<String, CaseTypeEvidence> caseTypeEvidence =
      MapBinder.newMapBinder(binder(), String.class, CaseTypeEvidence.class);
    for (String caseType : new String[] {CASETYPECODE.INTEGRATEDCASE,
      CASETYPECODE.PARTICIPANTDATACASE, CASETYPECODE.PRODUCTDELIVERY}) {
      caseTypeEvidence.addBinding(caseType).to(CaseTypeEvidence.class);
    }
    MapBinder.newMapBinder(binder(), EVIDENCENATUREEntry.class, EvidenceTypeNature.class)
      .addBinding(EVIDENCENATUREEntry.get(EVIDENCENATURE.DYNAMIC)).to(EvidenceTypeNature.class);
    MapBinder.newMapBinder(binder(), String.class, AllocateParticipantID.class)
      .addBinding("PERSON").to(AllocateParticipantID.class);
  }
}
