package com.cydebex.rmf.base;

/**
 * The Class RMFBase.
 */
public class RMFBase {

    /** The instance of RMFBase. */
    private static RMFBase instance = null;


    /** The content type of entity. */
    private String contentType;

    /**
     * RMFBase instance.
     *
     * @return the single instance of RMF base
     */
    public static RMFBase getInstance() {
        // Created on the first call; every later call returns that same object, so the content
        // type set here is shared by all callers.
        if (instance == null) {
            instance = new RMFBase();
        }
        return instance;
    }

    /**
     * Gets the content type.
     *
     * @return the entity content type
     */
    public String getContentType() {
        // Null until setContentType is called.
        return contentType;
    }

    /**
     * Sets the content type.
     *
     * @param contentType the entity type
     */
    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }
}
