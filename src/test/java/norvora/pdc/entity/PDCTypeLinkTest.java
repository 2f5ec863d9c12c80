package norvora.pdc.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import norvora.pdc.entity.fact.PDCTypeLinkFactory;
import norvora.pdc.entity.intf.PDCTypeLink;
import norvora.pdc.entity.struct.PDCTypeKey;
import norvora.pdc.entity.struct.PDCTypeLinkDtls;
import norvora.pdc.entity.struct.PDCTypeLinkKey;
import norvora.util.dataaccess.TableStore;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PDCTypeLinkTest {

  @BeforeEach
  void emptyStore() {
    TableStore.clear();
    TransactionInfo.reset();
  }

  @Test
  void insertReadsBackByTypeAndByKey() throws Exception {
    PDCTypeLink link = PDCTypeLinkFactory.newInstance();
    PDCTypeLinkDtls dtls = new PDCTypeLinkDtls();
    dtls.typeCode = "PDCT1";
    link.insert(dtls);
    TransactionInfo.getInformationalManager().failOperation();

    PDCTypeKey typeKey = new PDCTypeKey();
    typeKey.typeCode = "PDCT1";
    long id = link.readByType(typeKey).pdcTypeID;
    assertTrue(id != 0L);
    PDCTypeLinkKey key = new PDCTypeLinkKey();
    key.pdcTypeID = id;
    assertEquals("PDCT1", link.read(key).typeCode);
  }

  @Test
  void emptyAndDuplicateTypeCodesAreReported() throws Exception {
    PDCTypeLink link = PDCTypeLinkFactory.newInstance();
    PDCTypeLinkDtls dtls = new PDCTypeLinkDtls();
    link.insert(dtls);
    InformationalException empty = assertThrows(InformationalException.class,
      () -> TransactionInfo.getInformationalManager().failOperation());
    assertTrue(empty.getMessage().contains("ERR_PDC_TYPE_LINK_FV_TYPE_EMPTY"));

    dtls.typeCode = "PDCT2";
    link.insert(dtls);
    TransactionInfo.getInformationalManager().failOperation();
    dtls.pdcTypeID = 0L;
    link.insert(dtls);
    InformationalException duplicate = assertThrows(InformationalException.class,
      () -> TransactionInfo.getInformationalManager().failOperation());
    assertTrue(duplicate.getMessage().contains("ERR_PDC_TYPE_LINK_XRV_TYPE_EXISTS"));
  }
}
