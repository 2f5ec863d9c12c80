/*
 * Presents the evidence type links of one participant data case type as business objects. A
 * subclass supplies a type code, which selects the links, and a BO type string, which names them.
 * Each PDCEvidenceTypeDefLink becomes one business object whose key is its numeric ID written as a
 * string. The lookup methods parse that key back to a Long and read the link through the injected
 * DAO. Dependency methods point at the evidence category code table and at the evidence type
 * definition the link refers to. The security methods return fixed operation names from
 * PDCBOMConstants. The injected fields must be filled before any method runs.
 */
package norvora.pdc.bom.impl;

import com.google.inject.Inject;
import com.google.inject.Provider;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.EVIDENCECATEGORY;
import norvora.ctm.bom.util.impl.AbstractBOBuilder;
import norvora.ctm.bom.util.impl.AbstractBOM;
import norvora.dynamicevidence.bom.impl.EvidenceTypeDefBusinessObjectConst;
import norvora.dynamicevidence.definition.impl.PDCEvidenceTypeDefLink;
import norvora.dynamicevidence.definition.impl.PDCEvidenceTypeDefLinkDAO;
import norvora.dynamicevidence.sl.entity.fact.EvidenceTypeDefFactory;
import norvora.dynamicevidence.sl.entity.intf.EvidenceTypeDef;
import norvora.dynamicevidence.sl.entity.struct.EvidenceTypeDefDtls;
import norvora.dynamicevidence.sl.entity.struct.EvidenceTypeDefKey;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifier;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifierFactory;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectIdentifierFactoryImpl;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectKey;
import norvora.util.ctm.bom.businessobjectidentifier.BusinessObjectType;
import norvora.util.ctm.bom.businessobjectinformation.BusinessObjectInformation;
import norvora.util.ctm.bom.businessobjectinformation.BusinessObjectInformationFactoryImpl;
import norvora.util.ctm.bom.businessobjectinformation.HomePageParameter;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.NotFoundIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract PDC BOM
 */
public abstract class AbstractPDCBOM extends AbstractBOM {

  /**
   * Source of the builders that getInitialBO returns; the provider is asked once on each call, and
   * the caller receives whatever it supplies.
   */
  @Inject
  protected Provider<PDCEvidenceTypeDefLinkEntityBuilder> pdcEvidenceTypeDefLinkEntityBuilderProvider;
  
  /**
   * Every link lookup in this class goes through this DAO, either by type code (searchByType) or
   * by numeric ID (get), so a null field fails every lookup.
   */
  @Inject
  protected PDCEvidenceTypeDefLinkDAO pdcEvidenceTypeDefLinkDAO;

  /**
   * Retrieves the BO type
   * @return The BO Name
   */
  public String getName() {
    // Name and BO type are one and the same string, so getType below passes that string twice.
    return getBOType();
  }

  /**
   * {@inheritDoc}
   */
  public int getOffset() {
    // All PDC BOMs report the same offset, kOffsetOrder, which is 4.
    return PDCBOMConstants.kOffsetOrder;
  }
  
  /**
   * {@inheritDoc}
   */
  public BusinessObjectType getType() {
    // Builds a new type object on each call from the subclass's BO type, for example "Person" for
    // PDCPersonBOM.
    return BusinessObjectIdentifierFactoryImpl.get().createBusinessObjectType(
      getBOType(), getName());
  }
  
  /**
   * Child PDC BOM should implement this method which retrieves the BO type
   * @return The BO Type
   */
  protected abstract String getBOType();
  
