// Stand-in for the host platform: the evidence type definitions, read once from the module's evidence-types.properties.
package norvora.dynamicevidence.definition.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import norvora.util.exception.CatEntry;
import norvora.util.exception.RecordNotFoundException;

public class EvidenceTypeDefDAO {

  public static final String kDefinitionsFile = "norvora/pdc/evidence-types.properties";

  private static Map<String, EvidenceTypeDef> types;

  private static Map<String, List<String>> links;

  public EvidenceTypeDef readActiveEvidenceTypeDefByTypeCode(String typeCode)
    throws RecordNotFoundException {
    EvidenceTypeDef def = definitions().get(typeCode);
    if (def == null) {
      throw new RecordNotFoundException("EvidenceTypeDef");
    }
    return def;
  }

  /** The evidence type definitions by type code, in code order. */
  public static synchronized Map<String, EvidenceTypeDef> definitions() {
    load();
    return types;
  }

  /** The evidence type codes linked to each participant data case type. */
  public static synchronized Map<String, List<String>> pdcTypeLinks() {
    load();
    return links;
  }

  private static void load() {
    if (types != null) {
      return;
    }
    Properties p = new Properties();
    try (InputStream in = EvidenceTypeDefDAO.class.getClassLoader()
      .getResourceAsStream(kDefinitionsFile)) {
      if (in == null) {
        throw new IllegalStateException(kDefinitionsFile + " is missing");
      }
      p.load(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    types = new LinkedHashMap<String, EvidenceTypeDef>();
    links = new LinkedHashMap<String, List<String>>();
    List<String> keys = new ArrayList<String>(p.stringPropertyNames());
    Collections.sort(keys);
    for (String key : keys) {
      String owner = key.substring(0, key.lastIndexOf('.'));
      if (key.endsWith(".name")) {
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (String text : items(p, owner + ".attributes")) {
          String[] parts = text.split(":");
          attributes.add("RELATEDCP".equals(parts[1]) ? new RelatedCaseParticipantAttribute(parts[0])
            : new Attribute(parts[0], parts[1], parts.length > 2 ? parts[2] : ""));
        }
        Map<String, CatEntry> mandatory = new LinkedHashMap<String, CatEntry>();
        for (String text : items(p, owner + ".mandatory")) {
          mandatory.put(text.split("=")[0], message(text.split("=")[1]));
        }
        types.put(owner, new EvidenceTypeDef(types.size() + 1, owner, p.getProperty(key), attributes,
          mandatory, items(p, owner + ".dates")));
      } else if (key.endsWith(".evidenceTypes")) {
        links.put(owner, items(p, key));
      }
    }
  }

  /** The comma-separated items of a property, none when it is absent. */
  private static List<String> items(Properties p, String key) {
    String value = p.getProperty(key, "").trim();
    return value.isEmpty() ? List.of() : Arrays.asList(value.split("\\s*,\\s*"));
  }

  /** The catalogue entry named CATALOGUE.ENTRY, a constant of norvora.message.CATALOGUE. */
  private static CatEntry message(String name) {
    try {
      return (CatEntry) Class.forName("norvora.message." + name.substring(0, name.indexOf('.')))
        .getField(name.substring(name.indexOf('.') + 1)).get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(kDefinitionsFile + ": no message " + name, e);
    }
  }
}
