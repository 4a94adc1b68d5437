/*
 * Holds a mesh name and a mesh passphrase as plain text with getters and setters; both are null
 * until set.
 */
package com.cydebex.rmf.model;

public class RMFUnleashedGetMeshDetailsModel {
    private String meshName;
    private String meshPassphrase;

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    public String getMeshPassphrase() {
        return meshPassphrase;
    }

    public void setMeshPassphrase(String meshPassphrase) {
        this.meshPassphrase = meshPassphrase;
    }
}