  /**
   * {@inheritDoc}
   */
  public List<BusinessObjectInformation> getAllBusinessObjectInformation()
    throws AppException, InformationalException {
  
  List<BusinessObjectInformation> boInformationList = 
                                             new ArrayList<BusinessObjectInformation>();
    // The subclass's type code picks which links are listed; for example, PDCPersonBOM gives
    // PDCT29001.
    String pdcTypeCode = getTypeCode();
    
    // Retrieve all PDCEvidenceTypeDefLink details associated with given PDC Type
    Set<PDCEvidenceTypeDefLink> pdcEvidenceTypeDefLinkDtlsSet =pdcEvidenceTypeDefLinkDAO.searchByType(pdcTypeCode);
   
    // Produces one list entry per link, in the set's iteration order; an empty set gives an empty
    // list.
    Iterator<PDCEvidenceTypeDefLink> pdcEvidenceTypeDefLinkIterator = 
                                   pdcEvidenceTypeDefLinkDtlsSet.iterator();
    
    // iterate over the result set 
    while(pdcEvidenceTypeDefLinkIterator.hasNext()){
      // construct the PDCEvidenceTypeDefLink BusinessObjectInformation
      BusinessObjectInformation businessObjectInformation = 
          getBusinessObjectInformation(pdcEvidenceTypeDefLinkIterator.next());
       
      boInformationList.add(businessObjectInformation);
    }
    
    return boInformationList ;
  }
 
  /**
   * Child PDC BOM should implement this method which retrieves the type code
   * of the pdcType.
   * @return The PDC type code
   */
  protected abstract String getTypeCode();
  
  /** 
   * Retrieves the BO Information for the given PDCEvidenceTypeDefLink.
   * 
   * @param pdcEvidenceTypeDefLink
   * @return The BO Information of the link
   * @throws AppException
   * @throws InformationalException
   */
  private BusinessObjectInformation getBusinessObjectInformation(
    final PDCEvidenceTypeDefLink pdcEvidenceTypeDefLink) 
    throws AppException, InformationalException {
   
    // construct BusinessObjectKey for given BO Information
    BusinessObjectIdentifierFactory boIdentifierFactory =
                                            BusinessObjectIdentifierFactoryImpl.get();  

    // The link ID becomes the BO key as a decimal string, so ID 42 gives "42"; the lookups below
    // parse it back with Long.parseLong.
    Long pdcEvidenceTypeDefLinkID = 
                               pdcEvidenceTypeDefLink.getID();

    BusinessObjectKey boKey = 
          boIdentifierFactory.createBusinessObjectKey(String.valueOf(
          pdcEvidenceTypeDefLinkID)); 

    // construct BusinessObjectIdentifier for given BO Information 
    BusinessObjectIdentifier boIdentifier = boIdentifierFactory.
                         createBusinessObjectIdentifier( getType(), boKey);

    // Retrieve BO Name from CodeTable
    String businessObjectName = CodeTable.getOneItemForUserLocale(
           CASEEVIDENCE.TABLENAME, 
           pdcEvidenceTypeDefLink.getEvidenceTypeDef().getEvidenceType().getCode()
           ); 
     
    // construct the PDCEvidenceTypeDefLink BusinessObjectInformation
    BusinessObjectInformation boInformation = BusinessObjectInformationFactoryImpl
                                       .get().createBusinessObjectInformation(
                                        businessObjectName, boIdentifier);
    // The display name is the CASEEVIDENCE code table text for the link's evidence type, in the
    // user's locale, rather than the link ID.
    return boInformation;
  }
  
  /**
   * {@inheritDoc}
   */
  public BusinessObjectInformation getBusinessObjectInformation(
    final BusinessObjectIdentifier boIdentifier) throws AppException,
    InformationalException {
   
    // Reverses the key built above; a key that is not a decimal long throws NumberFormatException
    // before any read takes place.
    Long pdcEvidenceTypeDefLinkID = Long.parseLong(boIdentifier.getBusinessObjectKey().get());
   
   // Whatever the DAO returns for this ID is passed straight to the private overload, which reads
   // the link's ID and evidence type.
   return getBusinessObjectInformation(pdcEvidenceTypeDefLinkDAO.get(
     pdcEvidenceTypeDefLinkID));

  }

  /**
   * {@inheritDoc}
   */
  public String getHomePage() {
    
    return "";
  }

  /**
   * {@inheritDoc}
   */
  public Set<HomePageParameter> getHomePageParameters(
    BusinessObjectIdentifier businessObjectIdentifier) throws AppException,
    InformationalException {
    
    // There are no parameters; a new empty set comes back on each call.
    return new HashSet<HomePageParameter>();
  }
  
