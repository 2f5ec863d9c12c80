package norvora.pdc.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Callbacks that run once evidence changes become active: insert, modify and removal. The modify
 * callback also gets the previously active version, so implementations can locate records written
 * from it.
 */
public interface PDCEvents {


    /**
     * Called when new evidence is added and activated.
     *
     * @param evidenceDescriptorDtls Details of the activated evidence
     * @throws AppException
     * @throws InformationalException
     */
    public void insertedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)

        throws AppException, InformationalException
            ;


    /**
     * Called when evidence is modified and activated.
     *
     * @param evidenceDescriptorDtls Details of the activated evidence
     * @param previousActiveEvidenceDescriptorDtls Details of the previous active evidence
     * @throws AppException
     * @throws InformationalException
     */
    public void modifiedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls, EvidenceDescriptorDtls previousActiveEvidenceDescriptorDtls)

        throws AppException, InformationalException
            ;

    /**
     * Called when evidence is removed and activated.
     *
     * @param evidenceDescriptorDtls Details of the activated evidence
     * @throws AppException
     * @throws InformationalException
     */
    public void removedEvidenceActivated(EvidenceDescriptorDtls evidenceDescriptorDtls)

        throws AppException, InformationalException;

    }
