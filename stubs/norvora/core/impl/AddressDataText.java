// Stand-in for the host platform: the address data text that the Address and AddressData entities read and format.
package norvora.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import norvora.core.struct.AddressChangedInd;
import norvora.core.struct.AddressElementStruct;
import norvora.core.struct.AddressHeaderDetails;
import norvora.core.struct.AddressLine;
import norvora.core.struct.AddressLineList;
import norvora.core.struct.EmptyIndStruct;
import norvora.core.struct.EqualIndStruct;
import norvora.core.struct.LayoutKey;
import norvora.core.struct.OtherAddressData;
import norvora.util.transaction.TransactionInfo;

/**
 * Address data is text, one line each: LAYOUT=type first, then one NAME=value line per element
 * (COUNTRY=... the country). A line without '=' is an element holding the whole line.
 */
public final class AddressDataText {

  private static final String LAYOUT = "LAYOUT";

  /** The elements of the data with a value, in order (the layout line excluded). */
  private static Map<String, String> elements(OtherAddressData data) {
    Map<String, String> elements = new LinkedHashMap<String, String>();
    String[] lines = data.addressData.split("\n");
    for (int i = 0; i < lines.length; i++) {
      int eq = lines[i].indexOf('=');
      String name = eq < 0 ? "#" + i : lines[i].substring(0, eq).trim();
      String value = lines[i].substring(eq + 1).trim();
      if (!LAYOUT.equals(name) && !value.isEmpty()) {
        elements.put(name, value);
      }
    }
    return elements;
  }

  private static OtherAddressData text(String text) {
    OtherAddressData result = new OtherAddressData();
    result.addressData = text;
    return result;
  }

  public OtherAddressData getAddressDataForLocale() {
    String locale = TransactionInfo.getProgramLocale();
    LayoutKey key = new LayoutKey();
    key.addressLayoutType = locale.substring(locale.indexOf('_') + 1).toUpperCase();
    return getDefaultAddressDataForLayout(key);
  }

  public OtherAddressData getDefaultAddressDataForLayout(LayoutKey key) {
    return text(LAYOUT + "=" + key.addressLayoutType);
  }

  public AddressHeaderDetails parseDataToHeader(OtherAddressData data) {
    AddressHeaderDetails header = new AddressHeaderDetails();
    for (String line : data.addressData.split("\n")) {
      if (line.startsWith(LAYOUT + "=")) {
        header.addressLayoutType = line.substring(LAYOUT.length() + 1).trim();
      }
    }
    return header;
  }

  public AddressLineList newlineText2List(OtherAddressData data) {
    AddressLineList list = new AddressLineList();
    for (String line : data.addressData.split("\n")) {
      AddressLine addressLine = new AddressLine();
      addressLine.addressString = line;
      list.dtls.addRef(addressLine);
    }
    return list;
  }

  public EmptyIndStruct isEmpty(OtherAddressData data) {
    EmptyIndStruct result = new EmptyIndStruct();
    result.emptyInd = elements(data).isEmpty();
    return result;
  }

  public EqualIndStruct isEqual(OtherAddressData one, OtherAddressData other) {
    EqualIndStruct result = new EqualIndStruct();
    result.equalInd = elements(one).equals(elements(other));
    return result;
  }

  public AddressChangedInd hasAddressDataChanged(OtherAddressData one, OtherAddressData other) {
    AddressChangedInd result = new AddressChangedInd();
    result.addressChangedInd = !elements(one).equals(elements(other));
    return result;
  }

  public AddressElementStruct getCountry(OtherAddressData data) {
    AddressElementStruct result = new AddressElementStruct();
    result.addressElementString = elements(data).getOrDefault("COUNTRY", "");
    return result;
  }

  /** The element values on one line, separated by commas. */
  public OtherAddressData getShortFormat(OtherAddressData data) {
    return text(String.join(", ", elements(data).values()));
  }

  /** The element values one per line. */
  public OtherAddressData getLongFormat(OtherAddressData data) {
    return text(String.join("\n", elements(data).values()));
  }
}