  /**
   * {@inheritDoc}
   */
  protected AbstractBOBuilder getInitialBO(
    BusinessObjectIdentifier boIdentifier) {

    PDCEvidenceTypeDefLinkEntityBuilder pdcEvidenceTypeDefLinkEntityBuilder =
      pdcEvidenceTypeDefLinkEntityBuilderProvider.get();
  
    // Only the ID is set on the builder, parsed from the key the same way as in the other lookups.
    pdcEvidenceTypeDefLinkEntityBuilder.setID(Long.parseLong(
      boIdentifier.getBusinessObjectKey().get()));

    return pdcEvidenceTypeDefLinkEntityBuilder;
  }
  
  protected PDCEvidenceTypeDefLink getPDCPerson(
    final BusinessObjectIdentifier boIdentifier) {
    
    // Returns the PDCEvidenceTypeDefLink whose ID is the parsed key, read through the DAO.
    return pdcEvidenceTypeDefLinkDAO.get(Long.parseLong(
        boIdentifier.getBusinessObjectKey().get()));
  }
  
  /**
  * {@inheritDoc}
  */
  public Set<BusinessObjectIdentifier> getDependentBusinessObjectIdentifiers(
    BusinessObjectIdentifier boIdentifier) throws AppException,
    InformationalException {
    
    final Set<BusinessObjectIdentifier> dependentBOIdentifiers = 
      new HashSet<BusinessObjectIdentifier>();
    
    // The inherited helper records a dependency on the EVIDENCECATEGORY code table; the evidence
    // type definition dependency is merged in after it.
    addCodeTableBusinessTypeDependency(dependentBOIdentifiers,
      EVIDENCECATEGORY.TABLENAME);
    
    dependentBOIdentifiers.addAll(getDependentEvidenceTypeDefBO(boIdentifier));
    
    return dependentBOIdentifiers;
  }
  
  /**
   * Returns at most one identifier, the one for the evidence type definition the link points to,
   * or an empty set if that definition is not found.
   */
  public Set<BusinessObjectIdentifier> getDependentEvidenceTypeDefBO(
    BusinessObjectIdentifier boIdentifier) throws AppException,
      InformationalException {
  
    final Set<BusinessObjectIdentifier> 
      boIdentifierSet = new HashSet<BusinessObjectIdentifier>();
    
    // The read below records a missing row in this indicator, and the found check further down
    // decides from it.
    NotFoundIndicator nfIndicator = new NotFoundIndicator();
    
    EvidenceTypeDef evidenceTypeDefObj = EvidenceTypeDefFactory.newInstance();
    
    Long pdcEvidenceTypeDefLink = Long.parseLong(boIdentifier.getBusinessObjectKey().get());
    
    PDCEvidenceTypeDefLink pdcEvidenceTypeDefLinkObj = pdcEvidenceTypeDefLinkDAO.get(pdcEvidenceTypeDefLink);
    
    EvidenceTypeDefKey evidenceTypeDefKey = new EvidenceTypeDefKey();
    // Takes the definition ID from the link, then reads that ID through the EvidenceTypeDef entity
    // so the check below can tell whether the row exists.
    evidenceTypeDefKey.evidenceTypeDefID = pdcEvidenceTypeDefLinkObj.getEvidenceTypeDef().getID();
    
    EvidenceTypeDefDtls evidenceTypeDefDtls = evidenceTypeDefObj.read(nfIndicator, evidenceTypeDefKey);
    
    if(!nfIndicator.isNotFound())
    {
      BusinessObjectIdentifierFactory boIdentifierFactory =
        BusinessObjectIdentifierFactoryImpl.get();  
      
      // The key is the definition ID as a string, so definition 7 gives "7"; it is paired with the
      // evidence type definition BO type.
      BusinessObjectKey boKey = boIdentifierFactory.
        createBusinessObjectKey(String.valueOf(
        evidenceTypeDefDtls.evidenceTypeDefID));
      
      // Build the evidence type definition BO identifier.
      boIdentifierSet.add(
        BusinessObjectIdentifierFactoryImpl.get().createBusinessObjectIdentifier(
        EvidenceTypeDefBusinessObjectConst.kEvidenceTypeDefBOType, boKey));
    }
    
    return boIdentifierSet;
  }
  
