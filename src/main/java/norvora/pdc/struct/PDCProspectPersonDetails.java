package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

public final class PDCProspectPersonDetails extends Struct<PDCProspectPersonDetails> {

}
