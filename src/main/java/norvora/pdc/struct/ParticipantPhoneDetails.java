package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

public final class ParticipantPhoneDetails extends Struct<ParticipantPhoneDetails> {

}
