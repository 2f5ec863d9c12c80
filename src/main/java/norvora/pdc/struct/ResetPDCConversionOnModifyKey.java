package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

public final class ResetPDCConversionOnModifyKey extends Struct<ResetPDCConversionOnModifyKey> {

}