  /**
   * {@inheritDoc}
   */
  public Set<String> getReadSecurityIdentifier() throws AppException,
  InformationalException {

    // Read access is tied to the two list operations named in PDCBOMConstants.
    final Set<String> readIdentifiers = new HashSet<String>();

    readIdentifiers.add(
      PDCBOMConstants.kEvidenceTypesLinkListCurrentActivePDCEvidenceMetadata);
    readIdentifiers.add(PDCBOMConstants.kEvidenceTypesLinkListPDCEvidenceLinks);

    return readIdentifiers;
  }
  
  /**
   * {@inheritDoc}
   */
  public Set<String> getWriteSecurityIdentifier() throws AppException,
  InformationalException {

    // Write access covers four operations: creating a link, deleting one, and setting or unsetting
    // its shareable indicator.
    final Set<String> writeIdentifiers = new HashSet<String>();

    writeIdentifiers.add(
      PDCBOMConstants.kEvidenceTypesLinkCreatePDCEvidenceLink);
    writeIdentifiers.add(
      PDCBOMConstants.kEvidenceTypesLinkDeletePDCEvidenceLink);
    writeIdentifiers.add(
      PDCBOMConstants.kEvidenceTypesLinkSetPDCEvidenceShareableInd);
    writeIdentifiers.add(
      PDCBOMConstants.kEvidenceTypesLinkUnsetPDCEvidenceShareableInd);

    return writeIdentifiers;
  }
  
  /**
   * Overridden to add the code table and evidence type definition dependent
   * BO types.
   */
  @Override
  public Element getBusinessObjectDependencyHeaderElement(BusinessObjectIdentifier boIdentifier,
    Document document) throws AppException, InformationalException {
  
    // The base header is built first, and the two dependent types are appended after whatever
    // children it already holds.
    Element boDependencyHeaderElement = super
      .getBusinessObjectDependencyHeaderElement(boIdentifier, document);
    
    // Code tables are named by this literal; the next call uses the string form of the evidence
    // type definition BO type.
    addDependentBOType(document, boDependencyHeaderElement, "Codetable");
    addDependentBOType(document, boDependencyHeaderElement,
      EvidenceTypeDefBusinessObjectConst.kEvidenceTypeDefBOType.get());
    
    return boDependencyHeaderElement;
  }
  
  /**
   * Adds a dependent BO type element to the given header element.
   * 
   * @param document Document object
   * @param headerElement Header element to which the BO Type needs to be added
   * @param boType BO Type which needs to be added.
   */
  protected void addDependentBOType(final Document document,
    final Element headerElement, final String boType) {
    
    // Builds a DependentBusinessObject element that wraps a DependentBusinessObjectType element,
    // whose text is boType (for example "Codetable").
    final Element dependencyBOElement = document.createElement(
      "DependentBusinessObject");
    
    final Element dependentBOTypeElement = document.createElement(
      "DependentBusinessObjectType");
    dependentBOTypeElement.appendChild(document.createTextNode(boType));
    
    dependencyBOElement.appendChild(dependentBOTypeElement);
    // Each call appends one more child after the header's existing children, so the order of calls
    // sets the order in the document.
    headerElement.appendChild(dependencyBOElement);
  }
  
  /**
   * Code table items are always validated.
   */
  protected boolean shouldValidateCodeTableItems(
    final BusinessObjectIdentifier businessObjectIdentifier,
    final Document document)  throws AppException,
    InformationalException {
    
    // Returns true regardless of the identifier or document passed in.
    return true;
  }
  
  /**
   * Dependent BO identifiers are always validated.
   */
  protected boolean shouldValidateDependentBOIdentifiers(
    final BusinessObjectIdentifier businessObjectIdentifier,
    final Document document) throws AppException, InformationalException {
    return true;
  }
}
