/*
 * Exercises the PDCTypeLink entity against the in-memory TableStore: an inserted type code can be
 * found by type and then by its generated id, and an empty or duplicate type code is refused
 * without writing a row. Before each test the store and TransactionInfo are reset, so rows and
 * pending informationals from one test cannot reach the next.
 */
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
    // The test expects this call to return normally after a valid insert, that is, with no error
    // left pending from it.
    TransactionInfo.getInformationalManager().failOperation();

    PDCTypeKey typeKey = new PDCTypeKey();
    typeKey.typeCode = "PDCT1";
    long id = link.readByType(typeKey).pdcTypeID;
    // A nonzero id shows that the insert assigned a key.
    assertTrue(id != 0L);
    PDCTypeLinkKey key = new PDCTypeLinkKey();
    key.pdcTypeID = id;
    assertEquals("PDCT1", link.read(key).typeCode);
  }

  @Test
  void emptyAndDuplicateTypeCodesAreRefusedAndLeaveNoRow() throws Exception {
    PDCTypeLink link = PDCTypeLinkFactory.newInstance();
    PDCTypeLinkDtls dtls = new PDCTypeLinkDtls();
    // The details are fresh here, so typeCode is still its default empty value.
    InformationalException empty = assertThrows(InformationalException.class,
      () -> link.insert(dtls));
    assertTrue(empty.getMessage().contains("ERR_PDC_TYPE_LINK_FV_TYPE_EMPTY"));
    assertTrue(TableStore.all("PDCTypeLink", PDCTypeLinkDtls.class).isEmpty());

    dtls.typeCode = "PDCT2";
    link.insert(dtls);
    // Clears the id from the earlier insert, so the second insert clashes with the first only on
    // typeCode.
    dtls.pdcTypeID = 0L;
    InformationalException duplicate = assertThrows(InformationalException.class,
      () -> link.insert(dtls));
    assertTrue(duplicate.getMessage().contains("ERR_PDC_TYPE_LINK_XRV_TYPE_EXISTS"));
    // Exactly one row, the first PDCT2 insert, remains after the refused duplicate.
    assertEquals(1, TableStore.all("PDCTypeLink", PDCTypeLinkDtls.class).size());
  }
}
